/*
 * Posts the params' form as a UTF-8 body on a daemon thread. It then posts to the main looper
 * either onLoading and onSuccess, or onFailure for a status of 300 or more or any exception.
 * Unlike xUtils 2, whose send returns an HttpHandler for cancelling, this send returns nothing.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for xUtils 2 HttpUtils: sends the form of a RequestParams with HttpURLConnection on a
 * background thread and hands the answer text to the callback on the main thread.
 */
public class HttpUtils {

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            public void run() {
                request(method, url, params, callBack, main);
            }
        }, "HttpUtils");
        thread.setDaemon(true);
        thread.start();
    }

    @SuppressWarnings("unchecked")
    private <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<T> callBack, Handler main) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method.name());
            byte[] body = params.toFormString().getBytes(StandardCharsets.UTF_8);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            final int code = conn.getResponseCode();
            if (code >= 300) {
                final String message = code + " " + conn.getResponseMessage();
                conn.disconnect();
                main.post(new Runnable() {
                    public void run() {
                        callBack.onFailure(new HttpException(message), message);
                    }
                });
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            conn.disconnect();
            final long size = buffer.size();
            final ResponseInfo<T> info = new ResponseInfo<T>((T) buffer.toString("UTF-8"));
            main.post(new Runnable() {
                public void run() {
                    callBack.onLoading(size, size, false);
                    callBack.onSuccess(info);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                public void run() {
                    callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                }
            });
        }
    }
}
