/*
 * Single shared logger that writes info and error lines under one fixed tag through
 * android.util.Log.
 */
package com.talnovan.jiankangbao.utils;

import android.util.Log;

/**
 * 应用日志，统一 tag
 */
public class Logger {

    private static final String TAG = "jiankangbao";
    private static Logger instance;

    private Logger() {
    }

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void info(Object msg) {
        // String.valueOf lets any object, or null, be logged; null prints as "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }
}
