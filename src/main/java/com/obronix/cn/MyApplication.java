/*
 * Stores the application context in a static field when the app process starts, so static helpers
 * can get a Context through getContext.
 */
package com.obronix.cn;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for helpers called without one, such as
 * SharedPreferenceUtil and FileUtil.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
