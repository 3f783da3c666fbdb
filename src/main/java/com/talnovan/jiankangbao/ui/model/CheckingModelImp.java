/*
 * Builds the two analysis requests used by the checking screen, one with a typed XDResponseBean
 * result and one with an untyped Object result; CheckingPresenter subscribes to both.
 */
package com.talnovan.jiankangbao.ui.model;

import com.talnovan.jiankangbao.api.Api;
import com.talnovan.jiankangbao.ui.bean.request.SWDRequestBean;
import com.talnovan.jiankangbao.ui.bean.request.XDRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.XDResponseBean;
import com.talnovan.jiankangbao.ui.contract.CheckingContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Each method passes its arguments unchanged to Api.getApiService() and then subscribes on
 * Schedulers.io() and observes on AndroidSchedulers.mainThread(), as every model class does.
 */
public class CheckingModelImp implements CheckingContract.Model {

    @Override
    public Observable<XDResponseBean> requestXdCheck(XDRequestBean request, String token,
                                                                      String id, String purpose) {
        // token, id and purpose reach analysisEcg in this same order, so swapping any of these
        // String arguments would still compile but would send the wrong values.
        return Api.getApiService().analysisEcg(request, token, id, purpose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> requestSwdCheck(
            SWDRequestBean request, String token) {
        // Because the result type is Object, no parsing happens here; callers must inspect or cast
        // the result themselves.
        return Api.getApiService().analysisDds(request, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
