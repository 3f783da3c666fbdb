package com.talnovan.jiankangbao.ui.presenter;

import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.contract.LoginContract;

public class LoginPresenter extends LoginContract.Presenter {

    /**
     * phone is sent as the username argument of the model's login. The view gets hideLoading
     * before showLogin, and before showMessage on failure.
     */
    public void login(String phone, String password) {
        mRxManage.add(mModel.login(phone, password).subscribe(new RxSubscriber<LoginResponseBean>(mContext,
                false) {
            @Override
            protected void onSuccess(LoginResponseBean userBean) {
                mView.hideLoading();
                mView.showLogin(userBean);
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
}
