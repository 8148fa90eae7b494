package com.lidroid.xutils.http;

/**
 * Stands in for xUtils 2 ResponseInfo: the answer of a successful request.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
