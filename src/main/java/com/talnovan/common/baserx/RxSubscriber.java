package com.talnovan.common.baserx;

import android.content.Context;

import com.talnovan.common.commonutils.NetworkUtils;
import com.talnovan.common.commonwidget.LoadingDialog;

import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 请求的订阅者：成功交给 onSuccess，任何错误变成可读的提示交给 onFailure；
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
        if (!NetworkUtils.isConnected(mContext)) {
            onFailure("网络不可用，请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            onFailure("请求超时，请稍后再试");
        } else {
            onFailure(e.getMessage());
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String message);
}
