/*
 * Contract for submitting a user's profile. The same UploadUserInfoRequestBean feeds both
 * uploading the info and adding a checked user, and each call returns an Observable whose result
 * the view shows.
 */
package com.talnovan.jiankangbao.ui.contract;

import com.talnovan.common.base.BaseModel;
import com.talnovan.common.base.BasePresenter;
import com.talnovan.common.base.BaseView;
import com.talnovan.jiankangbao.ui.bean.request.UploadUserInfoRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.AddCheckUserRespBean;
import com.talnovan.jiankangbao.ui.bean.response.UploadUserInfoResponseBean;

import rx.Observable;

public interface RegisterUserInfoContract {

    interface View extends BaseView {
        void showUploadUserInfo(UploadUserInfoResponseBean result);
        void showAddCheckUser(AddCheckUserRespBean result);

    }

    interface Model extends BaseModel {
        Observable<UploadUserInfoResponseBean> uploadUserInfo(UploadUserInfoRequestBean requestBeans, String systemParameter);
        /**
         * Takes the same arguments as uploadUserInfo plus a leading customer id.
         */
        Observable<AddCheckUserRespBean> addCheckUser(int mCustomerId, UploadUserInfoRequestBean requestBeans, String systemParameter);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
