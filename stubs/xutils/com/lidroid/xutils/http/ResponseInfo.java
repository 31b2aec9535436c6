// Stand-in for xUtils 2's HTTP part: the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * A successful response; {@link #result} is its body.
 */
public class ResponseInfo<T> {

    /**
     * Only the body is kept; xUtils also gives status and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
