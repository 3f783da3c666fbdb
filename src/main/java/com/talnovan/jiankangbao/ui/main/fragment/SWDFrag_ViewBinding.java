/*
 * Connects SWDFrag's annotated fields to views in its inflated layout and routes clicks on the
 * back area and the next button to SWDFrag.onClick. The constructor looks up all twelve views at
 * once, and unbind later clears those fields and both click listeners. The two steps form a pair:
 * unbind succeeds once per binding and throws if called again.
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

public class SWDFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SWDFrag target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View includeBackView;
  private View btnNextView;

  public SWDFrag_ViewBinding(final SWDFrag target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, with the quoted field name in
    // the message, so a layout that drops one of these views fails at binding time.
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    // castView checks the found view against the field's type, so the back area must be a
    // LinearLayout in the layout.
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    includeBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.includeTvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv_title, "field 'includeTvTitle'", TextView.class);
    target.includeView = Utils.findRequiredView(source, R.id.include_view, "field 'includeView'");
    target.includeIncludeLayout = Utils.findRequiredViewAsType(source, R.id.include_include_layout, "field 'includeIncludeLayout'", RelativeLayout.class);
    target.include = Utils.findRequiredViewAsType(source, R.id.include, "field 'include'", RelativeLayout.class);
    target.fragmentCheckExplain = Utils.findRequiredViewAsType(source, R.id.fragment_check_explain, "field 'fragmentCheckExplain'", TextView.class);
    target.fragmentCheckSetup1 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup1, "field 'fragmentCheckSetup1'", LinearLayout.class);
    target.fragmentCheckSetup2 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup2, "field 'fragmentCheckSetup2'", LinearLayout.class);
    target.fragmentCheckSetup3 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup3, "field 'fragmentCheckSetup3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SWDFrag target = this.target;
    // Guards against a second unbind.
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

    // Listeners are removed so the views stop holding references to the fragment.
    includeBackView.setOnClickListener(null);
    includeBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
