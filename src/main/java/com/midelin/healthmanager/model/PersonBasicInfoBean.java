/*
 * Serializable holder for basic health-record info, with getters and setters for name, birthday,
 * gender and BMI; every field is a String, which is itself serializable, so the whole object can
 * be passed as an intent extra.
 */
package com.midelin.healthmanager.model;

import java.io.Serializable;

/**
 * 健康档案 基本信息 (MineFragment -> HealthRecordsActivity, extra "basicinfo")
 */
public class PersonBasicInfoBean implements Serializable {
    private String name;
    private String birthday;
    private String gender;
    /**
     * bmi is text, so any calculation or threshold check needs parsing first.
     */
    private String bmi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }
}
