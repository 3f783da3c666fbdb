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
import rx.c_2;
import rx.schedulers.Schedulers;

/**
 * Wraps the check-code, verify-code, register, reset and login requests. Each forwards its
 * arguments unchanged and uses the same b then a chain as the other models.
 */
public class RegisterModelImp implements RegisterContract.Model {

    @Override
    public c_2<RegisterGetCheckCodeResponseBean> requestCheckCode(String mobile) {
        return Api.getApiService().requestCheckCode(mobile)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    @Override
    public c_2<RegisterGetVertifyCodeResponseBean> requestVerifyCode(String mobile, String checkCode) {
        return Api.getApiService().requestVerifyCode(mobile, checkCode)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    @Override
    public c_2<RegisterUserInfoRespBean> registerUserInfo(String mobile, String verifyCode, String loginKey) {
        return Api.getApiService().registerUserInfo(mobile, verifyCode, loginKey)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same three arguments as registerUserInfo but calls resetPassword. Keep the order
     * mobile, verifyCode, loginKey in step with the API.
     */
    @Override
    public c_2<RegisterResetPasswordRespBean> resetPassword(String mobile, String verifyCode, String loginKey) {
        return Api.getApiService().resetPassword(mobile, verifyCode, loginKey)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the same login endpoint as LoginModelImp.login, so a change to that endpoint affects
     * both paths.
     */
    @Override
    public c_2<LoginResponseBean> loginRegister(String username, String password) {
        return Api.getApiService().login(username, password)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    /**
     * mark and phoneMark are forwarded untouched; this class applies no defaults to them.
     */
    @Override
    public c_2<CheckPhoneNumIsRegisterRespBean> checkPhoneNumberRegistered(String mobile, String mark, String phoneMark) {
        return Api.getApiService().checkPhoneNumberRegistered(mobile, mark, phoneMark)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }
}
