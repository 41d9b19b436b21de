/*
 * Wraps one SharedPreferences file in a lazily created singleton. The file is held in the static
 * mPres, so init(Context) must run before any read, write or clear. Missing keys read as "", 0 or
 * 0L. Lists of conversations are stored as one Gson JSON string under a caller-chosen tag and read
 * back into a LinkedList.
 */
package com.tencent.qcloud.tim.uikit.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.LinkedList;

public class SharedPreferencesUtils {
    private static final String SP_NAME = "";
    private static SharedPreferences mPres;
    private static SharedPreferencesUtils mInstance;

    public void init(Context context) {
        // Every later call reads this static field, so calling these methods before init fails
        // with a NullPointerException.
        mPres = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

    }

    public void clear() {
        SharedPreferences.Editor edit = mPres.edit();
        edit.clear();
        // apply writes in the background, while the in-memory values change at once.
        edit.apply();
    }

    public static SharedPreferencesUtils getInstance() {
        if (mInstance == null)
            mInstance = new SharedPreferencesUtils();
        return mInstance;
    }

    //根据key获取String类型的数据
    public String getString(String key) {
        return mPres.getString(key, "");
    }

    //根据key获取Int类型的数据
    public int getInt(String key) {
        return mPres.getInt(key, 0);
    }

    //根据key获取long类型的数据
    public Long getLong(String key) {
        // The result is boxed into a Long, and a missing key reads as 0.
        return mPres.getLong(key, 0L);
    }

    //存String类型数据
    public void putString(String key, String value) {
        SharedPreferences.Editor edit = mPres.edit();
        edit.putString(key, value);
        edit.apply();
    }

    //存储int类型数据
    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = mPres.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * 保存List<ConversationInfo>
     */
    public void setDataList(String tag, LinkedList<ConversationInfo> dataList) {
        // A null or empty list is not written, so any list already stored under the tag stays in
        // place.
        if (null == dataList || dataList.size() <= 0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        SharedPreferences.Editor editor = mPres.edit();
        editor.putString(tag, strJson);
        // Unlike the other setters, this uses commit, which writes synchronously before it
        // returns.
        editor.commit();
    }

    /**
     * 获取LinkedList<ConversationInfo>
     */
    public LinkedList<ConversationInfo> getDataList(String tag) {
        LinkedList<ConversationInfo> dataList = new LinkedList<ConversationInfo>();
        // A null default separates an absent tag from stored data. An absent tag returns a new
        // empty list.
        String strJson = mPres.getString(tag, null);
        if (null == strJson) {
            return dataList;
        }
        Gson gson = new Gson();
        dataList = gson.fromJson(strJson, new TypeToken<LinkedList<ConversationInfo>>() {
        }.getType());
        return dataList;

    }

}
