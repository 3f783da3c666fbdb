/*
 * Binds LoginAct's fields to the views of its layout and routes clicks on four of them to
 * LoginAct.onClick. The constructor finds each view by id, and each of the four clickable views
 * also gets a DebouncingOnClickListener that forwards the clicked view, so onClick can switch on
 * its id. Those four views are also kept in fields of this class, so unbind can still remove their
 * listeners after it has nulled the target's fields.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.widget.AutoSplitTextView;
import com.talnovan.jiankangbao.widget.CircleImageView;

public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  /**
   * Held only so unbind can detach the click listeners, because the target's matching fields are
   * nulled before that happens.
   */
  private View viewLoginKjRegister;

  private View viewLoginIvWxLogin;

  private View viewLoginKjForgetPwd;

  private View viewBtnLogin;

  /**
   * Every lookup is required: a missing id or a view of the wrong type fails here, with the quoted
   * field name in the message, before the activity can use any field.
   */
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    target.loginEmpty = Utils.findRequiredViewAsType(source, R.id.login_empty, "field 'loginEmpty'", TextView.class);
    target.loginIvLogo = Utils.findRequiredViewAsType(source, R.id.login_iv_logo, "field 'loginIvLogo'", CircleImageView.class);
    target.loginKjHint = Utils.findRequiredViewAsType(source, R.id.login_kj_hint, "field 'loginKjHint'", AutoSplitTextView.class);
    target.loginPhoneNum = Utils.findRequiredViewAsType(source, R.id.login_phone_num, "field 'loginPhoneNum'", EditText.class);
    target.loginPhonePwd = Utils.findRequiredViewAsType(source, R.id.login_phone_pwd, "field 'loginPhonePwd'", EditText.class);
    // Each clickable view is found once, cast into its field, saved for unbind and given a
    // listener, and the local variable view is reused for all four.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_kj_register, "field 'loginKjRegister' and method 'onClick'");
    target.loginKjRegister = Utils.castView(view, R.id.login_kj_register, "field 'loginKjRegister'", TextView.class);
    viewLoginKjRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_kj_forget_pwd, "field 'loginKjForgetPwd' and method 'onClick'");
    target.loginKjForgetPwd = Utils.castView(view, R.id.login_kj_forget_pwd, "field 'loginKjForgetPwd'", TextView.class);
    viewLoginKjForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_wxLogin, "field 'loginIvWxLogin' and method 'onClick'");
    target.loginIvWxLogin = Utils.castView(view, R.id.login_iv_wxLogin, "field 'loginIvWxLogin'", CircleImageView.class);
    viewLoginIvWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The status-bar spacer needs no cast because its field is a plain View.
    target.includeStaTuBarColor = Utils.findRequiredView(source, R.id.include_staTuBar_color, "field 'includeStaTuBarColor'");
  }

  @Override
  public void unbind() {
    LoginAct target = this.target;
    // A second call throws because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEmpty = null;
    target.loginIvLogo = null;
    target.loginKjHint = null;
    target.loginPhoneNum = null;
    target.loginPhonePwd = null;
    target.btnLogin = null;
    target.loginKjRegister = null;
    target.loginKjForgetPwd = null;
    target.loginIvWxLogin = null;
    target.includeStaTuBarColor = null;

    // Removing the listeners drops their hold on the activity, since each anonymous listener
    // captures target.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewLoginKjRegister.setOnClickListener(null);
    viewLoginKjRegister = null;
    viewLoginKjForgetPwd.setOnClickListener(null);
    viewLoginKjForgetPwd = null;
    viewLoginIvWxLogin.setOnClickListener(null);
    viewLoginIvWxLogin = null;
  }
}
