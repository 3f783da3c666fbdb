package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;
import com.talnovan.jiankangbao.ui.contract.HistoryContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class HistoryModelImp implements HistoryContract.Model {

    /**
     * page stays a String all the way to ddsHistory, so any numeric check has to happen before
     * this call.
     */
    @Override
    public Observable<UserHistoryRepostResponseBean> fetchUserHistory(String authToken, String checkUserID, String page) {
        return Api.getApiService().ddsHistory(authToken, checkUserID, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
