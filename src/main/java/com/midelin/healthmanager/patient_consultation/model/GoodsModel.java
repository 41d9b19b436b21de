/*
 * Holds one prescribed medicine as parsed. @SerializedName maps snake_case keys onto camelCase
 * fields, while usage, frequency, dose, days and remark use keys equal to their names. All values
 * are strings, and a getter returns null when its key was absent.
 */
package com.midelin.healthmanager.patient_consultation.model;

import com.google.gson.annotations.SerializedName;

/**
 * One medicine of a prescription (PRESCRIPTION_INFO's goods): its name and how to take it.
 */
public class GoodsModel {

    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    private String usage;
    private String frequency;
    private String dose;
    private String days;
    @SerializedName("goods_num")
    private String goodsNum;
    private String remark;
    /**
     * usage_code and frequency_code arrive apart from usage and frequency; nothing here derives
     * one from the other.
     */
    @SerializedName("usage_code")
    private String usageCode;
    @SerializedName("frequency_code")
    private String frequencyCode;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getUsage() {
        return usage;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getDose() {
        return dose;
    }

    public String getDays() {
        return days;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getUsageCode() {
        return usageCode;
    }

    public String getFrequencyCode() {
        return frequencyCode;
    }
}
