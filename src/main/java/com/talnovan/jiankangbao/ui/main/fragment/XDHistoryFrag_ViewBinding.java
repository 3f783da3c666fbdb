/*
 * Binds XDHistoryFrag's view fields and its back-button click to a given root view, and clears
 * them again. The constructor looks up each id in the root, casting where a field needs a specific
 * type, and wires include_back to the fragment's onClick through a debouncing listener. unbind may
 * be called only once; it nulls the fragment's fields and removes that listener.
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

public class XDHistoryFrag_ViewBinding implements Unbinder {
  private XDHistoryFrag target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewIncludeBack;

  public XDHistoryFrag_ViewBinding(final XDHistoryFrag target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is absent from the
    // layout or has the wrong type.
    target.fragmentHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_history_recycler, "field 'fragmentHistoryRecycler'", RecyclerView.class);
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    viewIncludeBack = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap calls onClick once.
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
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.viewLayout, "field 'viewLayout'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.linear404 = Utils.findRequiredViewAsType(source, R.id.linear_404, "field 'linear404'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    XDHistoryFrag target = this.target;
    // A second unbind throws, because the first one clears target.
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
    target.img = null;
    target.text = null;
    target.linear404 = null;

    // Removing the listener drops the view's reference back to the fragment.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
  }
}
