/*
 * Connects HistoryFrag's header views and RecyclerView to views in the inflated layout, then nulls
 * them in unbind. Each lookup is required, so a missing id or wrong type fails at bind time. No
 * click listener is set here.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class HistoryFrag_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is what the guard checks.
     */
    private HistoryFrag target;

    /**
     * Binding order does not matter, since each field is looked up independently by id.
     */
    public HistoryFrag_ViewBinding(HistoryFrag target, View source) {
        this.target = target;

        // Throws IllegalStateException with the quoted field text if the id is absent or the view
        // is not a RecyclerView.
        target.fragmentHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_history_recycler, "field 'fragmentHistoryRecycler'", RecyclerView.class);
        target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
        target.includeBack = Utils.findRequiredViewAsType(source, R.id.include_back, "field 'includeBack'", LinearLayout.class);
        target.includeTvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv_title, "field 'includeTvTitle'", TextView.class);
        target.includeView = Utils.findRequiredView(source, R.id.include_view, "field 'includeView'");
        target.includeIncludeLayout = Utils.findRequiredViewAsType(source, R.id.include_include_layout, "field 'includeIncludeLayout'", RelativeLayout.class);
        target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", RelativeLayout.class);
        target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        HistoryFrag target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The RecyclerView reference is dropped here, but its adapter stays attached to the view
        // itself.
        target.fragmentHistoryRecycler = null;
        target.includeStaTuBarColor = null;
        target.includeBack = null;
        target.includeTvTitle = null;
        target.includeView = null;
        target.includeIncludeLayout = null;
        target.include = null;
        target.includeImgBack = null;
    }
}
