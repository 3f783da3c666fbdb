package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.request.SWDRequestBean;
import com.talnovan.jiankangbao.ui.bean.request.XDRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.XDResponseBean;
import com.talnovan.jiankangbao.ui.contract.CheckingContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.c_2;
import rx.schedulers.Schedulers;

/**
 * Each method passes its arguments unchanged to Api.getApiService() and then calls Schedulers.b()
 * followed by AndroidSchedulers.mainThread(), as every model class does.
 */
public class CheckingModelImp implements CheckingContract.Model {

    @Override
    public c_2<XDResponseBean> requestXdCheck(XDRequestBean request, String token,
                                                                      String id, String purpose) {
        return Api.getApiService().requestXdCheck(request, token, id, purpose)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    /**
     * The response type is Object, so callers get the body untyped and must cast it themselves.
     */
    @Override
    public c_2<Object> requestSwdCheck(
            SWDRequestBean request, String token) {
        return Api.getApiService().requestSwdCheck(request, token)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }
}
