/*
 * Contract for registration and password handling. The model requests a check code for a mobile
 * number, verifies a code, registers a name and sex, logs in, resets the password, and asks
 * whether a number is already registered. Each of the six model calls returns an Observable of its
 * own response bean. The view has one show method per bean, so adding a call means adding both
 * sides.
 */
package com.talnovan.jiankangbao.ui.contract;

import com.talnovan.common.base.BaseModel;
import com.talnovan.common.base.BasePresenter;
import com.talnovan.common.base.BaseView;
import com.talnovan.jiankangbao.ui.bean.response.CheckPhoneNumIsRegisterRespBean;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetCheckCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetVertifyCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterResetPasswordRespBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterUserInfoRespBean;

import rx.Observable;

public interface RegisterContract {

    interface View extends BaseView {
        void showPhoneRegisterCheck(CheckPhoneNumIsRegisterRespBean result);
        /**
         * Reuses LoginResponseBean, the same type LoginContract's view receives from login.
         */
        void showRegisterLogin(LoginResponseBean user);
        void showCheckCode(RegisterGetCheckCodeResponseBean byId);
        void showVerifyCode(RegisterGetVertifyCodeResponseBean result);
        void showResetPassword(RegisterResetPasswordRespBean result);
        void showRegisterUserInfo(RegisterUserInfoRespBean result);
    }

    interface Model extends BaseModel {
        Observable<RegisterGetCheckCodeResponseBean> requestCheckCode(String mobile);
        Observable<RegisterGetVertifyCodeResponseBean> requestVerifyCode(String mobile, String code);
        Observable<RegisterUserInfoRespBean> registerUserInfo(String name, String sex, String CustomerPhone);
        Observable<LoginResponseBean> loginRegister(String mobile, String pwd);
        /**
         * Requires the old password along with the new one and the user name.
         */
        Observable<RegisterResetPasswordRespBean> resetPassword(String userName, String oldPass, String newPass);
        Observable<CheckPhoneNumIsRegisterRespBean> checkPhoneNumberRegistered(String number, String appString, String systemParameter);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
