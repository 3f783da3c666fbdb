/*
 * Reads and writes string and int values in one private SharedPreferences file through the
 * application context, so BaseApplication.onCreate must have run first.
 */
package com.talnovan.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnovan.common.baseapp.BaseApplication;

/**
 * SharedPreferences 工具，整个应用用同一个文件
 */
public class SpUtils {
    private static final String FILE_NAME = "jiankangbao_sp";

    private static SharedPreferences getSp() {
        return BaseApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        // Missing keys read as an empty string here and as 0 in getInt, so they cannot be told
        // apart from stored empty or zero values.
        return getSp().getString(key, "");
    }

    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }

    public static void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        getSp().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }
}
