/*
 * Finds fl_body and tab_layout in the source view and stores them in SWDActivity's fields,
 * throwing if either id is missing or of the wrong type. unbind nulls both fields and throws if it
 * is called a second time.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talnovan.jiankangbao.R;

public class SWDActivity_ViewBinding implements Unbinder {
    private SWDActivity target;

    public SWDActivity_ViewBinding(SWDActivity target, View source) {
        this.target = target;

        target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        SWDActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flBody = null;
        target.tabLayout = null;
    }
}
