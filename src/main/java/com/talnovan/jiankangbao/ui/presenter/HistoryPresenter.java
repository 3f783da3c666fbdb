/*
 * Fetches one page of a check user's report history and hands the UserHistoryRepostResponseBean to
 * the view through showUserHistory. The loading text shown at the start clears on either outcome.
 */
package com.talnovan.jiankangbao.ui.presenter;

import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;
import com.talnovan.jiankangbao.ui.contract.HistoryContract;

public class HistoryPresenter extends HistoryContract.Presenter {

    /**
     * checkID0 becomes the checkUserID argument of fetchUserHistory, and page stays a String. Both
     * onSuccess and onFailure call hideLoading.
     */
    public void queryHistory(String authToken, String checkID0, String page) {
        // Each call starts a new subscription, and nothing here cancels an earlier page request,
        // so two quick calls can each deliver showUserHistory in whatever order their responses
        // complete.
        mRxManage.add(mModel.fetchUserHistory(authToken, checkID0, page).subscribe(new RxSubscriber
                <UserHistoryRepostResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(UserHistoryRepostResponseBean dataBeanBean) {
                mView.hideLoading();
                mView.showUserHistory(dataBeanBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }

        }));
    }
}
