/*
 * Wraps one SharedPreferences file held in a static field and reached through a lazily created
 * instance. init is an instance method, so callers run getInstance().init(context), and every
 * getter and setter uses that file afterwards. Writes go through apply, so reads see the new value
 * at once while the disk write happens later. Lists and user info are stored as Gson JSON strings
 * under their key.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midelin.healthmanager.model.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key/value store. It opens the same file as TUIKit's
 * com.tencent.qcloud.tim.uikit.modules.SharedPreferencesUtils, so both read the keys the app writes ("uid").
 * init must run before any other method.
 */
public class SharedPreferencesUtils {
    private static final String SP_NAME = "";
    /**
     * Static, so init on any instance sets the file for all instances; it stays null until init
     * runs.
     */
    private static SharedPreferences mPres;
    private static SharedPreferencesUtils mInstance;

    public void init(Context context) {
        mPres = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance() {
        if (mInstance == null)
            mInstance = new SharedPreferencesUtils();
        return mInstance;
    }

    //根据key获取String类型的数据，没有时为""
    public String getString(String key) {
        return mPres.getString(key, "");
    }

    //根据key获取Int类型的数据，没有时为0
    public int getInt(String key) {
        return mPres.getInt(key, 0);
    }

    public void putString(String key, String value) {
        mPres.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPres.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        mPres.edit().remove(key).apply();
    }

    /**
     * 保存List，存为json
     */
    public <T> void setDataList(String tag, List<T> dataList) {
        // Gson serialises the list by its runtime element types; getMedicindeDataList reads it
        // back only as generic objects.
        putString(tag, new Gson().toJson(dataList));
    }

    /**
     * 保存ArrayList，存为json；null 时删除该 key
     */
    public void putArrayList(String key, ArrayList<?> list) {
        if (list == null) {
            remove(key);
        } else {
            setDataList(key, list);
        }
    }

    public void setMedicindeDataList(String tag, List dataList) {
        setDataList(tag, dataList);
    }

    /**
     * 读取setDataList存的List，元素为Gson的Map/List/String/Double，没有时为空List
     */
    public List getMedicindeDataList(String tag) {
        // A missing key passes null to fromJson, which returns null and leads to the new empty
        // list; a stored [1,2] reads back as [1.0,2.0].
        List<Object> dataList = new Gson().fromJson(mPres.getString(tag, null), new TypeToken<List<Object>>() {
        }.getType());
        return dataList == null ? new ArrayList<>() : dataList;
    }

    public List getMedicindeFrequencyDataList(String tag) {
        return getMedicindeDataList(tag);
    }

    public void setUserInfo(String key, UserInfoModel.Data data) {
        putString(key, new Gson().toJson(data));
    }

    /**
     * 没有时为null
     */
    public UserInfoModel.Data getUserInfo(String key) {
        return new Gson().fromJson(mPres.getString(key, null), UserInfoModel.Data.class);
    }
}
