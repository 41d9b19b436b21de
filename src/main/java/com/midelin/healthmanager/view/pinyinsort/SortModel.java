/*
 * Plain data holder for one list row, with a getter and setter per field and no checks.
 * sortLetters is stored exactly as given, so whatever fills it decides which index letter the row
 * falls under.
 */
package com.midelin.healthmanager.view.pinyinsort;

/**
 * 群成员列表的一行：成员 id、昵称、头像、真实姓名和拼音首字母（A-Z 或 "#"）。
 */
public class SortModel {

    private String id;
    private String name;
    private String url;
    private String realName;
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
