/*
 * Holds a steps-to-energy conversion result: kcal as text, and an EqFood that describes an
 * equivalent food by name, unit, kcal, image and count.
 */
package com.midelin.healthmanager.model;

public class StepConverModel {

    public int code;
    public Data data;
    public int error_code;
    public String error_msg;

    public class Data {
        /**
         * kcal : 42.37000000000
         */

        public String kcal;
        /**
         * Holds the food fields; food_unit, food_kcal and eq_food_num are all Strings, and the
         * units are written inside the text in the sample.
         */
        public EqFood eq_food;

        public class EqFood {
            /**
             * food_name : 饼干
             * food_unit : 312g
             * food_kcal : 50kcal
             * eq_food_num : 1
             */

            public String food_name;
            public String food_unit;
            public String food_kcal;
            public String food_image;
            public String eq_food_num;
        }
    }
}
