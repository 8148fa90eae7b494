package com.lidroid.xutils.exception;

/**
 * Stands in for xUtils 2 HttpException: a request that failed, by an HTTP error status or by the
 * connection itself.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
