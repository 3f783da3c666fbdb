/*
 * Binds the activity's views: the constructor looks up the body frame and tab strip in the given
 * root view and stores them on the target, and unbind clears both fields.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talnovan.jiankangbao.R;

public class CheckAndMeasureReportAct_ViewBinding implements Unbinder {
  private CheckAndMeasureReportAct target;

  public CheckAndMeasureReportAct_ViewBinding(CheckAndMeasureReportAct target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes this lookup throw, naming the field in the
    // message.
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    CheckAndMeasureReportAct target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBody = null;
    target.tabLayout = null;
  }
}
