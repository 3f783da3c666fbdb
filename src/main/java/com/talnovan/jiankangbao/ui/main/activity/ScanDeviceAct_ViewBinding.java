/*
 * Attaches the views of a ScanDeviceAct layout to its fields and routes clicks on the back bar to
 * the activity's onClick, and unbind later undoes both. The constructor looks up each view in
 * source by id. Every id listed must exist in that layout, or binding fails at once. The target
 * and the back bar view are kept so that unbind can clear the fields and detach the listener
 * exactly once.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class ScanDeviceAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here marks the bindings as already cleared.
   */
  private ScanDeviceAct target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View includeBackView;

  public ScanDeviceAct_ViewBinding(final ScanDeviceAct target, View source) {
    this.target = target;

    View view;
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    includeBackView = view;
    // The debouncing listener filters rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.includeTvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv_title, "field 'includeTvTitle'", TextView.class);
    target.includeView = Utils.findRequiredView(source, R.id.include_view, "field 'includeView'");
    target.includeIncludeLayout = Utils.findRequiredViewAsType(source, R.id.include_include_layout, "field 'includeIncludeLayout'", RelativeLayout.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", RelativeLayout.class);
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'imgLoading'", ImageView.class);
    target.blueToothList = Utils.findRequiredViewAsType(source, R.id.blueTooth_list, "field 'blueToothList'", ListView.class);
  }

  @Override
  public void unbind() {
    ScanDeviceAct target = this.target;
    // A second unbind call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeStaTuBarColor = null;
    target.includeImgBack = null;
    target.includeBack = null;
    target.includeTvTitle = null;
    target.includeView = null;
    target.includeIncludeLayout = null;
    target.include = null;
    target.imgLoading = null;
    target.blueToothList = null;

    // Detaching the listener drops its reference to the target activity.
    includeBackView.setOnClickListener(null);
    includeBackView = null;
  }
}
