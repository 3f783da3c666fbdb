/*
 * Connects XDFrag's twelve annotated view fields to views in the inflated layout and routes both
 * the back button and the next button to the fragment's onClick. onClick tells the two apart by
 * view id. The constructor fails immediately when a required id is missing or has the wrong type.
 * unbind nulls every field, detaches both listeners, and throws if called again.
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

public class XDFrag_ViewBinding implements Unbinder {
  private XDFrag target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View btnNextView;

  private View includeBackView;

  public XDFrag_ViewBinding(final XDFrag target, View source) {
    this.target = target;

    View view;
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    // The back view is looked up once and used for the includeBack field, the kept reference and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    includeBackView = view;
    // A debouncing listener drops a rapid second tap, so the activity is not finished twice.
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
    target.fragmentCheckExplain = Utils.findRequiredViewAsType(source, R.id.fragment_check_explain, "field 'fragmentCheckExplain'", TextView.class);
    target.fragmentCheckSetup1 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup1, "field 'fragmentCheckSetup1'", LinearLayout.class);
    target.fragmentCheckSetup2 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup2, "field 'fragmentCheckSetup2'", LinearLayout.class);
    target.fragmentCheckSetup3 = Utils.findRequiredViewAsType(source, R.id.fragment_check_setup3, "field 'fragmentCheckSetup3'", LinearLayout.class);
    // The next button uses the same onClick as the back view, so one tap starts a single
    // permission request.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debounced as well, so a double tap does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    XDFrag target = this.target;
    // Clearing target on the first call makes a second unbind throw.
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

    // Listeners are removed after the fields are nulled, using the views kept here, because the
    // fragment's references are already gone.
    includeBackView.setOnClickListener(null);
    includeBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
