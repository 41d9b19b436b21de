package com.midelin.healthmanager;

import com.example.http_lib.v2okhttp.HttpImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import okhttp3.Interceptor;

/**
 * Holds the app's requests to one path (e.g. "course/detail") until release(), keeping their queries in asked and
 * the bodies handed to the app in answered. Other requests pass with the test token.
 */
public final class HeldRequests {

    public final List<String> asked = new CopyOnWriteArrayList<>();
    public final List<String> answered = new CopyOnWriteArrayList<>();
    private final Semaphore gate = new Semaphore(0);

    public HeldRequests(String path) {
        this(path, TestLogin.TOKEN_HEADER);
    }

    /** then answers a held request once it is let go. */
    public HeldRequests(String path, Interceptor then) {
        HttpImpl.addInterceptors(chain -> {
            if (!chain.request().url().encodedPath().endsWith(path)) {
                return TestLogin.TOKEN_HEADER.intercept(chain);
            }
            asked.add(chain.request().url().query());
            gate.acquireUninterruptibly();
            gate.release();
            return then.intercept(chain);
        }, (url, body) -> {
            if (url.endsWith(path)) {
                answered.add(body);
            }
        });
    }

    /** Lets the held requests and every later one go. */
    public void release() {
        gate.release();
    }
}
