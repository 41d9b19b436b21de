/*
 * Groups a named list of WeekReportListModel items with two display flags; the fields are public
 * and the accessors reach the same fields, so both ways of access see one state.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class WeekListInfoModel {

    public String name;
    /**
     * Both flags start false and stay so until set through the field or the setter.
     */
    public boolean showBottomView;
    public boolean showEmptyView;
    public List<WeekReportListModel> data;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowBottomView() {
        return showBottomView;
    }

    public void setShowBottomView(boolean showBottomView) {
        this.showBottomView = showBottomView;
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public List<WeekReportListModel> getData() {
        return data;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<WeekReportListModel> data) {
        this.data = data;
    }
}
