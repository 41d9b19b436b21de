package com.example.http_lib.v2okhttp.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of one request: a map (query, form fields or multipart text parts, by verb) or the
 * JSON string that postJson sends.
 */
public class OkHttpBaseRequest {

    private final Map<String, Object> params;
    private final String json;

    public OkHttpBaseRequest() {
        this(new HashMap<String, Object>());
    }

    public OkHttpBaseRequest(Map<String, Object> params) {
        this.params = params;
        this.json = null;
    }

    public OkHttpBaseRequest(String json) {
        this.params = new HashMap<>();
        this.json = json;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getJson() {
        return json;
    }
}
