package com.talnovan.jiankangbao.ui.presenter;

import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.jiankangbao.ui.bean.response.CheckUserInfosBean;
import com.talnovan.jiankangbao.ui.bean.response.DeletetCheckUserAndLogouResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.TodayReportResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UserInfoRespBean;
import com.talnovan.jiankangbao.ui.contract.MainContract;

/**
 * All five requests follow one pattern. Loading text is shown after the base onStart, and success
 * calls stopLoading then the view callback. Failure calls showErrorTip alone.
 */
public class MainPresenter extends MainContract.Presenter {

    /**
     * Despite its name, this sends mModel.logout with checkID as the user id, and the view
     * receives returnLogoutResult.
     */
    public void deleteCheckUser(String authToken, String checkID) {
        mRxManage.add(mModel.logout(authToken, checkID)
                .b(new RxSubscriber<DeletetCheckUserAndLogouResponseBean>(mContext, false) {
                    @Override
                    protected void onSuccess(DeletetCheckUserAndLogouResponseBean deleteResponseBean) {
                        mView.stopLoading();
                        mView.returnLogoutResult(deleteResponseBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("请稍后...");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * This is the method that reaches mModel.deleteCheckUser; the result goes to
     * returnDeleteCheckUserResult.
     */
    public void updateCheckUser(int userID, int checkUserID, String authToken) {
        mRxManage.add(mModel.deleteCheckUser(userID, checkUserID, authToken)
                .b(new RxSubscriber<DeletetCheckUserAndLogouResponseBean>(mContext, false) {
                    @Override
                    protected void onSuccess(DeletetCheckUserAndLogouResponseBean deletetCheckUserAndLogouResponseBean) {
                        mView.stopLoading();
                        mView.returnDeleteCheckUserResult(deletetCheckUserAndLogouResponseBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("请稍后...");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * userID here is an int, like queryTodayReport and queryUserInfo; only the logout path takes a
     * String id.
     */
    public void queryCheckUserInfos(int userID, String authToken) {
        mRxManage.add(mModel.getCheckUserInfos(userID, authToken)
                .b(new RxSubscriber<CheckUserInfosBean>(mContext, false) {
                    @Override
                    protected void onSuccess(CheckUserInfosBean checkUserInfosBean) {
                        mView.stopLoading();
                        mView.returnCheckUserInfos(checkUserInfosBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("请稍后...");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    public void queryTodayReport(int userID, String authToken) {
        mRxManage.add(mModel.getTodayReport(userID, authToken).b(new RxSubscriber
                <TodayReportResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(TodayReportResponseBean todayReportResponseBean) {
                mView.stopLoading();
                mView.returnTodayReport(todayReportResponseBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    public void queryUserInfo(int userId, String tokenStr) {
        mRxManage.add(mModel.getUserInfo(userId, tokenStr).b(new RxSubscriber<UserInfoRespBean>
                (mContext, false) {
            @Override
            protected void onSuccess(UserInfoRespBean respBean) {
                mView.stopLoading();
                mView.returnUserInfo(respBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }

        }));
    }
}
