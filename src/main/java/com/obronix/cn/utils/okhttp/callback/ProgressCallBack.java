/*
 * Adds an OnStart notification to the success, failure and finish callbacks of ResponseCallback.
 */
package com.obronix.cn.utils.okhttp.callback;

public interface ProgressCallBack extends ResponseCallback {

    void OnStart();

}
