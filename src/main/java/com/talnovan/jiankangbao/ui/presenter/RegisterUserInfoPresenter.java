/*
 * Submits the profile form bean either through uploadUserInfo or, with a userID, through
 * addCheckUser, and reports each result through its own view callback. Both methods use the same
 * loading-then-result subscriber pattern and register their subscription with mRxManage.
 */
package com.talnovan.jiankangbao.ui.presenter;

import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.jiankangbao.ui.bean.request.UploadUserInfoRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.AddCheckUserRespBean;
import com.talnovan.jiankangbao.ui.bean.response.UploadUserInfoResponseBean;
import com.talnovan.jiankangbao.ui.contract.RegisterUserInfoContract;

public class RegisterUserInfoPresenter extends RegisterUserInfoContract.Presenter {
    /**
     * request goes to the model unchanged, so any validation of its fields must happen before this
     * call.
     */
    public void uploadUserInfo(UploadUserInfoRequestBean request, String authToken) {
        mRxManage.add(mModel.uploadUserInfo(request, authToken)
                .subscribe(new RxSubscriber<UploadUserInfoResponseBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UploadUserInfoResponseBean uploadUserInfoResponseBean) {
                        mView.hideLoading();
                        // showUploadUserInfo and showAddCheckUser are separate callbacks, so a
                        // screen that uses both methods learns which one finished from the
                        // callback that fires.
                        mView.showUploadUserInfo(uploadUserInfoResponseBean);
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
     * userID is an int and comes first, then the shared request bean, then authToken, matching the
     * model's order.
     */
    public void addCheckUser(int userID, UploadUserInfoRequestBean request, String authToken) {
        mRxManage.add(mModel.addCheckUser(userID, request, authToken)
                .subscribe(new RxSubscriber<AddCheckUserRespBean>(mContext, false) {
                    @Override
                    protected void onSuccess(AddCheckUserRespBean addCheckUserRespBean) {
                        mView.hideLoading();
                        mView.showAddCheckUser(addCheckUserRespBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading("请稍后...");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.hideLoading();
                        // Failures from either method share showMessage, so only msg distinguishes
                        // them.
                        mView.showMessage(msg);
                    }
                }));
    }
}
