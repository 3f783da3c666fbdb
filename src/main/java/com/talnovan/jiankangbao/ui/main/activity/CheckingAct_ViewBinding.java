/*
 * Connects CheckingAct's annotated fields to views in the inflated layout and routes back-button
 * clicks to CheckingAct.onClick; unbind clears the fields and the listener.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.widget.HorizontalProgressbar;

public class CheckingAct_ViewBinding implements Unbinder {
  private CheckingAct target;

  private View includeBackView;

  /**
   * Each required lookup throws if the id is absent from the layout or the view has the wrong
   * type.
   */
  public CheckingAct_ViewBinding(final CheckingAct target, View source) {
    this.target = target;

    View view;
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    // Kept so unbind can detach the click listener.
    includeBackView = view;
    // The debouncing listener drops a click that closely follows another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.includeTvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv_title, "field 'includeTvTitle'", TextView.class);
    target.includeView = Utils.findRequiredView(source, R.id.include_view, "field 'includeView'");
    target.includeIncludeLayout = Utils.findRequiredViewAsType(source, R.id.include_include_layout, "field 'includeIncludeLayout'", RelativeLayout.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", RelativeLayout.class);
    target.checkImgChecking = Utils.findRequiredViewAsType(source, R.id.check_img_checking, "field 'checkImgChecking'", ImageView.class);
    target.checkTvStatus = Utils.findRequiredViewAsType(source, R.id.check_tv_status, "field 'checkTvStatus'", TextView.class);
    target.checkTvDescribe = Utils.findRequiredViewAsType(source, R.id.check_tv_describe, "field 'checkTvDescribe'", TextView.class);
    target.idProgress01 = Utils.findRequiredViewAsType(source, R.id.id_progress01, "field 'idProgress01'", HorizontalProgressbar.class);
  }

  @Override
  public void unbind() {
    CheckingAct target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why CheckingAct null-checks checkTvDescribe and idProgress01 before
    // late callbacks use them.
    target.includeStaTuBarColor = null;
    target.includeImgBack = null;
    target.includeBack = null;
    target.includeTvTitle = null;
    target.includeView = null;
    target.includeIncludeLayout = null;
    target.include = null;
    target.checkImgChecking = null;
    target.checkTvStatus = null;
    target.checkTvDescribe = null;
    target.idProgress01 = null;

    includeBackView.setOnClickListener(null);
    includeBackView = null;
  }
}
