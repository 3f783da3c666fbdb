/*
 * Connects GuideAct's view fields to the views in its inflated layout and later disconnects them.
 * The constructor looks up each id in source and assigns the typed view to the matching field of
 * target, and unbind sets those same fields back to null.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class GuideAct_ViewBinding implements Unbinder {
  private GuideAct target;

  public GuideAct_ViewBinding(GuideAct target, View source) {
    this.target = target;

    target.vpSplushMain = Utils.findRequiredViewAsType(source, R.id.vp_splush_main, "field 'vpSplushMain'", ViewPager.class);
    target.btnSplushGo = Utils.findRequiredViewAsType(source, R.id.btn_splush_go, "field 'btnSplushGo'", Button.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rgGuide = Utils.findRequiredViewAsType(source, R.id.rg_guide, "field 'rgGuide'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    GuideAct target = this.target;
    // unbind may run only once: target is cleared before the fields are, so a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSplushMain = null;
    target.btnSplushGo = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rgGuide = null;
  }
}
