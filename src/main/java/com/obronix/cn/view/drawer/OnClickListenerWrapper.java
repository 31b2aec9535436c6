/*
 * Drops any click that comes less than 800 ms after the previous one and passes the rest to
 * onSingleClick. The timestamp is static, so every instance and every view using one shares a
 * single window.
 */
package com.obronix.cn.view.drawer;

import android.view.View;

/**
 * 防止连续点击
 */

public abstract class OnClickListenerWrapper implements View.OnClickListener {
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (!isFastDuplicateClick())
            onSingleClick(v);
    }

    protected boolean isFastDuplicateClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 800) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    protected abstract void onSingleClick(View v);
}
