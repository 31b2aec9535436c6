package com.obronix.cn.utils.okhttp.callback;

/**
 * Description: callback
 */
public abstract class PollingCallback implements ResponseCallback {
    private int currentcount = 0;


    @Override
    public void OnSuccess(String classinfo) {
        // Forwards currentcount, which nothing here changes, so count is always 0.
        OnSuccess(currentcount, classinfo);
    }


    abstract void OnSuccess(int count, String classinfo);
}
