/*
 * Runs the registration and password-reset steps for the register screen, with one subscription
 * per step, each registered with mRxManage. Results come back through distinct view callbacks, and
 * the presenter holds no state and enforces no order between steps. That leaves the view to decide
 * which step comes next. Errors from any step end up in the same showMessage callback.
 */
package com.talnovan.jiankangbao.ui.presenter;

import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.jiankangbao.ui.bean.response.CheckPhoneNumIsRegisterRespBean;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetCheckCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetVertifyCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterResetPasswordRespBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterUserInfoRespBean;
import com.talnovan.jiankangbao.ui.contract.RegisterContract;

/**
 * Each method forwards to the model method with the matching purpose. All of them share the
 * loading-on-start, stop-on-success-or-failure subscriber pattern.
 */
public class RegisterPresenter extends RegisterContract.Presenter {

    /**
     * mobile is sent as is, so any format check on the number must happen before this call.
     */
    public void requestCheckCode(String mobile) {
        mRxManage.add(mModel.requestCheckCode(mobile).subscribe(new RxSubscriber
                <RegisterGetCheckCodeResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterGetCheckCodeResponseBean registerGetCheckCodeResponseBean) {
                mView.hideLoading();
                // The check-code response goes to showCheckCode. The presenter does not keep it,
                // so the view must hold whatever it needs for the later call to requestVerifyCode.
                mView.showCheckCode(registerGetCheckCodeResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        }));
    }

    /**
     * checkCode is supplied by the caller; this method reads no stored value from an earlier step.
     */
    public void requestVerifyCode(String mobile, String checkCode) {
        mRxManage.add(mModel.requestVerifyCode(mobile, checkCode).subscribe(new RxSubscriber
                <RegisterGetVertifyCodeResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterGetVertifyCodeResponseBean registerGetVertifyCodeResponseBean) {
                mView.hideLoading();
                mView.showVerifyCode(registerGetVertifyCodeResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        }));
    }

    /**
     * registerUserInfo and resetPassword take identical arguments in the order mobile, verifyCode,
     * loginKey. They differ only in the model call and the view callback.
     */
    public void registerUserInfo(String mobile, String verifyCode, String loginKey) {
        mRxManage.add(mModel.registerUserInfo(mobile, verifyCode, loginKey).subscribe(new RxSubscriber
                <RegisterUserInfoRespBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterUserInfoRespBean respBean) {
                mView.hideLoading();
                // showRegisterUserInfo only receives the response; logging in is a separate call
                // to loginAfterRegister.
                mView.showRegisterUserInfo(respBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        }));
    }

    /**
     * Nothing here checks loginKey, for example against a confirmation entry; it is forwarded as
     * given.
     */
    public void resetPassword(String mobile, String verifyCode, String loginKey) {
        mRxManage.add(mModel.resetPassword(mobile, verifyCode, loginKey).subscribe(new RxSubscriber
                <RegisterResetPasswordRespBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterResetPasswordRespBean respBean) {
                mView.hideLoading();
                // A successful reset reports through showResetPassword, a different callback from
                // registration, so the view can tell the two flows apart.
                mView.showResetPassword(respBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }

        }));
    }

    /**
     * Goes through the model's loginRegister, which calls the same login endpoint as
     * LoginPresenter, and reports through showRegisterLogin.
     */
    public void loginAfterRegister(String mobile, String password) {
        // mobile is passed as the username argument of loginRegister.
        mRxManage.add(mModel.loginRegister(mobile, password).subscribe(new RxSubscriber<LoginResponseBean>
                (mContext, false) {
            @Override
            protected void onSuccess(LoginResponseBean loginResponseBean) {
                mView.hideLoading();
                // The result goes to showRegisterLogin, not showLogin, so this screen's view
                // handles the login response itself.
                mView.showRegisterLogin(loginResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        }));
    }

    /**
     * mark and phoneMark pass through unchanged, and the view receives the answer in
     * showPhoneRegisterCheck.
     */
    public void checkPhoneRegistered(String mobile, String mark, String phoneMark) {
        // mark and phoneMark reach the model in this order, after mobile. Swapping them would
        // still compile because all three are Strings.
        mRxManage.add(mModel.checkPhoneNumberRegistered(mobile, mark, phoneMark).subscribe(new RxSubscriber
                <CheckPhoneNumIsRegisterRespBean>(mContext, false) {
            @Override
            protected void onSuccess(CheckPhoneNumIsRegisterRespBean largeDataRespBean) {
                mView.hideLoading();
                mView.showPhoneRegisterCheck(largeDataRespBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                // Every step shares this failure path, so the callback does not show which step
                // failed; only msg differs.
                mView.hideLoading();
                mView.showMessage(msg);
            }

        }));
    }
}
