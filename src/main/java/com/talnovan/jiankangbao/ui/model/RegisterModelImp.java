/*
 * Provides the Observables behind the registration and password-reset flow for RegisterPresenter.
 * The model keeps no state between steps. The checkCode passed to requestVerifyCode and the
 * verifyCode passed to registerUserInfo and resetPassword must be supplied by the caller on each
 * call.
 */
package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.response.CheckPhoneNumIsRegisterRespBean;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetCheckCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterGetVertifyCodeResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterResetPasswordRespBean;
import com.talnovan.jiankangbao.ui.bean.response.RegisterUserInfoRespBean;
import com.talnovan.jiankangbao.ui.contract.RegisterContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Wraps the check-code, verify-code, register, reset and login requests. Each forwards its
 * arguments unchanged and uses the same subscribeOn then observeOn chain as the other models.
 */
public class RegisterModelImp implements RegisterContract.Model {

    @Override
    public Observable<RegisterGetCheckCodeResponseBean> requestCheckCode(String mobile) {
        return Api.getApiService().getCheckCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RegisterGetVertifyCodeResponseBean> requestVerifyCode(String mobile, String checkCode) {
        // This maps to getMsgCode on the service; mobile and checkCode are sent in that order.
        return Api.getApiService().getMsgCode(mobile, checkCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RegisterUserInfoRespBean> registerUserInfo(String mobile, String verifyCode, String loginKey) {
        // register and resetPassword take the same three Strings in the same order (mobile,
        // verifyCode, loginKey), so only the endpoint differs between them.
        return Api.getApiService().register(mobile, verifyCode, loginKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RegisterResetPasswordRespBean> resetPassword(String mobile, String verifyCode, String loginKey) {
        return Api.getApiService().resetPassword(mobile, verifyCode, loginKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LoginResponseBean> loginRegister(String username, String password) {
        // This uses the same login endpoint and scheduler chain as LoginModelImp.login; the
        // register contract declares its own method for it.
        return Api.getApiService().login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CheckPhoneNumIsRegisterRespBean> checkPhoneNumberRegistered(String mobile, String mark, String phoneMark) {
        // mark and phoneMark are forwarded to queryCustomerMobile without any checks, after mobile
        // and in this order.
        return Api.getApiService().queryCustomerMobile(mobile, mark, phoneMark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
