// Stand-in for xUtils 2's HTTP part: holds the request method names.
package com.lidroid.xutils.http.client;

/**
 * Holder of {@link HttpMethod}.
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    /** The HTTP method of a request. */
    public enum HttpMethod {
        /**
         * Only POST exists here; xUtils also has GET, PUT, DELETE and others.
         */
        POST
    }
}
