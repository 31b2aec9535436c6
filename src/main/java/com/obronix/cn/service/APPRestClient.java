/*
 * Supplies the HTTP client the screens send requests with. Each call builds a new client, so no
 * settings or state carry over between requests.
 */
package com.obronix.cn.service;

import com.lidroid.xutils.HttpUtils;

/**
 * Hands out the HTTP client the screens send their API requests with.
 */
public class APPRestClient {

    public HttpUtils getHttpClient() {
        // A fresh instance every call; nothing is cached or shared.
        return new HttpUtils();
    }
}
