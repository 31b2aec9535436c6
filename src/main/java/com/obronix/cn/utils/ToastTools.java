/*
 * Shows a toast with the given text for the platform's short or long duration, created and shown
 * in one call.
 */
package com.obronix.cn.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short or long toasts.
 */
public class ToastTools {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
