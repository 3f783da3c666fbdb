/*
 * Process-wide event bus. Each register call makes a new subject under its tag and returns it as
 * that listener's Observable. post pushes a value into every subject of the tag, and unregister
 * drops one subject or the whole tag. RxManager makes these calls for pages.
 */
package com.talnovan.common.baserx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线，整个进程只有一个：按 tag 注册，post 发给该 tag 下的所有注册者
 */
public class RxBus {
    private static RxBus instance;
    private Map<Object, List<Subject>> subjectMap = new HashMap<>();

    private RxBus() {
    }

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * 注册 tag，返回收这个 tag 事件的 Observable
     */
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> subjectList = subjectMap.get(tag);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subjectMap.put(tag, subjectList);
        }
        // SerializedSubject makes posts from different threads reach a subscriber one at a time; a
        // PublishSubject delivers only values posted after subscription.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    /**
     * 取消 tag 下的所有注册
     */
    public synchronized void unregister(Object tag) {
        subjectMap.remove(tag);
    }

    /**
     * 取消 tag 下的一个注册
     */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> subjectList = subjectMap.get(tag);
        if (subjectList != null) {
            // Removal by equality works because the Observable passed in is the subject that
            // register returned.
            subjectList.remove(observable);
            if (subjectList.isEmpty()) {
                subjectMap.remove(tag);
            }
        }
    }

    /**
     * 发送事件给 tag 下的所有注册者
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList;
        synchronized (this) {
            subjectList = subjectMap.get(tag);
            if (subjectList == null) {
                return;
            }
            // The list is copied under the lock and delivered outside it, so a listener may
            // register or unregister from its callback during the loop.
            subjectList = new ArrayList<>(subjectList);
        }
        for (Subject subject : subjectList) {
            subject.onNext(content);
        }
    }
}
