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
 * loading-on-start, stop-on-success subscriber pattern.
 */
public class RegisterPresenter extends RegisterContract.Presenter {

    /**
     * Only the mobile is needed here. requestVerifyCode later sends a mobile together with the
     * checkCode the user entered.
     */
    public void requestCheckCode(String mobile) {
        mRxManage.add(mModel.requestCheckCode(mobile).b(new RxSubscriber
                <RegisterGetCheckCodeResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterGetCheckCodeResponseBean registerGetCheckCodeResponseBean) {
                mView.stopLoading();
                mView.returnCheckCode(registerGetCheckCodeResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            // On failure showErrorTip is the only view call; stopLoading is reached from onSuccess
            // alone.
            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    public void requestVerifyCode(String mobile, String checkCode) {
        mRxManage.add(mModel.requestVerifyCode(mobile, checkCode).b(new RxSubscriber
                <RegisterGetVertifyCodeResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterGetVertifyCodeResponseBean registerGetVertifyCodeResponseBean) {
                mView.stopLoading();
                mView.returnVerifyCode(registerGetVertifyCodeResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    public void registerUserInfo(String mobile, String verifyCode, String loginKey) {
        mRxManage.add(mModel.registerUserInfo(mobile, verifyCode, loginKey).b(new RxSubscriber
                <RegisterUserInfoRespBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterUserInfoRespBean respBean) {
                mView.stopLoading();
                mView.returnRegisterResult(respBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    /**
     * Takes the same arguments as registerUserInfo, so the view can tell the two apart only by
     * which return callback fires.
     */
    public void resetPassword(String mobile, String verifyCode, String loginKey) {
        mRxManage.add(mModel.resetPassword(mobile, verifyCode, loginKey).b(new RxSubscriber
                <RegisterResetPasswordRespBean>(mContext, false) {
            @Override
            protected void onSuccess(RegisterResetPasswordRespBean respBean) {
                mView.stopLoading();
                mView.returnResetPasswordResult(respBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }

        }));
    }

    /**
     * Goes through the model's loginRegister, which calls the same login endpoint as
     * LoginPresenter, and reports through the same returnLoginResult name.
     */
    public void loginAfterRegister(String mobile, String password) {
        mRxManage.add(mModel.loginRegister(mobile, password).b(new RxSubscriber<LoginResponseBean>
                (mContext, false) {
            @Override
            protected void onSuccess(LoginResponseBean loginResponseBean) {
                mView.stopLoading();
                mView.returnLoginResult(loginResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    /**
     * mark and phoneMark pass through unchanged, and the view receives the answer in
     * returnPhoneRegisterState.
     */
    public void checkPhoneRegistered(String mobile, String mark, String phoneMark) {
        mRxManage.add(mModel.checkPhoneNumberRegistered(mobile, mark, phoneMark).b(new RxSubscriber
                <CheckPhoneNumIsRegisterRespBean>(mContext, false) {
            @Override
            protected void onSuccess(CheckPhoneNumIsRegisterRespBean largeDataRespBean) {
                mView.stopLoading();
                mView.returnPhoneRegisterState(largeDataRespBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }

        }));
    }
}
