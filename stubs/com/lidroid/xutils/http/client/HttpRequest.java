package com.lidroid.xutils.http.client;

/**
 * Stands in for xUtils 2 HttpRequest: the request method; the app only posts.
 */
public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
