/*
 * Drives the main screen's network work. Each public method calls one mModel method, subscribes
 * with an RxSubscriber, registers the subscription with mRxManage and routes the response bean to
 * its own view callback. Some method names do not match the model calls they make, so check the
 * model call before renaming or reusing one. No method depends on another having run first, and
 * each one shows and hides loading on its own.
 */
package com.talnovan.jiankangbao.ui.presenter;

import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.jiankangbao.ui.bean.response.CheckUserInfosBean;
import com.talnovan.jiankangbao.ui.bean.response.DeletetCheckUserAndLogouResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.TodayReportResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UserInfoRespBean;
import com.talnovan.jiankangbao.ui.contract.MainContract;

/**
 * All five requests follow one pattern. Loading text is shown after the base onStart, and success
 * calls hideLoading then the view callback. Failure calls hideLoading then showMessage.
 */
public class MainPresenter extends MainContract.Presenter {

    /**
     * Despite its name, this sends mModel.logout with checkID as the user id, and the view
     * receives showLogoutResult.
     */
    public void deleteCheckUser(String authToken, String checkID) {
        // checkID is a String here and goes straight into the authToken-first logout call; unlike
        // updateCheckUser, no int id is involved.
        mRxManage.add(mModel.logout(authToken, checkID)
                .subscribe(new RxSubscriber<DeletetCheckUserAndLogouResponseBean>(mContext, false) {
                    @Override
                    protected void onSuccess(DeletetCheckUserAndLogouResponseBean deleteResponseBean) {
                        mView.hideLoading();
                        // updateCheckUser returns the same bean type, so the view tells the two
                        // outcomes apart only by which callback fires.
                        mView.showLogoutResult(deleteResponseBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading is not counted per request: if several of these calls overlap,
                        // the first one to finish calls hideLoading while the others are still
                        // pending.
                        mView.showLoading("请稍后...");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.hideLoading();
                        mView.showMessage(msg);
                    }
                }));
    }

    /**
     * This is the method that reaches mModel.deleteCheckUser; the result goes to
     * showDeleteCheckUserResult.
     */
    public void updateCheckUser(int userID, int checkUserID, String authToken) {
        // The argument order is userID, checkUserID, authToken, matching the model. Swapping the
        // two ids would still compile because both are ints.
        mRxManage.add(mModel.deleteCheckUser(userID, checkUserID, authToken)
                .subscribe(new RxSubscriber<DeletetCheckUserAndLogouResponseBean>(mContext, false) {
                    @Override
                    protected void onSuccess(DeletetCheckUserAndLogouResponseBean deletetCheckUserAndLogouResponseBean) {
                        mView.hideLoading();
                        mView.showDeleteCheckUserResult(deletetCheckUserAndLogouResponseBean);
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

    /**
     * userID is an int here while deleteCheckUser takes a String id, so a caller holding only one
     * form must convert it before calling.
     */
    public void queryCheckUserInfos(int userID, String authToken) {
        mRxManage.add(mModel.getCheckUserInfos(userID, authToken)
                .subscribe(new RxSubscriber<CheckUserInfosBean>(mContext, false) {
                    @Override
                    protected void onSuccess(CheckUserInfosBean checkUserInfosBean) {
                        mView.hideLoading();
                        // showCheckUserInfos receives the bean exactly as returned; no filtering
                        // happens here.
                        mView.showCheckUserInfos(checkUserInfosBean);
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

    /**
     * Same shape as queryCheckUserInfos; only the model call and the showTodayReport callback
     * differ.
     */
    public void queryTodayReport(int userID, String authToken) {
        mRxManage.add(mModel.getTodayReport(userID, authToken).subscribe(new RxSubscriber
                <TodayReportResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(TodayReportResponseBean todayReportResponseBean) {
                mView.hideLoading();
                mView.showTodayReport(todayReportResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                // Failure clears loading before showing the message, in the same order that
                // success uses before passing its data.
                mView.hideLoading();
                mView.showMessage(msg);
            }
        }));
    }

    /**
     * tokenStr is the same auth token that other methods call authToken; it is passed to
     * getUserInfo unchanged.
     */
    public void queryUserInfo(int userId, String tokenStr) {
        mRxManage.add(mModel.getUserInfo(userId, tokenStr).subscribe(new RxSubscriber<UserInfoRespBean>
                (mContext, false) {
            @Override
            protected void onSuccess(UserInfoRespBean respBean) {
                mView.hideLoading();
                mView.showUserInfo(respBean);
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
