/*
 * Looks up the container and the tab bar of an XDActivity layout by id and assigns them to its
 * fields. unbind clears both fields and the stored target, and a second call throws instead of
 * clearing again.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talnovan.jiankangbao.R;

public class XDActivity_ViewBinding implements Unbinder {
  private XDActivity target;

  public XDActivity_ViewBinding(XDActivity target, View source) {
    this.target = target;

    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    XDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBody = null;
    target.tabLayout = null;
  }
}
