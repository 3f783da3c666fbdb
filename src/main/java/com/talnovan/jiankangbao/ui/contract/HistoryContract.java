/*
 * Contract for the history screen. The model fetches one checked user's history for a month as an
 * Observable, and the view shows the resulting bean.
 */
package com.talnovan.jiankangbao.ui.contract;

import com.talnovan.common.base.BaseModel;
import com.talnovan.common.base.BasePresenter;
import com.talnovan.common.base.BaseView;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;

import rx.Observable;

public interface HistoryContract {
    interface View extends BaseView{
        void showUserHistory(UserHistoryRepostResponseBean user);
    }

    interface Model extends BaseModel {
        /**
         * All three filters, including the user id and the month, are passed as strings, and no
         * format is checked at this level.
         */
        Observable<UserHistoryRepostResponseBean> fetchUserHistory(String CheckUserID,String DateMonth,String EWType);
    }

    abstract class Presenter extends BasePresenter<HistoryContract.View, HistoryContract.Model> {
    }
}
