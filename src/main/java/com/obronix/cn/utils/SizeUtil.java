/*
 * Converts density-independent pixels to whole screen pixels.
 */
package com.obronix.cn.utils;

import android.content.Context;

/**
 * Converts dp to pixels.
 */
public class SizeUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
