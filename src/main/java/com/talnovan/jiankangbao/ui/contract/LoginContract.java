/*
 * Connects login input to its result. The model sends a mobile number and a password and returns
 * an Observable of the login reply, which the view then displays through showLogin.
 */
package com.talnovan.jiankangbao.ui.contract;

import com.talnovan.common.base.BaseModel;
import com.talnovan.common.base.BasePresenter;
import com.talnovan.common.base.BaseView;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;

import rx.Observable;

public interface LoginContract {

    interface View extends BaseView {

        void showLogin(LoginResponseBean user);
    }

    interface Model extends BaseModel {
        Observable<LoginResponseBean> login(String mobile,String pwd);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }

}
