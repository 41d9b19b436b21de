/*
 * Builds a parameter map from res_id, type and action and posts it through HttpImpl to the
 * click-event URL. The callback is handed to enqueue, which reports the response or failure to it.
 */
package com.midelin.healthmanager.request;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;

import java.util.HashMap;

public class RequestLikeClick {
    public static void clickLike(OkRequestCallback<?> callback, String res_id, String type, String action, int like) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("res_id", res_id);
        hashMap.put("type", type);
        hashMap.put("action", action);
        HttpImpl.postParams()
                .url(Constant.CLICK_EVENT)
                .request(new OkHttpBaseRequest(hashMap))
                .build()
                .enqueue(callback);
    }
}
