package com.obronix.cn.utils.okhttp.callback;

/**
 * Description: callback
 */
public abstract class PollingCallback implements ResponseCallback {
    private int currentcount = 0;


    @Override
    public void OnSuccess(String classinfo) {
        // Forwards the number of successful responses so far, this one included.
        OnSuccess(++currentcount, classinfo);
    }


    abstract void OnSuccess(int count, String classinfo);
}
