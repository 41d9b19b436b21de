/*
 * Read-only view of a batch's week list, nested as reply, DataBean and ListBean, with one ListBean
 * per week holding only an id.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * 训练营批次的周列表（WEEK_LIST_INFO），按时间先后
 */
public class WeekListModel {

    private int error_code;
    private String error_msg;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The id is an int, so an id never set reads as 0; unlike most ids in this package it
             * is numeric rather than a string.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
