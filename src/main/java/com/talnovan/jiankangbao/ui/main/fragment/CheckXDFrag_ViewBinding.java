/*
 * Connects CheckXDFrag's view fields to views in the inflated layout and clears them again in
 * unbind. Every lookup is required, so a missing id or wrong view type fails during binding. No
 * listener is set, so unbind only nulls fields.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class CheckXDFrag_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that state is what the guard in unbind checks.
     */
    private CheckXDFrag target;

    /**
     * Each lookup throws IllegalStateException with the quoted field text when the id is missing
     * or the view is not the requested class.
     */
    public CheckXDFrag_ViewBinding(CheckXDFrag target, View source) {
        this.target = target;

        target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
        target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
        target.includeBack = Utils.findRequiredViewAsType(source, R.id.include_back, "field 'includeBack'", LinearLayout.class);
        target.includeTvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv_title, "field 'includeTvTitle'", TextView.class);
        target.includeView = Utils.findRequiredView(source, R.id.include_view, "field 'includeView'");
        target.includeIncludeLayout = Utils.findRequiredViewAsType(source, R.id.include_include_layout, "field 'includeIncludeLayout'", RelativeLayout.class);
        target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", RelativeLayout.class);
        target.fragmentCheckExplain = Utils.findRequiredViewAsType(source, R.id.fragment_check_explain, "field 'fragmentCheckExplain'", TextView.class);
        target.fragmentCheckSetup1 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup1, "field 'fragmentCheckSetup1'", LinearLayout.class);
        target.fragmentCheckSetup2 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup2, "field 'fragmentCheckSetup2'", LinearLayout.class);
        target.fragmentCheckSetup3 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup3, "field 'fragmentCheckSetup3'", LinearLayout.class);
        // The button is looked up with its type but gets no click listener.
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        CheckXDFrag target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the destroyed view hierarchy be collected while the
        // fragment lives on.
        target.includeStaTuBarColor = null;
        target.includeImgBack = null;
        target.includeBack = null;
        target.includeTvTitle = null;
        target.includeView = null;
        target.includeIncludeLayout = null;
        target.include = null;
        target.fragmentCheckExplain = null;
        target.fragmentCheckSetup1 = null;
        target.fragmentCheckSetup2 = null;
        target.fragmentCheckSetup3 = null;
        target.btnNext = null;
    }
}
