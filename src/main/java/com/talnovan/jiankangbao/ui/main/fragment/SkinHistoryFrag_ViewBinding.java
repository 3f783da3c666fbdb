/*
 * Connects SkinHistoryFrag's annotated view fields to views in the inflated layout and later
 * releases them. The constructor looks up each id in source, stores the views in the fragment's
 * package-visible fields and routes back-button clicks to the fragment's onClick. unbind clears
 * those fields and the click listener, and may be called only once per binding.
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

public class SkinHistoryFrag_ViewBinding implements Unbinder {
  private SkinHistoryFrag target;

  /**
   * The back view is kept so unbind can detach its click listener after the fragment's fields are
   * cleared.
   */
  private View includeBackView;

  public SkinHistoryFrag_ViewBinding(final SkinHistoryFrag target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail immediately if the id is missing from the layout or has a
    // different view type, and the description string names the field in that error.
    target.fragmentHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_history_recycler, "field 'fragmentHistoryRecycler'", RecyclerView.class);
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    // The same view serves as both the includeBack field and the click source.
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    includeBackView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap closes the activity only once.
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
    target.linear404 = Utils.findRequiredViewAsType(source, R.id.linear_404, "field 'linear404'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SkinHistoryFrag target = this.target;
    // A second unbind throws, because target is cleared the first time.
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

    includeBackView.setOnClickListener(null);
    includeBackView = null;
  }
}
