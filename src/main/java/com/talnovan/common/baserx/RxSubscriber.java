/*
 * Base subscriber for requests. If asked, it shows the shared LoadingDialog when subscription
 * starts and closes it on completion or error. Each item goes to onSuccess and the error's message
 * to onFailure.
 */
package com.talnovan.common.baserx;

import android.content.Context;

import com.talnovan.common.commonwidget.LoadingDialog;

import rx.Subscriber;

/**
 * 请求的订阅者：成功交给 onSuccess，错误的消息交给 onFailure；
 * showDialog 为 true 时请求期间显示加载框
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private boolean showDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            // LoadingDialog keeps one dialog, so a second request with showDialog replaces the
            // first dialog, and whichever request ends first closes it.
            LoadingDialog.show(mContext);
        }
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            LoadingDialog.dismiss();
        }
        // Throwable.getMessage() can be null, so onFailure may receive null.
        onFailure(e.getMessage());
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String message);
}
