package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.contract.LoginContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.c_2;
import rx.schedulers.Schedulers;

public class LoginModelImp implements LoginContract.Model {

    /**
     * Credentials reach the login endpoint unchanged; RegisterModelImp.loginRegister calls the
     * same getApiService().login.
     */
    @Override
    public c_2<LoginResponseBean> login(String username, String password) {
        return Api.getApiService().login(username, password)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }
}
