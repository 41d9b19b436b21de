/*
 * A two-level timeline: each TimeLine has its own text and a list of ItemData entries that hold
 * only text.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class ProjectTimeLineModel {


    public List<TimeLine> list;

    public static class TimeLine{
        public String text;
        public List<ItemData> itemdata;
        public static class ItemData{
            public String text;
        }
    }
}
