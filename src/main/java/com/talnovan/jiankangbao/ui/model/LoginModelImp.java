/*
 * Turns a username and password into the login request Observable, which runs on the IO scheduler
 * and delivers its result on the Android main thread for LoginPresenter.
 */
package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.response.LoginResponseBean;
import com.talnovan.jiankangbao.ui.contract.LoginContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class LoginModelImp implements LoginContract.Model {

    @Override
    public Observable<LoginResponseBean> login(String username, String password) {
        return Api.getApiService().login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
