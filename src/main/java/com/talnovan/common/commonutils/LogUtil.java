/*
 * Debug logging under one fixed tag.
 */
package com.talnovan.common.commonutils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {
    private static final String TAG = "jiankangbao";

    /**
     * msg 带参数时按 String.format 格式化
     */
    public static void logd(String msg, Object... args) {
        // Formats only when arguments are given: logd("%d ms", 5) logs 5 ms, while logd("100%")
        // logs the text unchanged.
        Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
    }
}
