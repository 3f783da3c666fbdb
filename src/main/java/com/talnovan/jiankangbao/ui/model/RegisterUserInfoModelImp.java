/*
 * Sends the profile form as an UploadUserInfoRequestBean, either through uploadUserInfo or, with a
 * userID, through addUserInfo to add a check user. RegisterUserInfoPresenter subscribes to both.
 */
package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.request.UploadUserInfoRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.AddCheckUserRespBean;
import com.talnovan.jiankangbao.ui.bean.response.UploadUserInfoResponseBean;
import com.talnovan.jiankangbao.ui.contract.RegisterUserInfoContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class RegisterUserInfoModelImp implements RegisterUserInfoContract.Model {

    @Override
    public Observable<UploadUserInfoResponseBean> uploadUserInfo(
            UploadUserInfoRequestBean request, String authToken) {
        return Api.getApiService().uploadUserInfo(request, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AddCheckUserRespBean> addCheckUser(int userID, UploadUserInfoRequestBean request, String authToken) {
        // The contract name addCheckUser maps to the service's addUserInfo. Both methods use the
        // same request bean type, so one filled form can feed either call.
        return Api.getApiService().addUserInfo(userID, request, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
