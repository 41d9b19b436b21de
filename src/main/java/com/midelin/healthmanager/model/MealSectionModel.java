/*
 * Lists meal sections, where each MealSection pairs a name with a type number kept as a string, so
 * compare it as text.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * 餐段（FOOD_MEAL_SECTION）：名称和类型编号
 */
public class MealSectionModel {
    public int code;
    public int error_code;
    public String error_msg;
    public Data data;

    public static class Data {
        public List<MealSection> list;

        public static class MealSection {
            public String name;
            public String type;
        }
    }
}
