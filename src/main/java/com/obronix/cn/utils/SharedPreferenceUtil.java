/*
 * Keeps string key-value pairs in one private preference file reached through the application
 * context, so every caller reads and writes the same store.
 */
package com.obronix.cn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obronix.cn.MyApplication;

/**
 * Reads and writes the app's saved values (UID, userInfo, ...) as strings in one preference file,
 * through the application context.
 */
public class SharedPreferenceUtil {

    static final String FILE_NAME = "app_info";

    private static SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getInfoFromShared(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * Stores the value as its string form, e.g. a login time 1700000000000L as "1700000000000".
     */
    public static void setInfoToShared(String key, Object value) {
        // apply() writes in the background without blocking the caller; a null value becomes the
        // text "null" through String.valueOf, so reading it back returns "null" and not the
        // default.
        getPreferences().edit().putString(key, String.valueOf(value)).apply();
    }
}
