/*
 * Per-page bookkeeping. Every request and bus listener goes into one CompositeSubscription, and
 * bus registrations are kept with their tags so clear can both unsubscribe them and remove them
 * from RxBus.
 */
package com.talnovan.common.baserx;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 一个页面的订阅与总线监听，页面销毁时 clear
 */
public class RxManager {
    public RxBus rxBus = RxBus.getInstance();
    // 本页面在总线上的注册：Observable -> tag
    private Map<Observable<?>, Object> observables = new HashMap<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * 监听 tag 上的事件，在 post 的线程里回调
     */
    public <T> void on(Object tag, Action1<T> action1) {
        Observable<T> observable = rxBus.register(tag);
        observables.put(observable, tag);
        compositeSubscription.add(observable.subscribe(action1));
    }

    /**
     * 加入一个订阅（网络请求），clear 时取消
     */
    public void add(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    /**
     * 取消所有订阅和总线注册
     */
    public void clear() {
        // In RxJava 1 a CompositeSubscription stays unsubscribed, so anything added after clear is
        // unsubscribed at once.
        compositeSubscription.unsubscribe();
        for (Map.Entry<Observable<?>, Object> entry : observables.entrySet()) {
            rxBus.unregister(entry.getValue(), entry.getKey());
        }
        observables.clear();
    }
}
