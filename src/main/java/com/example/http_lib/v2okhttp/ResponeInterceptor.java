package com.example.http_lib.v2okhttp;

/**
 * Sees the body of every response, on the main thread, before the request's own callback.
 */
public interface ResponeInterceptor {
    void onIntercept(String url, String body);
}
