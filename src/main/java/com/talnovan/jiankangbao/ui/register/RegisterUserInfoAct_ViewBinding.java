/*
 * Connects RegisterUserInfoAct's annotated fields to views in the inflated layout and routes
 * clicks on eight of those views to its onClick. The constructor looks up each view by id; a
 * required view that is absent or of the wrong type makes the lookup fail. It keeps the clickable
 * views so that unbind can detach their listeners. unbind clears the target's fields and those
 * listeners, and it can succeed only once.
 */
package com.talnovan.jiankangbao.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class RegisterUserInfoAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private RegisterUserInfoAct target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener after the
   * target's own field has been nulled.
   */
  private View includeBackView;

  private View headIconView;

  private View nickNameView;

  private View sexView;

  private View heightView;

  private View weightView;

  private View birthdayView;

  private View registerView;

  /**
   * source is the root searched by id, and the target's fields are filled as a side effect. Each
   * description string names the field and method in the exception Butter Knife raises when a
   * lookup or cast fails.
   */
  public RegisterUserInfoAct_ViewBinding(final RegisterUserInfoAct target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed, like this one, get no listener and no kept reference.
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    // Each clickable view follows the same steps: find it, cast it to the field type, keep it,
    // then attach a debouncing listener that forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    includeBackView = view;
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
    view = Utils.findRequiredView(source, R.id.register_iv_user_headIcon, "field 'registerIvUserHeadIcon' and method 'onClick'");
    target.registerIvUserHeadIcon = Utils.castView(view, R.id.register_iv_user_headIcon, "field 'registerIvUserHeadIcon'", ImageView.class);
    headIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The nickname EditText is bound for clicks too, though onClick has no case for its id.
    view = Utils.findRequiredView(source, R.id.register_et_user_nickName, "field 'registerEtUserNickName' and method 'onClick'");
    target.registerEtUserNickName = Utils.castView(view, R.id.register_et_user_nickName, "field 'registerEtUserNickName'", EditText.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_iv_user_sex, "field 'registerIvUserSex' and method 'onClick'");
    target.registerIvUserSex = Utils.castView(view, R.id.register_iv_user_sex, "field 'registerIvUserSex'", ImageView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The labels are bound next to their clickable rows; they are the views that onClick's pickers
    // and popup write to.
    target.registerTvSex = Utils.findRequiredViewAsType(source, R.id.register_tv_sex, "field 'registerTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_user_height, "field 'registerUserHeight' and method 'onClick'");
    target.registerUserHeight = Utils.castView(view, R.id.register_user_height, "field 'registerUserHeight'", ImageView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerTvHeight = Utils.findRequiredViewAsType(source, R.id.register_tv_height, "field 'registerTvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_iv_user_weight, "field 'registerIvUserWeight' and method 'onClick'");
    target.registerIvUserWeight = Utils.castView(view, R.id.register_iv_user_weight, "field 'registerIvUserWeight'", ImageView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerTvWeight = Utils.findRequiredViewAsType(source, R.id.register_tv_weight, "field 'registerTvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_user_birthday, "field 'registerUserBirthday' and method 'onClick'");
    target.registerUserBirthday = Utils.castView(view, R.id.register_user_birthday, "field 'registerUserBirthday'", ImageView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerTvBirthday = Utils.findRequiredViewAsType(source, R.id.register_tv_birthday, "field 'registerTvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserInfoAct target = this.target;
    // A second unbind throws IllegalStateException here instead of reaching the already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before anything else, so any later call fails the check above.
    this.target = null;

    // Drops every view reference the activity holds, so its fields stay null after unbinding.
    target.includeStaTuBarColor = null;
    target.includeBack = null;
    target.includeTvTitle = null;
    target.includeView = null;
    target.includeIncludeLayout = null;
    target.include = null;
    target.registerIvUserHeadIcon = null;
    target.registerEtUserNickName = null;
    target.registerIvUserSex = null;
    target.registerTvSex = null;
    target.registerUserHeight = null;
    target.registerTvHeight = null;
    target.registerIvUserWeight = null;
    target.registerTvWeight = null;
    target.registerUserBirthday = null;
    target.registerTvBirthday = null;
    target.btnRegister = null;

    // Listeners are removed before the kept references are dropped, because these fields are the
    // only handles left on the clickable views.
    includeBackView.setOnClickListener(null);
    includeBackView = null;
    headIconView.setOnClickListener(null);
    headIconView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
