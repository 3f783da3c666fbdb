/*
 * Connects RegisterAct's annotated fields and its onClick handler to the views of the inflated
 * layout, and undoes that in unbind. The constructor looks up each view by id, checks its type and
 * assigns it to the activity's field. The three clickable views also get a debouncing listener
 * that forwards to RegisterAct.onClick. The binding keeps the activity and those three views so
 * unbind can clear every field and detach the listeners, which may happen only once.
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
import com.talnovan.jiankangbao.widget.CountDownButton;

public class RegisterAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private RegisterAct target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the two view
   * fields below.
   */
  private View includeBackView;

  private View getCodeView;

  private View btnRegisterView;

  public RegisterAct_ViewBinding(RegisterAct target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field if the id is absent from
    // source, so a layout without any of these views fails at bind time and not later with a null
    // field.
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
    View view;
    view = Utils.findRequiredView(source, R.id.include_back, "field 'includeBack' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so changing the view's type in the
    // layout requires changing the field type too.
    target.includeBack = Utils.castView(view, R.id.include_back, "field 'includeBack'", LinearLayout.class);
    includeBackView = view;
    // All three listeners forward to the one onClick, which dispatches on view id;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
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
    target.registerUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.register_user_headIcon, "field 'registerUserHeadIcon'", ImageView.class);
    target.registerPhoneNum = Utils.findRequiredViewAsType(source, R.id.register_phone_num, "field 'registerPhoneNum'", EditText.class);
    target.registerPhoneYzm = Utils.findRequiredViewAsType(source, R.id.register_phone_yzm, "field 'registerPhoneYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_getVerTiFyCode, "field 'registerGetVerTiFyCode' and method 'onClick'");
    target.registerGetVerTiFyCode = Utils.castView(view, R.id.register_getVerTiFyCode, "field 'registerGetVerTiFyCode'", CountDownButton.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerPhonePwd = Utils.findRequiredViewAsType(source, R.id.register_phone_pwd, "field 'registerPhonePwd'", EditText.class);
    target.registerPhoneSurePwd = Utils.findRequiredViewAsType(source, R.id.register_phone_sure_pwd, "field 'registerPhoneSurePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.includeImgBack = Utils.findRequiredViewAsType(source, R.id.include_img_back, "field 'includeImgBack'", ImageView.class);
    target.registerPhoneHintPwd = Utils.findRequiredViewAsType(source, R.id.register_phone_hint_pwd, "field 'registerPhoneHintPwd'", TextView.class);
    target.registerPhoneSureHintPwd = Utils.findRequiredViewAsType(source, R.id.register_phone_sure_hint_pwd, "field 'registerPhoneSureHintPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterAct target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeStaTuBarColor = null;
    target.includeBack = null;
    target.includeTvTitle = null;
    target.includeView = null;
    target.includeIncludeLayout = null;
    target.include = null;
    target.registerUserHeadIcon = null;
    target.registerPhoneNum = null;
    target.registerPhoneYzm = null;
    target.registerGetVerTiFyCode = null;
    target.registerPhonePwd = null;
    target.registerPhoneSurePwd = null;
    target.btnRegister = null;
    target.includeImgBack = null;
    target.registerPhoneHintPwd = null;
    target.registerPhoneSureHintPwd = null;

    // Removing the listeners releases the anonymous classes that hold target, so these views no
    // longer keep the activity reachable after unbinding.
    includeBackView.setOnClickListener(null);
    includeBackView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
