// Stand-in for xUtils 2's HTTP part: the error handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

/**
 * A failed request: a non-2xx status or an I/O error.
 */
public class HttpException extends Exception {

    /**
     * Keeps only message and cause; xUtils also carries an exception code.
     */
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
