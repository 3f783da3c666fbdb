/*
 * Converts dp to whole pixels using the current display density.
 */
package com.talnovan.jiankangbao.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values. Example: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5.0, which gives 5.
        return (int) (dp * density + 0.5f);
    }
}
