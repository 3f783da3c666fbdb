/*
 * Assigns each view of a WebviewAct layout to its field by id and sends clicks on the back bar to
 * the activity's onClick. That handler steps back in the page history or closes the screen. Every
 * listed id is required, so a layout missing one fails at bind time. unbind clears the fields,
 * detaches that listener and drops the target, and a second call then throws.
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

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebviewAct_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it first, and that null is what the repeat check tests.
   */
  private WebviewAct target;

  /**
   * The back bar view is held separately because unbind must detach its listener after the
   * activity's field has been cleared.
   */
  private View includeBackView;

  public WebviewAct_ViewBinding(final WebviewAct target, View source) {
    this.target = target;

    View view;
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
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
    // The view must be of the bridge WebView type, and a plain view at this id fails the type
    // check.
    target.wvH5Hr1 = Utils.findRequiredViewAsType(source, R.id.wv_h5_hr_1, "field 'wvH5Hr1'", WVJBWebView.class);
    target.activityH5HrhealthSuggestion = Utils.findRequiredViewAsType(source, R.id.activity_h5_hrhealth_suggestion, "field 'activityH5HrhealthSuggestion'", LinearLayout.class);
    target.wvLinear404 = Utils.findRequiredViewAsType(source, R.id.wv_linear_404, "field 'wvLinear404'", LinearLayout.class);
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebviewAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeStaTuBarColor = null;
    target.includeBack = null;
    target.includeTvTitle = null;
    target.includeView = null;
    target.includeIncludeLayout = null;
    target.include = null;
    target.wvH5Hr1 = null;
    target.activityH5HrhealthSuggestion = null;
    target.wvLinear404 = null;
    target.includeImgBack = null;

    includeBackView.setOnClickListener(null);
    includeBackView = null;
  }
}
