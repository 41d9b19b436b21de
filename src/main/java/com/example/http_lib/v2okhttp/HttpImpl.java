package com.example.http_lib.v2okhttp;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds one request and sends it through the app's shared OkHttpClient: get() sends the
 * parameters as a query, postParams() as form fields, postForm() as multipart parts, postJson()
 * the JSON string. The body is parsed with Gson into the callback's type argument and handed to
 * it on the main thread.
 */
public class HttpImpl {

    /**
     * Origin of the app's API, as its URLs write it.
     */
    public static final String API_ORIGIN = "https://api.healthapp.example/v1/";
    /**
     * The one setting that says where the API origin is served: a system property holding the
     * base URL that replaces API_ORIGIN.
     */
    public static final String API_SETTING = "healthapp.api";

    private static final Interceptor API_BASE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            if (url.startsWith(API_ORIGIN)) {
                request = request.newBuilder().url(apiBase() + url.substring(API_ORIGIN.length())).build();
            }
            return chain.proceed(request);
        }
    };
    /**
     * Where API_ORIGIN is served, from the setting API_SETTING.
     */
    public static String apiBase() {
        return System.getProperty(API_SETTING, "http://127.0.0.1:8089/v1/");
    }

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder().addInterceptor(API_BASE).build();
    private static final Gson GSON = new Gson();

    private static volatile OkHttpClient client = BASE_CLIENT;
    private static volatile ResponeInterceptor responeInterceptor;

    private final String verb;
    private String url;
    private OkHttpBaseRequest request = new OkHttpBaseRequest();
    private DefLoad load;
    private LifecycleOwner owner;

    private HttpImpl(String verb) {
        this.verb = verb;
    }

    public static HttpImpl get() {
        return new HttpImpl("get");
    }

    public static HttpImpl get(String url) {
        return get().url(url);
    }

    public static HttpImpl postParams() {
        return new HttpImpl("params");
    }

    public static HttpImpl postParams(String url) {
        return postParams().url(url);
    }

    public static HttpImpl postForm() {
        return new HttpImpl("form");
    }

    public static HttpImpl postJson() {
        return new HttpImpl("json");
    }

    /**
     * Puts interceptor on the shared client and lets responeInterceptor see every response body.
     * A later call replaces both.
     */
    public static void addInterceptors(Interceptor interceptor, ResponeInterceptor responeInterceptor) {
        client = BASE_CLIENT.newBuilder().addInterceptor(interceptor).build();
        HttpImpl.responeInterceptor = responeInterceptor;
    }

    public HttpImpl url(String url) {
        this.url = url;
        return this;
    }

    public HttpImpl request(OkHttpBaseRequest request) {
        this.request = request;
        return this;
    }

    /**
     * Shows load from enqueue until the answer is handed over; null shows nothing.
     */
    public HttpImpl load(DefLoad load) {
        this.load = load;
        return this;
    }

    /**
     * An answer is handed to the callback only while owner is alive: created and not destroyed.
     */
    public HttpImpl bind(LifecycleOwner owner) {
        this.owner = owner;
        return this;
    }

    public HttpImpl build() {
        return this;
    }

    public <T> void enqueue(OkRequestCallback<T> callback) {
        enqueueUploadFile(null, null, callback, null);
    }

    /**
     * Sends files as file parts of a postForm request, each under its field name; when there are
     * fewer names than files, the last name is used for the rest. tag is set on the OkHttp
     * request.
     */
    public <T> void enqueueUploadFile(File[] files, String[] fieldNames, final OkRequestCallback<T> callback, Object tag) {
        Request httpRequest;
        try {
            httpRequest = new Request.Builder().url(httpUrl()).method("get".equals(verb) ? "GET" : "POST", body(files, fieldNames)).tag(tag).build();
        } catch (RuntimeException e) {
            deliver(null, () -> callback.onError(e));
            return;
        }
        if (load != null) {
            load.show();
        }
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, () -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                try {
                    T model = GSON.fromJson(body, modelType(callback));
                    if (model == null) {
                        throw new JsonParseException("empty body");
                    }
                    deliver(body, () -> callback.onResponse(model));
                } catch (RuntimeException e) {
                    deliver(body, () -> callback.onError(e));
                }
            }
        });
    }

    private HttpUrl httpUrl() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if ("get".equals(verb)) {
            for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
                if (param.getValue() != null) {
                    builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        return builder.build();
    }

    private RequestBody body(File[] files, String[] fieldNames) {
        if ("get".equals(verb)) {
            return null;
        }
        if ("json".equals(verb)) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getJson());
        }
        if ("params".equals(verb)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return form.build();
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
            // A File in the map is sent through enqueueUploadFile's files.
            if (param.getValue() != null && !(param.getValue() instanceof File)) {
                form.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        for (int i = 0; files != null && i < files.length; i++) {
            String name = fieldNames[Math.min(i, fieldNames.length - 1)];
            form.addFormDataPart(name, files[i].getName(), RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        return form.build();
    }

    private static Type modelType(OkRequestCallback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    /**
     * On the main thread: ends the loader, shows body to the response interceptor, then hands
     * the answer over only while the bound owner is created and not destroyed (a destroyed
     * fragment reads INITIALIZED again).
     */
    private void deliver(final String body, final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (load != null) {
                load.dismiss();
            }
            ResponeInterceptor interceptor = responeInterceptor;
            if (body != null && interceptor != null) {
                interceptor.onIntercept(url, body);
            }
            if (owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                answer.run();
            }
        });
    }
}
