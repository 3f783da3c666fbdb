/*
 * Contract for the main screen. It covers the current user's info, the list of checked users,
 * deleting a checked user, today's report and logout. Each model method returns an Observable, and
 * its bean type matches exactly one show method on the view.
 */
package com.talnovan.jiankangbao.ui.contract;

import com.talnovan.common.base.BaseModel;
import com.talnovan.common.base.BasePresenter;
import com.talnovan.common.base.BaseView;
import com.talnovan.jiankangbao.ui.bean.response.CheckUserInfosBean;
import com.talnovan.jiankangbao.ui.bean.response.DeletetCheckUserAndLogouResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.TodayReportResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UserInfoRespBean;

import rx.Observable;

public interface MainContract {

    interface View extends BaseView{

        void showUserInfo(UserInfoRespBean user);

        void showCheckUserInfos(CheckUserInfosBean user);

        void showDeleteCheckUserResult(DeletetCheckUserAndLogouResponseBean bean);

        void showTodayReport(TodayReportResponseBean result);

        void showLogoutResult(DeletetCheckUserAndLogouResponseBean result);
    }

    interface Model extends BaseModel{
        /**
         * Ids are ints here, while the request beans carry them as strings.
         */
        Observable<UserInfoRespBean> getUserInfo(int checkUserID, String adString);
        Observable<CheckUserInfosBean> getCheckUserInfos(int customerID, String adString);
        /**
         * Needs both the checked user's id and the customer's id, not the checked user alone.
         */
        Observable<DeletetCheckUserAndLogouResponseBean> deleteCheckUser(int checkUserID, int customerID, String adString);

        Observable<TodayReportResponseBean> getTodayReport(int checkUserID, String adString);

        /**
         * Returns the same bean type as deleteCheckUser, so both outcomes arrive in one response
         * shape.
         */
        Observable<DeletetCheckUserAndLogouResponseBean> logout(String string, String adString);
    }

     abstract class Presenter extends BasePresenter<View,Model>{

    }
}
