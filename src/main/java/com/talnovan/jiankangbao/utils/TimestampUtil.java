/*
 * Builds a report number by appending the current local time, to the millisecond, to the device
 * serial.
 */
package com.talnovan.jiankangbao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生成报告编号
 */
public class TimestampUtil {

    /**
     * 设备号加上当前时间（精确到毫秒），如 sn 为 "123" 时得到 "12320240501093015123"
     */
    public static String getTimestamp(String sn) {
        // A new formatter is created on every call, so no formatter is shared between threads.
        return sn + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }
}
