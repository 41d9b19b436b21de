package com.midelin.healthmanager.model;

import java.util.List;

/**
 * Region tree of GET_CITY_LIST: provinces, their cities and the cities' districts. The codes are
 * what EDIT_PROFILE takes as province, city and district.
 */
public class CityListModel {

    public int code;
    public int error_code;
    public String error_msg;

    public Data data;

    public static class Data {

        public String version_flag;
        public List<Regions> regions;

        public static class Regions {

            public String code;
            public String name;
            public List<City> city;

            public static class City {

                public String code;
                public String name;
                public List<District> district;

                public static class District {

                    public String code;
                    public String name;
                }
            }
        }
    }
}
