/*
 * Holds a page's view, model and context, plus an RxManager of its own that is separate from the
 * page's; mView and mModel stay null until a subclass calls attachView.
 */
package com.talnovan.common.base;

import android.content.Context;

import com.talnovan.common.baserx.RxManager;

/**
 * MVP 中的 Presenter：持有 View、Model 和本页面的订阅。
 * 由 BaseActivity / BaseFragment 按类型参数创建，并交给它 context。
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    public void attachView(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    /**
     * 页面销毁时取消所有请求
     */
    public void onDestroy() {
        mRxManage.clear();
    }
}
