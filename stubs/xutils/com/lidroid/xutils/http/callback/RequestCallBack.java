// Stand-in for xUtils 2's HTTP part: the callbacks of a request, all called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the progress and the outcome of one request, on the main thread.
 */
public abstract class RequestCallBack<T> {

    /** Called before the request is sent. */
    public void onStart() {
    }

    /** Called as the response body comes in. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
