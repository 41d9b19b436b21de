/*
 * Mutable holder for one selected video's path, id, title and content, all plain strings set
 * together by the constructor and read or replaced one at a time through getters and setters.
 */
package com.zhihu.matisse.internal.model;

public class FlutterSelectImageModel {
    public FlutterSelectImageModel(String myVideoPath, String myVideoId, String myTitle, String myContent) {
        this.myVideoPath = myVideoPath;
        this.myVideoId = myVideoId;
        this.myTitle = myTitle;
        this.myContent = myContent;
    }

    /**
     * Package-private, so classes in this package can read and write these directly, bypassing the
     * accessors.
     */
    String myVideoPath;
    String myVideoId;
    String myTitle;
    String myContent;

    public String getMyVideoPath() {
        return myVideoPath;
    }

    public void setMyVideoPath(String myVideoPath) {
        this.myVideoPath = myVideoPath;
    }

    public String getMyVideoId() {
        return myVideoId;
    }

    public void setMyVideoId(String myVideoId) {
        this.myVideoId = myVideoId;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public String getMyContent() {
        return myContent;
    }

    public void setMyContent(String myContent) {
        this.myContent = myContent;
    }
}
