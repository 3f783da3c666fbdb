/*
 * Supplies the main screen's five requests: logout, check-user deletion, check-user list, today's
 * report and user info. Each forwards its arguments to the matching Api service method, runs on
 * Schedulers.io() and delivers its result on the main thread, so MainPresenter can update views
 * from its callbacks.
 */
package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.response.CheckUserInfosBean;
import com.talnovan.jiankangbao.ui.bean.response.DeletetCheckUserAndLogouResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.TodayReportResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UserInfoRespBean;
import com.talnovan.jiankangbao.ui.contract.MainContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class MainModelImp implements MainContract.Model {

    /**
     * MainPresenter.deleteCheckUser calls this method, not deleteCheckUser below. Its result
     * reaches the view through showLogoutResult.
     */
    @Override
    public Observable<DeletetCheckUserAndLogouResponseBean> logout(String authToken, String userID) {
        return Api.getApiService().logout(authToken,userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The ids are ints here, unlike logout, which takes its user id as a String; the order is
     * userID, checkUserId, then authToken.
     */
    @Override
    public Observable<DeletetCheckUserAndLogouResponseBean> deleteCheckUser(int userID, int
            checkUserId, String authToken) {
        return Api.getApiService().deleteCheckUser(userID, checkUserId, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CheckUserInfosBean> getCheckUserInfos(int userID, String authToken) {
        // The token comes last here, the reverse of logout's authToken-first order.
        return Api.getApiService().getCheckUserInfos(userID, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TodayReportResponseBean> getTodayReport(int userID, String authToken) {
        return Api.getApiService().todayReport(userID, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UserInfoRespBean> getUserInfo(int userId, String tokenStr) {
        // The Api method names differ from the contract names: getUserInfo maps to queryUserInfo,
        // and getTodayReport above maps to todayReport.
        return Api.getApiService().queryUserInfo(userId, tokenStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
