package com.example.http_lib.v2okhttp.callback;

/**
 * Answer of one request, on the main thread. The body is parsed with Gson into T, the type
 * argument of the subclass; a server error is a normal body and comes to onResponse.
 */
public abstract class OkRequestCallback<T> {

    public abstract void onResponse(T t);

    /**
     * The request failed on the network, or its body could not be parsed into T.
     */
    public abstract void onError(Exception e);
}
