/*
 * Starts the two checking requests and turns each outcome into view calls: the analysisEcg result
 * goes to showXDResponse as an XDResponseBean, and the other goes to showCheckingData as a raw
 * Object. Each subscription is added to mRxManage. The model delivers results on the main thread,
 * so the callbacks touch mView directly.
 */
package com.talnovan.jiankangbao.ui.presenter;

import com.talnovan.common.baserx.RxSubscriber;
import com.talnovan.jiankangbao.ui.bean.request.SWDRequestBean;
import com.talnovan.jiankangbao.ui.bean.request.XDRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.XDResponseBean;
import com.talnovan.jiankangbao.ui.contract.CheckingContract;

public class CheckingPresenter extends CheckingContract.Presenter {

    /**
     * Loading text appears in onStart and is cleared in onSuccess, before the result is returned,
     * and in onFailure, before showMessage.
     */
    public void requestChecking(XDRequestBean request, String token
            , String id, String purpose) {
        mRxManage.add(mModel.requestXdCheck(request, token, id, purpose).subscribe(new RxSubscriber<XDResponseBean>(mContext, false) {
            @Override
            protected void onSuccess(XDResponseBean dataBeanBean) {
                mView.hideLoading();
                mView.showXDResponse(dataBeanBean);
            }

            @Override
            public void onStart() {
                // super.onStart() runs first, so RxSubscriber's own start handling happens before
                // the loading text is shown.
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                // msg is the text that RxSubscriber hands to onFailure; it is shown unchanged.
                mView.showMessage(msg);
            }

        }));
    }

    /**
     * Same flow as requestChecking, but the result is the untyped Object from requestSwdCheck and
     * goes to showCheckingData.
     */
    public void requestSWDChecking(SWDRequestBean request, String authToken) {
        mRxManage.add(mModel.requestSwdCheck(request, authToken).subscribe(new RxSubscriber<Object>(mContext, false) {

            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("请稍后...");
            }

            @Override
            protected void onSuccess(Object dataBeanBean) {
                mView.hideLoading();
                // dataBeanBean is an untyped Object, so the view must know its real shape.
                mView.showCheckingData(dataBeanBean);
            }

            @Override
            protected void onFailure(String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        }));
    }
}
