// Stand-in for xUtils 2's HTTP part: sends requests over HttpURLConnection on a background thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HTTP requests on a small thread pool and reports every callback on the main thread.
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * Nothing is returned here, while xUtils' send returns an HttpHandler through which the
     * request can be cancelled, so a request sent through this stub cannot be stopped.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = request(method, url, params, callBack, main);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<>(result));
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params,
                                  final RequestCallBack<String> callBack, Handler main) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            if (params != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", params.getContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    params.writeBody(out);
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new HttpException(status + " " + conn.getResponseMessage(), null);
            }
            final long total = conn.getContentLength();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                    final long current = body.size();
                    // Progress is reported only while the response is read, once per buffer, with
                    // isUploading always false, whereas xUtils also reports upload progress.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, current, false);
                        }
                    });
                }
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
