/*
 * Login screen for a phone number and password. initView sizes a status-bar spacer and shows a
 * hint converted to full-width characters. onClick validates the input and hands the trimmed
 * number and password to the presenter, or opens RegisterAct for sign-up or password reset.
 * showLogin takes the login response, stores the token and customer profile through saveSpValue,
 * opens MainAct and finishes this screen. The remaining view methods drive a loading dialog and
 * toasts.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.utils.PhoneValidator;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.contract.LoginContract;
import com.talnovan.jiankangbao.ui.model.LoginModelImp;
import com.talnovan.jiankangbao.ui.presenter.LoginPresenter;
import com.talnovan.jiankangbao.ui.register.RegisterAct;
import com.talnovan.jiankangbao.widget.AutoSplitTextView;
import com.talnovan.jiankangbao.widget.CircleImageView;

/**
 * 登录页面
 */
public class LoginAct extends BaseActivity<LoginPresenter, LoginModelImp> implements LoginContract.View {
    @BindView(R.id.login_empty)
    TextView loginEmpty;
    @BindView(R.id.login_iv_logo)
    CircleImageView loginIvLogo;
    @BindView(R.id.login_kj_hint)
    AutoSplitTextView loginKjHint;
    @BindView(R.id.login_phone_num)
    EditText loginPhoneNum;
    @BindView(R.id.login_phone_pwd)
    EditText loginPhonePwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.login_kj_register)
    TextView loginKjRegister;
    @BindView(R.id.login_kj_forget_pwd)
    TextView loginKjForgetPwd;
    @BindView(R.id.login_iv_wxLogin)
    CircleImageView loginIvWxLogin;


    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;

    @Override
    public void initPresenter() {
        // Connects the presenter to this screen as its view and to the model before any login call
        // is made.
        presenter.attachView(this,model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pclogin;
    }

    @Override
    public void initView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The spacer gets full width and exactly the status bar's height, so the content below it
        // starts just under the bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(params);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.white));
        String toFullWidth = getResources().getString(R.string.activity_login_main_kJiaText);
        loginKjHint.setText(toFullWidth(toFullWidth));
    }

    @OnClick({R.id.btn_login, R.id.login_kj_forget_pwd, R.id.login_kj_register,R.id.login_iv_wxLogin})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in a fixed order and each stops at the first failure with its own
                // toast: an empty number, then a number PhoneValidator rejects, then an empty
                // password. Login is called only when all three pass, and because of trim()
                // whitespace-only input counts as empty.
                if (TextUtils.isEmpty(loginPhoneNum.getText().toString().trim())) {
                    toast("请输入手机号");
                    return;
                }
                if (!PhoneValidator.isValid(LoginAct.this, loginPhoneNum.getText().toString().trim())) {
                    toast("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(loginPhonePwd.getText().toString().trim())) {
                    toast("请输入密码");
                    return;
                }
                presenter.login(loginPhoneNum.getText().toString().trim(), loginPhonePwd.getText().toString().trim());
                break;
            case R.id.login_kj_register:
                /**注册*/
                bundle.putInt("key", 1);
                // Register and forget-password both lead to RegisterAct and are told apart by the
                // bundle's key, 1 or 2. If a RegisterAct is already open, it is closed and no new
                // one is started, so a tap never stacks a second copy.
                if (ActivityStack.getInstance().isActivityOpen(RegisterAct.class)) {
                    ActivityStack.getInstance().finishActivity(RegisterAct.class);
                } else {
                    startActivity(RegisterAct.class, bundle);
                }
                break;
            case R.id.login_kj_forget_pwd:
                /**修改密码*/
                bundle.putInt("key", 2);
                if (ActivityStack.getInstance().isActivityOpen(RegisterAct.class)) {
                    ActivityStack.getInstance().finishActivity(RegisterAct.class);
                } else {
                    startActivity(RegisterAct.class, bundle);
                }
                break;
        }
    }

    /**
     * 转为全角字符
     */
    public String toFullWidth(String input) {
        // Maps ASCII to its full-width form: a space becomes the ideographic space U+3000, and any
        // other char below 127 is shifted by 65248 (0xFEE0). For example, 'A' (65) becomes 65313,
        // full-width Ａ. Characters at or above 127, such as Chinese text, are left as they are.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    @Override
    public void showLogin(LoginResponseBean loginResponseBean) {
        try {
            // A response counts as success only with code 200 and non-null data. In that case the
            // token and customer fields are saved before MainAct opens and this screen is
            // finished.
            if (loginResponseBean != null && loginResponseBean.getCode() == 200) {
                if (loginResponseBean.getData() != null) {
                    saveSpValue("token", loginResponseBean.getData().getToken());
                    // If getCustomer() returns null, this throws after the token is already saved.
                    // The catch swallows the exception, so there is no navigation and only the
                    // message toast in finally is shown.
                    saveSpValue("userId", loginResponseBean.getData().getCustomer().getCustomerId());
                    saveSpValue("nickName", loginResponseBean.getData().getCustomer().getNickName());
                    saveSpValue("mobile", loginResponseBean.getData().getCustomer().getMobile());
                    saveSpValue("birthday", loginResponseBean.getData().getCustomer().getBirthdate());
                    saveSpValue("sex", loginResponseBean.getData().getCustomer().getSex());
                    saveSpValue("weight", loginResponseBean.getData().getCustomer().getWeight());
                    saveSpValue("height", loginResponseBean.getData().getCustomer().getHeight());
                    startActivity(MainAct.class);
                    ActivityStack.getInstance().finishActivity(this);
                }
            }
        } catch (Exception e) {
            // the message is shown in finally
        } finally {
            // Runs on success, on failure and after an exception alike, toasting the server
            // message whenever it is non-empty.
            if (loginResponseBean != null && loginResponseBean.getMsg() != null && !TextUtils.isEmpty(loginResponseBean.getMsg())) {
                toast(loginResponseBean.getMsg());
            }
        }


    }

    @Override
    public void showLoading(String title) {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }
}
