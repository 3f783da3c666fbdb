/*
 * Connects CheckSWDAndXdFrag's annotated view fields to views in the inflated layout and routes
 * the next button's clicks to the fragment's onClick. The constructor looks up each id in source
 * and fails when a view is missing or has the wrong type. unbind nulls every field, removes the
 * click listener and refuses a second call.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class CheckSWDAndXdFrag_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks the bindings as cleared.
     */
    private CheckSWDAndXdFrag target;

    /**
     * Kept so that unbind can remove the listener set on this exact view.
     */
    private View btnNextView;

    public CheckSWDAndXdFrag_ViewBinding(final CheckSWDAndXdFrag target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException when the id is absent from source. The quoted text names
        // the field in the error message.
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
        // Looked up once as a plain View and then cast, so the same instance serves as both the
        // field and the click source.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
        // thread, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CheckSWDAndXdFrag target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Clears the listener, which holds a reference to the fragment, before dropping the view
        // reference.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
