package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;
import com.talnovan.jiankangbao.ui.contract.HistoryContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.c_2;
import rx.schedulers.Schedulers;

public class HistoryModelImp implements HistoryContract.Model {

    /**
     * page stays a String all the way to getUserHistory, so any numeric check has to happen before
     * this call.
     */
    @Override
    public c_2<UserHistoryRepostResponseBean> fetchUserHistory(String authToken, String checkUserID, String page) {
        return Api.getApiService().getUserHistory(authToken, checkUserID, page)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }
}
