/*
 * Checks that a string is exactly 11 digits starting with 1.
 */
package com.talnovan.jiankangbao.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /**
     * 大陆手机号：1 开头共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isValid(Context context, String phone) {
        // Example: "12345678901" matches and "0123456789" doesn't; a null phone throws.
        return MOBILE.matcher(phone).matches();
    }
}
