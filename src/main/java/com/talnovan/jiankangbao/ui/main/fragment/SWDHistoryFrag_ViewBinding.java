/*
 * Fills SWDHistoryFrag's annotated view fields from the inflated layout and routes clicks on the
 * back area to its onClick. unbind clears the ten fields and the one listener, and throws if
 * called a second time.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class SWDHistoryFrag_ViewBinding implements Unbinder {
  private SWDHistoryFrag target;

  private View includeBackView;

  public SWDHistoryFrag_ViewBinding(final SWDHistoryFrag target, View source) {
    this.target = target;

    // The recycler must exist in the layout as a RecyclerView; findRequiredViewAsType throws
    // otherwise, naming the field.
    target.fragmentHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_history_recycler, "field 'fragmentHistoryRecycler'", RecyclerView.class);
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    View view;
    // Only the back area has a click handler, so it is the one view kept for unbind.
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    includeBackView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so one
    // quick double tap finishes the activity only once.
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
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.viewLayout, "field 'viewLayout'", LinearLayout.class);
    target.linear404 = Utils.findRequiredViewAsType(source, R.id.linear_404, "field 'linear404'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SWDHistoryFrag target = this.target;
    // target is null after the first unbind, so a repeat call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHistoryRecycler = null;
    target.includeStaTuBarColor = null;
    target.includeBack = null;
    target.includeTvTitle = null;
    target.includeView = null;
    target.includeIncludeLayout = null;
    target.include = null;
    target.includeImgBack = null;
    target.viewLayout = null;
    target.linear404 = null;

    // Detaching the listener stops the back view from holding a reference to the fragment after
    // unbinding.
    includeBackView.setOnClickListener(null);
    includeBackView = null;
  }
}
