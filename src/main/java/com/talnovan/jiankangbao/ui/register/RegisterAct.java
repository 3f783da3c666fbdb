/*
 * Drives one screen that collects a phone number, an SMS code and, depending on an integer mode
 * from the launching intent, a password, then hands them to the presenter and reacts to its
 * callbacks. Mode 1 registers, mode 2 resets the password, and mode 3 only verifies the phone and
 * hides the password rows. Getting a code is a two-step chain: the button asks for a check code,
 * and showCheckCode feeds that check code back into requestVerifyCode. A successful registration
 * chains into an automatic login, whose callback stores the token and moves on to
 * RegisterUserInfoAct.
 */
package com.talnovan.jiankangbao.ui.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.utils.Logger;
import com.talnovan.jiankangbao.utils.PhoneValidator;
import com.talnovan.jiankangbao.ui.bean.response.CheckPhoneNumIsRegisterRespBean;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetCheckCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetVertifyCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterResetPasswordRespBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterUserInfoRespBean;
import com.talnovan.jiankangbao.ui.contract.RegisterContract;
import com.talnovan.jiankangbao.ui.main.activity.LoginAct;
import com.talnovan.jiankangbao.ui.model.RegisterModelImp;
import com.talnovan.jiankangbao.ui.presenter.RegisterPresenter;
import com.talnovan.jiankangbao.widget.CountDownButton;

/**
 * @title: 注册
 */
public class RegisterAct extends BaseActivity<RegisterPresenter, RegisterModelImp> implements RegisterContract.View {
    /**
     * These fields are filled by RegisterAct_ViewBinding when the layout is bound and set back to
     * null by its unbind, so no view may be touched after unbinding.
     */
    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;
    @BindView(R.id.include_back)
    LinearLayout includeBack;
    @BindView(R.id.include_tv_title)
    TextView includeTvTitle;
    @BindView(R.id.include_view)
    View includeView;
    @BindView(R.id.include_include_layout)
    RelativeLayout includeIncludeLayout;
    @BindView(R.id.include)
    RelativeLayout include;
    @BindView(R.id.register_user_headIcon)
    ImageView registerUserHeadIcon;
    @BindView(R.id.register_phone_num)
    EditText registerPhoneNum;
    @BindView(R.id.register_phone_yzm)
    EditText registerPhoneYzm;
    @BindView(R.id.register_getVerTiFyCode)
    CountDownButton registerGetVerTiFyCode;
    @BindView(R.id.register_phone_pwd)
    EditText registerPhonePwd;
    @BindView(R.id.register_phone_sure_pwd)
    EditText registerPhoneSurePwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.include_img_back)
    ImageView includeImgBack;
    @BindView(R.id.register_phone_hint_pwd)
    TextView registerPhoneHintPwd;
    @BindView(R.id.register_phone_sure_hint_pwd)
    TextView registerPhoneSureHintPwd;


    /**
     * Set once in initView from the intent extra "key": 1 registers, 2 resets the password, 3
     * verifies the phone only. Any other value leaves the password rows at their layout defaults,
     * and the submit button then sends nothing after validation.
     */
    private int mode;
    //验证码
    private String checkCode;
    //短信码
    private String msgCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; the show... callbacks below are where
        // its results come back to this screen.
        presenter.attachView(this, model);
    }

    @Override
    protected void onDestroy() {
        //验证码倒计时只要不是在未开始状态，就cancel，否则没有按钮控制，定时器将一直存在
        if (!registerGetVerTiFyCode.isCanClick()) {
            registerGetVerTiFyCode.cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        Logger.getInstance().info(getSpInt("userId"));
        // The spacer is sized to exactly the status bar height and painted white, so the black
        // title sits below a white strip; a 72 px status bar gives a full-width spacer 72 px tall.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(params);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.white));
        includeTvTitle.setTextColor(Color.BLACK);//标题文字颜色为黑色

        // getExtras() must be non-null here; a Bundle without "key" yields 0, which matches none
        // of the branches below.
        mode = getIntent().getExtras().getInt("key");

        // 注册
        if (mode == 1) {
            includeTvTitle.setText(getResources().getText(R.string.activity_login_main_phoneNumber_verTiFy));

            registerPhonePwd.setVisibility(View.VISIBLE);
            registerPhoneSurePwd.setVisibility(View.VISIBLE);
            registerPhoneHintPwd.setVisibility(View.VISIBLE);
            registerPhoneSureHintPwd.setVisibility(View.VISIBLE);

        } else if (mode == 2) {
            includeTvTitle.setText(getResources().getText(R.string.activity_login_main_phoneNumber_resetPWD));

            registerPhonePwd.setVisibility(View.VISIBLE);
            registerPhoneSurePwd.setVisibility(View.VISIBLE);
            registerPhoneHintPwd.setVisibility(View.VISIBLE);
            registerPhoneSureHintPwd.setVisibility(View.VISIBLE);

        } else if (mode == 3) {// 注册成功后设置用户手机号
            includeTvTitle.setText(getResources().getText(R.string.activity_login_main_phoneNumber_verTiFy));

            // Mode 3 hides both password inputs and their hints, and onClick skips their empty
            // checks for this mode.
            registerPhonePwd.setVisibility(View.GONE);
            registerPhoneSurePwd.setVisibility(View.GONE);
            registerPhoneHintPwd.setVisibility(View.GONE);
            registerPhoneSureHintPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhoneRegisterCheck(CheckPhoneNumIsRegisterRespBean resultBean) {
        // Answers the mode-3 checkPhoneRegistered request: code 200 opens RegisterUserInfoAct with
        // intentValue 4, and any other code only shows the server message and keeps this screen
        // open.
        if (resultBean.getCode() == 200) {
            Bundle bundle = new Bundle();
            bundle.putInt("intentValue", 4);
            startActivity(RegisterUserInfoAct.class, bundle);
        } else {
            toast(resultBean.getMsg());
        }
    }

    @Override
    public void showCheckCode(RegisterGetCheckCodeResponseBean resultBean) {
        try {
            if (resultBean != null && resultBean.getCode() == 200) {
                // The check code is kept in the field and sent at once, with the trimmed phone
                // number, to request the SMS code, whose reply arrives in showVerifyCode.
                checkCode = resultBean.getData().getCheckCode();
                if (!TextUtils.isEmpty(checkCode)) {
                    presenter.requestVerifyCode(checkCode, registerPhoneNum.getText().toString().trim());
                } else {
                    toast("校验码获取失败，请稍后再试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so any non-empty server message is toasted,
            // possibly right after the empty-check-code toast above.
            if (resultBean.getMsg() != null && !TextUtils.isEmpty(resultBean.getMsg())) {
                toast(resultBean.getMsg());
            }
        }
    }

    @Override
    public void showVerifyCode(RegisterGetVertifyCodeResponseBean resultBean) {
        try {
            if (resultBean != null && resultBean.getCode() == 200) {
                // msgCode is overwritten only by a non-empty code, so an empty reply keeps
                // whatever value an earlier request stored.
                if (!resultBean.getData().getMsgCode().isEmpty()){
                    msgCode = resultBean.getData().getMsgCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (resultBean.getMsg() != null && !TextUtils.isEmpty(resultBean.getMsg())) {
                toast(resultBean.getMsg());
            }
        }
    }

    @Override
    public void showRegisterUserInfo(RegisterUserInfoRespBean resultBean) {
        try {
            if (resultBean != null) {
                if (resultBean.getData() != null) {
                    // A positive customerId marks success: it is stored as "userId" and the same
                    // trimmed phone and password are used to log in, continuing in
                    // showRegisterLogin. A zero or negative id ends the chain with only the server
                    // message shown.
                    if (resultBean.getData().getCustomerId() > 0) {
                        saveSpValue("userId", resultBean.getData().getCustomerId());
                        presenter.loginAfterRegister(registerPhoneNum.getText().toString().trim(), registerPhonePwd.getText().toString().trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (resultBean.getMsg() != null && !TextUtils.isEmpty(resultBean.getMsg())) {
                toast(resultBean.getMsg());
            }
        }
    }

    @Override
    public void showResetPassword(RegisterResetPasswordRespBean resultBean) {
        try {
            if (resultBean != null) {
                // On 200 both this screen and LoginAct are closed through ActivityStack; any other
                // code keeps the screen open for another try. Either way the server message may
                // follow as a second toast.
                if (resultBean.getCode() == 200) {
                    toast("重置成功");
                    ActivityStack.getInstance().finishActivity(this);
                    ActivityStack.getInstance().finishActivity(LoginAct.class);

                } else {
                    toast("重置失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (resultBean.getMsg() != null && !TextUtils.isEmpty(resultBean.getMsg())) {
                toast(resultBean.getMsg());
            }
        }
    }

    @Override
    public void showRegisterLogin(LoginResponseBean resultBean) {
        try {
            if (resultBean != null) {
                if (resultBean.getData() != null) {
                    // Any non-null data counts as a successful login: the token is stored under
                    // "token" before this screen is finished and RegisterUserInfoAct is opened
                    // with intentValue 5.
                    saveSpValue("token", resultBean.getData().getToken());
                    ActivityStack.getInstance().finishActivity(RegisterAct.this);

                    Bundle bundle = new Bundle();
                    bundle.putInt("intentValue", 5);
                    startActivity(RegisterUserInfoAct.class, bundle);

                    ActivityStack.getInstance().finishAllExcept(LoginAct.class);
                }
            }
        } catch (Exception e) {
        } finally {
            if (resultBean.getMsg() != null && !TextUtils.isEmpty(resultBean.getMsg())) {
                toast(resultBean.getMsg());
            }
        }
    }

    @Override
    public void showLoading(String title) {
        // The title argument is not used; the same LoadingDialog.show call serves every request.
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

    @OnClick({R.id.include_back, R.id.register_getVerTiFyCode, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back://返回
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.register_getVerTiFyCode://获取验证码
                // Checks run in order: empty phone, phone format, then countdown state. Only when
                // all pass is the timer started and the check-code request sent.
                if (!TextUtils.isEmpty(registerPhoneNum.getText().toString().trim())) {
                    if (PhoneValidator.isValid(this, registerPhoneNum.getText().toString().trim())) {
                        //倒计时未开始时才发起请求
                        if (registerGetVerTiFyCode.isCanClick()) {
                            // Starting the timer before the request locks the button, so further
                            // taps while the countdown runs fall through the isCanClick check and
                            // send nothing.
                            registerGetVerTiFyCode.startTimer();
                            presenter.requestCheckCode(registerPhoneNum.getText().toString().trim());
                        }
                    } else {
                        toast("请输入正确手机号");
                    }
                } else {
                    toast("请输入手机号");
                    return;
                }
                break;
            case R.id.btn_register:
                // Validation stops at the first missing field with its own toast, so the user sees
                // one message per tap.
                if (TextUtils.isEmpty(registerPhoneNum.getText().toString().trim())) {
                    toast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(registerPhoneYzm.getText().toString().trim())) {
                    toast("请输入验证码");
                    return;
                }

                //1、2分别是注册/重置密码，3是注册成功后设置个人信息的手机号码
                if (mode != 3) {
                    if (TextUtils.isEmpty(registerPhonePwd.getText().toString().trim())) {
                        toast("请输入密码");
                        return;
                    }
                    if (TextUtils.isEmpty(registerPhoneSurePwd.getText().toString().trim())) {
                        toast("请输入确认密码");
                        return;
                    }
                }

                // In mode 3 the password rows are hidden and normally empty, so "" equals "" and
                // the check passes. In modes 1 and 2, for example "abc123" against "abc124" stops
                // here with the mismatch toast.
                if (TextUtils.equals(registerPhonePwd.getText().toString().trim(), registerPhoneSurePwd.getText().toString().trim())) {
                    if (PhoneValidator.isValid(this, registerPhoneNum.getText().toString().trim())) {
                        // The phone number is stored under "mobile" before the request goes out,
                        // whatever the server later answers.
                        saveSpValue("mobile", registerPhoneNum.getText().toString().trim());
                        // 注册
                        if (mode == 1) {
                            presenter.registerUserInfo(registerPhoneNum.getText().toString().trim(), registerPhoneYzm.getText().toString().trim(), registerPhonePwd.getText().toString().trim());
                        }
                        // 重置密码
                        else if (mode == 2) {
                            presenter.resetPassword(registerPhoneNum.getText().toString().trim(), registerPhoneYzm.getText().toString().trim(), registerPhonePwd.getText().toString().trim());
                        }
                        // 判断当前手机号是否已被注册
                        else if (mode == 3) {
                            // Mode 3 sends the stored userId as a string, for example 42 becomes
                            // "42", together with the phone and the typed code.
                            presenter.checkPhoneRegistered(registerPhoneNum.getText().toString().trim(), getSpInt("userId") + "", registerPhoneYzm.getText().toString().trim());
                        }
                    }
                } else {
                    toast("两次密码不一致！");
                }
                break;
            default:

                break;
        }
    }
}
