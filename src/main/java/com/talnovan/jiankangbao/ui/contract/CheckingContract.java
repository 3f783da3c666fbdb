/*
 * Ties the checking screen's view, model and presenter together. Each model call turns a request
 * bean plus a token into an RxJava Observable, and the view shows what comes back.
 */
package com.talnovan.jiankangbao.ui.contract;

import com.talnovan.common.base.BaseModel;
import com.talnovan.common.base.BasePresenter;
import com.talnovan.common.base.BaseView;
import com.talnovan.jiankangbao.ui.bean.request.SWDRequestBean;
import com.talnovan.jiankangbao.ui.bean.request.XDRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.XDResponseBean;

import rx.Observable;

public interface CheckingContract {

    /**
     * 对应界面的操作，包括界面的展示和对应界面事件（比如点击）
     */
    interface View extends BaseView {
        void showXDResponse(XDResponseBean checkingData);

        /**
         * Accepts any type, matching the untyped Observable<Object> that requestSwdCheck returns.
         */
        void showCheckingData(Object data);
    }

    interface Model extends BaseModel {
        Observable<Object> requestSwdCheck(SWDRequestBean checkingData, String token);

        /**
         * Takes the serial and path as separate arguments, because XDRequestBean holds only the
         * payload.
         */
        Observable<XDResponseBean> requestXdCheck(XDRequestBean checkingData, String sn, String path, String token);
    }

    /**
     * Has no members of its own; it only binds BasePresenter to this contract's View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
