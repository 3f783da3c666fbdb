/*
 * Keeps the running Application in a static field so that code without a Context, such as SpUtils,
 * can reach one; getAppContext returns null until onCreate has run.
 */
package com.talnovan.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * 基类 Application，保存全局 Context
 */
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
