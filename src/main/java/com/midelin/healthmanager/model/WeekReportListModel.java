/*
 * Holds one week-report item: a type string, three lists of chart groups and many named series,
 * each series an OneLineDataBean. An OneLineDataBean pairs a list of date and value points with a
 * least-squares record and a text. ThreeLineDataBean and FiveCornerBean group the same kind of
 * series again per list entry, as eight and six fields in their detail classes. Every value down
 * to the single points is a String, so the types only hold data; parsing, ordering and checks are
 * left to the caller, and no setter rejects null.
 */
package com.midelin.healthmanager.model;

import java.util.List;

/**
 * A new instance starts with every list and every series null; only what a caller sets is present.
 */
public class WeekReportListModel {

    /**
     * Public with no accessor, and nothing in this file reads it, so which lists or series an item
     * fills is not tied to this value here.
     */
    public String type;
    /**
     * Public, yet also behind getOneLineDataBeans and setOneLineDataBeans; both paths reach the
     * same field, and the list is stored and returned as is, not copied.
     */
    public List<OneLineDataBean> oneLineDataBeans;

    /**
     * These four series are private and reachable only through the accessors below;
     * ThreeLineDataDetail has fields of the same names, but those are separate storage, so setting
     * one never touches the other.
     */
    private OneLineDataBean index_statics_blood_one_tbr;
    private OneLineDataBean index_statics_blood_two_tbr;
    private OneLineDataBean index_statics_blood_one_tar;
    private OneLineDataBean index_statics_blood_two_tar;

    /**
     * Returns the stored bean itself, or null when no setter has run; no empty bean is made on
     * demand.
     */
    public OneLineDataBean getIndex_statics_blood_one_tbr() {
        return index_statics_blood_one_tbr;
    }

    /**
     * Overwrites the series with no check, so null clears it, and a bean set on two items is the
     * same object, so edits through one show in the other.
     */
    public void setIndex_statics_blood_one_tbr(OneLineDataBean index_statics_blood_one_tbr) {
        this.index_statics_blood_one_tbr = index_statics_blood_one_tbr;
    }

    public OneLineDataBean getIndex_statics_blood_two_tbr() {
        return index_statics_blood_two_tbr;
    }

    public void setIndex_statics_blood_two_tbr(OneLineDataBean index_statics_blood_two_tbr) {
        this.index_statics_blood_two_tbr = index_statics_blood_two_tbr;
    }

    public OneLineDataBean getIndex_statics_blood_one_tar() {
        return index_statics_blood_one_tar;
    }

    public void setIndex_statics_blood_one_tar(OneLineDataBean index_statics_blood_one_tar) {
        this.index_statics_blood_one_tar = index_statics_blood_one_tar;
    }

    public OneLineDataBean getIndex_statics_blood_two_tar() {
        return index_statics_blood_two_tar;
    }

    public void setIndex_statics_blood_two_tar(OneLineDataBean index_statics_blood_two_tar) {
        this.index_statics_blood_two_tar = index_statics_blood_two_tar;
    }

    /**
     * Returns the same list object the public field holds, so edits through either path show in
     * both.
     */
    public List<OneLineDataBean> getOneLineDataBeans() {
        return oneLineDataBeans;
    }

    public void setOneLineDataBeans(List<OneLineDataBean> oneLineDataBeans) {
        this.oneLineDataBeans = oneLineDataBeans;
    }

    /**
     * Declared between accessor groups; like oneLineDataBeans it is public and its accessors work
     * on this same field.
     */
    public List<ThreeLineDataBean> threeLineDataBeans;


    public List<ThreeLineDataBean> getThreeLineDataBeans() {
        return threeLineDataBeans;
    }

    public void setThreeLineDataBeans(List<ThreeLineDataBean> threeLineDataBeans) {
        this.threeLineDataBeans = threeLineDataBeans;
    }

    /**
     * Same pattern again: public field plus accessors, with the list kept by reference and null
     * until assigned.
     */
    public List<FiveCornerBean> fiveCornerBeans;

    public List<FiveCornerBean> getFiveCornerBeans() {
        return fiveCornerBeans;
    }

    public void setFiveCornerBeans(List<FiveCornerBean> fiveCornerBeans) {
        this.fiveCornerBeans = fiveCornerBeans;
    }

    /**
     * Twenty-two more private series, each with its own getter and setter below; every one starts
     * null, so a reader must check a series before using it.
     */
    private OneLineDataBean index_fasting_blood;
    private OneLineDataBean  index_after_breakfast_blood;
    private OneLineDataBean  index_statics_blood_diff;
    private OneLineDataBean  index_statics_blood_hba1c;
    private OneLineDataBean  index_statics_blood_tar;
    private OneLineDataBean  index_statics_blood_tbr;
    /**
     * These six pentagon series share names with the fields of FiveCornerDetailBean, yet the two
     * sets are distinct storage; filling one does not fill the other.
     */
    private OneLineDataBean  index_statics_blood_pentagon_tor;
    private OneLineDataBean  index_statics_blood_pentagon_area;
    private OneLineDataBean  index_statics_blood_pentagon_cv;
    private OneLineDataBean  index_statics_blood_pentagon_avg_glucose;
    private OneLineDataBean  index_statics_blood_pentagon_int_hyper;
    private OneLineDataBean  index_statics_blood_pentagon_int_hypo;
    /**
     * Kept apart from index_statics_blood_pentagon_tor; each has its own accessor pair and nothing
     * here copies one into the other.
     */
    private OneLineDataBean index_statics_blood_tor;
    private OneLineDataBean  index_weight;
    private OneLineDataBean  index_body_fat_ratio;
    /**
     * Diastolic and systolic also appear in ThreeLineDataDetail, again as separate fields with
     * separate values.
     */
    private OneLineDataBean  index_diastolic_pressure;
    private OneLineDataBean  index_systolic_pressure;
    private OneLineDataBean  index_the_waist;
    private OneLineDataBean  index_hipline;
    private OneLineDataBean  index_waist_hip_ratio;
    private OneLineDataBean  index_morning_pulse;
    private OneLineDataBean  index_uric_acid;

    public OneLineDataBean getIndex_fasting_blood() {
        return index_fasting_blood;
    }

    public void setIndex_fasting_blood(OneLineDataBean index_fasting_blood) {
        this.index_fasting_blood = index_fasting_blood;
    }

    public OneLineDataBean getIndex_after_breakfast_blood() {
        return index_after_breakfast_blood;
    }

    public void setIndex_after_breakfast_blood(OneLineDataBean index_after_breakfast_blood) {
        this.index_after_breakfast_blood = index_after_breakfast_blood;
    }

    public OneLineDataBean getIndex_statics_blood_diff() {
        return index_statics_blood_diff;
    }

    public void setIndex_statics_blood_diff(OneLineDataBean index_statics_blood_diff) {
        this.index_statics_blood_diff = index_statics_blood_diff;
    }

    public OneLineDataBean getIndex_statics_blood_hba1c() {
        return index_statics_blood_hba1c;
    }

    public void setIndex_statics_blood_hba1c(OneLineDataBean index_statics_blood_hba1c) {
        this.index_statics_blood_hba1c = index_statics_blood_hba1c;
    }

    public OneLineDataBean getIndex_statics_blood_tar() {
        return index_statics_blood_tar;
    }

    public void setIndex_statics_blood_tar(OneLineDataBean index_statics_blood_tar) {
        this.index_statics_blood_tar = index_statics_blood_tar;
    }

    public OneLineDataBean getIndex_statics_blood_tbr() {
        return index_statics_blood_tbr;
    }

    public void setIndex_statics_blood_tbr(OneLineDataBean index_statics_blood_tbr) {
        this.index_statics_blood_tbr = index_statics_blood_tbr;
    }

    public OneLineDataBean getIndex_statics_blood_pentagon_tor() {
        return index_statics_blood_pentagon_tor;
    }

    public void setIndex_statics_blood_pentagon_tor(OneLineDataBean index_statics_blood_pentagon_tor) {
        this.index_statics_blood_pentagon_tor = index_statics_blood_pentagon_tor;
    }

    public OneLineDataBean getIndex_statics_blood_pentagon_area() {
        return index_statics_blood_pentagon_area;
    }

    public void setIndex_statics_blood_pentagon_area(OneLineDataBean index_statics_blood_pentagon_area) {
        this.index_statics_blood_pentagon_area = index_statics_blood_pentagon_area;
    }

    public OneLineDataBean getIndex_statics_blood_pentagon_cv() {
        return index_statics_blood_pentagon_cv;
    }

    public void setIndex_statics_blood_pentagon_cv(OneLineDataBean index_statics_blood_pentagon_cv) {
        this.index_statics_blood_pentagon_cv = index_statics_blood_pentagon_cv;
    }

    public OneLineDataBean getIndex_statics_blood_pentagon_avg_glucose() {
        return index_statics_blood_pentagon_avg_glucose;
    }

    public void setIndex_statics_blood_pentagon_avg_glucose(OneLineDataBean index_statics_blood_pentagon_avg_glucose) {
        this.index_statics_blood_pentagon_avg_glucose = index_statics_blood_pentagon_avg_glucose;
    }

    public OneLineDataBean getIndex_statics_blood_pentagon_int_hyper() {
        return index_statics_blood_pentagon_int_hyper;
    }

    public void setIndex_statics_blood_pentagon_int_hyper(OneLineDataBean index_statics_blood_pentagon_int_hyper) {
        this.index_statics_blood_pentagon_int_hyper = index_statics_blood_pentagon_int_hyper;
    }

    public OneLineDataBean getIndex_statics_blood_pentagon_int_hypo() {
        return index_statics_blood_pentagon_int_hypo;
    }

    public void setIndex_statics_blood_pentagon_int_hypo(OneLineDataBean index_statics_blood_pentagon_int_hypo) {
        this.index_statics_blood_pentagon_int_hypo = index_statics_blood_pentagon_int_hypo;
    }

    public OneLineDataBean getIndex_statics_blood_tor() {
        return index_statics_blood_tor;
    }

    public void setIndex_statics_blood_tor(OneLineDataBean index_statics_blood_tor) {
        this.index_statics_blood_tor = index_statics_blood_tor;
    }

    /**
     * The body measures from here down use the same OneLineDataBean shape as the glucose series,
     * so code that reads one series' points, fit and text can read any of them unchanged.
     */
    public OneLineDataBean getIndex_weight() {
        return index_weight;
    }

    public void setIndex_weight(OneLineDataBean index_weight) {
        this.index_weight = index_weight;
    }

    public OneLineDataBean getIndex_body_fat_ratio() {
        return index_body_fat_ratio;
    }

    public void setIndex_body_fat_ratio(OneLineDataBean index_body_fat_ratio) {
        this.index_body_fat_ratio = index_body_fat_ratio;
    }

    public OneLineDataBean getIndex_diastolic_pressure() {
        return index_diastolic_pressure;
    }

    public void setIndex_diastolic_pressure(OneLineDataBean index_diastolic_pressure) {
        this.index_diastolic_pressure = index_diastolic_pressure;
    }

    public OneLineDataBean getIndex_systolic_pressure() {
        return index_systolic_pressure;
    }

    public void setIndex_systolic_pressure(OneLineDataBean index_systolic_pressure) {
        this.index_systolic_pressure = index_systolic_pressure;
    }

    public OneLineDataBean getIndex_the_waist() {
        return index_the_waist;
    }

    public void setIndex_the_waist(OneLineDataBean index_the_waist) {
        this.index_the_waist = index_the_waist;
    }

    public OneLineDataBean getIndex_hipline() {
        return index_hipline;
    }

    public void setIndex_hipline(OneLineDataBean index_hipline) {
        this.index_hipline = index_hipline;
    }

    /**
     * Stored as a series of its own; nothing here computes it from index_the_waist and
     * index_hipline.
     */
    public OneLineDataBean getIndex_waist_hip_ratio() {
        return index_waist_hip_ratio;
    }

    public void setIndex_waist_hip_ratio(OneLineDataBean index_waist_hip_ratio) {
        this.index_waist_hip_ratio = index_waist_hip_ratio;
    }

    public OneLineDataBean getIndex_morning_pulse() {
        return index_morning_pulse;
    }

    public void setIndex_morning_pulse(OneLineDataBean index_morning_pulse) {
        this.index_morning_pulse = index_morning_pulse;
    }

    public OneLineDataBean getIndex_uric_acid() {
        return index_uric_acid;
    }

    public void setIndex_uric_acid(OneLineDataBean index_uric_acid) {
        this.index_uric_acid = index_uric_acid;
    }

    /**
     * Static nested, so it can be made without a WeekReportListModel; it backs every named series
     * in this file and in both detail classes, so a change to it reaches all of them.
     */
    public static class OneLineDataBean{
        /**
         * Points in list order; nothing here sorts them by date or drops repeats, so order and
         * duplicates come from whoever fills the list.
         */
        private List<ListBean> list;
        /**
         * Sits beside the points but is not computed from them here; it only holds what was set
         * and stays null until setLeast_squares runs.
         */
        private LeastSquaresBean least_squares;
        /**
         * Free text carried with the series; no code in this file reads it.
         */
        private String  text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public LeastSquaresBean getLeast_squares() {
            return least_squares;
        }

        public void setLeast_squares(LeastSquaresBean least_squares) {
            this.least_squares = least_squares;
        }

        /**
         * Returns the live list, so adding or removing through it changes this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One point of the series: the day and its value.
         */
        public static class ListBean {
            /**
             * Both fields have getters only; no setter or constructor takes them, so outside
             * WeekReportListModel and its nested classes they can be filled only by reflection.
             */
            private String date;
            private String value;

            public String getDate() {
                return date;
            }

            /**
             * Returned as the raw String; parsing it with Double.parseDouble throws on null or on
             * text that is not a number.
             */
            public String getValue() {
                return value;
            }
        }

        /**
         * A non-static inner class, so each instance belongs to an OneLineDataBean and is created
         * as bean.new LeastSquaresBean().
         */
        public class LeastSquaresBean{
            /**
             * Intercept and coefficients are both unchecked Strings; turning them into numbers is
             * left to the caller.
             */
            private String intercept;

            public String getIntercept() {
                return intercept;
            }

            public void setIntercept(String intercept) {
                this.intercept = intercept;
            }

            public String getCoefficients() {
                return coefficients;
            }

            public void setCoefficients(String coefficients) {
                this.coefficients = coefficients;
            }

            /**
             * Declared after its accessors; field order has no effect on how Java resolves them.
             */
            private String coefficients;

        }

    }


    /**
     * Static, so it needs no outer instance; it only wraps a list of detail entries, and that list
     * stays null until set.
     */
    public static  class ThreeLineDataBean{


        /**
         * Stored and returned by reference, without copying.
         */
        private List<ThreeLineDataDetail> threeLineDataDetails;

        public List<ThreeLineDataDetail> getThreeLineDataDetails() {
            return threeLineDataDetails;
        }

        public void setThreeLineDataDetails(List<ThreeLineDataDetail> threeLineDataDetails) {
            this.threeLineDataDetails = threeLineDataDetails;
        }

        /**
         * Each detail holds eight series by name, any of which may be null; values set here stay
         * here and do not reach the outer class's fields of the same names.
         */
        public static class ThreeLineDataDetail{
            private OneLineDataBean index_diastolic_pressure;
            private OneLineDataBean index_systolic_pressure;
            /**
             * The tbr, one_tbr and two_tbr series are three distinct fields; nothing here derives
             * one from the others.
             */
            private OneLineDataBean index_statics_blood_tbr;
            private OneLineDataBean index_statics_blood_one_tbr;
            private OneLineDataBean index_statics_blood_two_tbr;
            /**
             * The same holds for tar, one_tar and two_tar: three independent fields.
             */
            private OneLineDataBean index_statics_blood_tar;
            private OneLineDataBean index_statics_blood_one_tar;
            private OneLineDataBean index_statics_blood_two_tar;

            public OneLineDataBean getIndex_diastolic_pressure() {
                return index_diastolic_pressure;
            }

            public void setIndex_diastolic_pressure(OneLineDataBean index_diastolic_pressure) {
                this.index_diastolic_pressure = index_diastolic_pressure;
            }

            public OneLineDataBean getIndex_systolic_pressure() {
                return index_systolic_pressure;
            }

            public void setIndex_systolic_pressure(OneLineDataBean index_systolic_pressure) {
                this.index_systolic_pressure = index_systolic_pressure;
            }

            public OneLineDataBean getIndex_statics_blood_tbr() {
                return index_statics_blood_tbr;
            }

            public void setIndex_statics_blood_tbr(OneLineDataBean index_statics_blood_tbr) {
                this.index_statics_blood_tbr = index_statics_blood_tbr;
            }

            public OneLineDataBean getIndex_statics_blood_one_tbr() {
                return index_statics_blood_one_tbr;
            }

            public void setIndex_statics_blood_one_tbr(OneLineDataBean index_statics_blood_one_tbr) {
                this.index_statics_blood_one_tbr = index_statics_blood_one_tbr;
            }

            public OneLineDataBean getIndex_statics_blood_two_tbr() {
                return index_statics_blood_two_tbr;
            }

            public void setIndex_statics_blood_two_tbr(OneLineDataBean index_statics_blood_two_tbr) {
                this.index_statics_blood_two_tbr = index_statics_blood_two_tbr;
            }

            public OneLineDataBean getIndex_statics_blood_tar() {
                return index_statics_blood_tar;
            }

            public void setIndex_statics_blood_tar(OneLineDataBean index_statics_blood_tar) {
                this.index_statics_blood_tar = index_statics_blood_tar;
            }

            public OneLineDataBean getIndex_statics_blood_one_tar() {
                return index_statics_blood_one_tar;
            }

            public void setIndex_statics_blood_one_tar(OneLineDataBean index_statics_blood_one_tar) {
                this.index_statics_blood_one_tar = index_statics_blood_one_tar;
            }

            public OneLineDataBean getIndex_statics_blood_two_tar() {
                return index_statics_blood_two_tar;
            }

            public void setIndex_statics_blood_two_tar(OneLineDataBean index_statics_blood_two_tar) {
                this.index_statics_blood_two_tar = index_statics_blood_two_tar;
            }
        }
    }

    /**
     * Mirrors ThreeLineDataBean: a list holder whose entries are FiveCornerDetailBean objects.
     */
    public static  class FiveCornerBean{
        /**
         * Null until setList runs; the list is then kept by reference.
         */
        private List<FiveCornerDetailBean> list;

        public List<FiveCornerDetailBean> getList() {
            return list;
        }

        public void setList(List<FiveCornerDetailBean> list) {
            this.list = list;
        }

        /**
         * Each entry carries the six pentagon series, each an OneLineDataBean with its own points,
         * fit and text; a series never set stays null.
         */
        public static class FiveCornerDetailBean{
            private OneLineDataBean index_statics_blood_pentagon_tor;
            private OneLineDataBean index_statics_blood_pentagon_area;
            private OneLineDataBean index_statics_blood_pentagon_cv;
            private OneLineDataBean index_statics_blood_pentagon_avg_glucose;
            private OneLineDataBean index_statics_blood_pentagon_int_hyper;
            private OneLineDataBean index_statics_blood_pentagon_int_hypo;

            /**
             * As elsewhere, these getters return null for a series never set, so each one should
             * be checked before it is drawn or parsed.
             */
            public OneLineDataBean getIndex_statics_blood_pentagon_tor() {
                return index_statics_blood_pentagon_tor;
            }

            public void setIndex_statics_blood_pentagon_tor(OneLineDataBean index_statics_blood_pentagon_tor) {
                this.index_statics_blood_pentagon_tor = index_statics_blood_pentagon_tor;
            }

            public OneLineDataBean getIndex_statics_blood_pentagon_area() {
                return index_statics_blood_pentagon_area;
            }

            public void setIndex_statics_blood_pentagon_area(OneLineDataBean index_statics_blood_pentagon_area) {
                this.index_statics_blood_pentagon_area = index_statics_blood_pentagon_area;
            }

            public OneLineDataBean getIndex_statics_blood_pentagon_cv() {
                return index_statics_blood_pentagon_cv;
            }

            public void setIndex_statics_blood_pentagon_cv(OneLineDataBean index_statics_blood_pentagon_cv) {
                this.index_statics_blood_pentagon_cv = index_statics_blood_pentagon_cv;
            }

            public OneLineDataBean getIndex_statics_blood_pentagon_avg_glucose() {
                return index_statics_blood_pentagon_avg_glucose;
            }

            public void setIndex_statics_blood_pentagon_avg_glucose(OneLineDataBean index_statics_blood_pentagon_avg_glucose) {
                this.index_statics_blood_pentagon_avg_glucose = index_statics_blood_pentagon_avg_glucose;
            }

            public OneLineDataBean getIndex_statics_blood_pentagon_int_hyper() {
                return index_statics_blood_pentagon_int_hyper;
            }

            public void setIndex_statics_blood_pentagon_int_hyper(OneLineDataBean index_statics_blood_pentagon_int_hyper) {
                this.index_statics_blood_pentagon_int_hyper = index_statics_blood_pentagon_int_hyper;
            }

            public OneLineDataBean getIndex_statics_blood_pentagon_int_hypo() {
                return index_statics_blood_pentagon_int_hypo;
            }

            /**
             * Setting null removes this series from this entry only; other entries and the outer
             * fields keep theirs.
             */
            public void setIndex_statics_blood_pentagon_int_hypo(OneLineDataBean index_statics_blood_pentagon_int_hypo) {
                this.index_statics_blood_pentagon_int_hypo = index_statics_blood_pentagon_int_hypo;
            }
        }
    }
}
