/*
 * Carries one user record in public fields: a code, an error code and message, and a Data object
 * of profile values with a nested AdditionInfo block, every profile value a String.
 */
package com.midelin.healthmanager.model;

public class UserInfoModel {

    public int code;
    public int error_code;
    public String error_msg;

    public Data data;

    /**
     * Data is static, but AdditionInfo inside it is not, so an AdditionInfo can only be created
     * from an existing Data instance, as data.new AdditionInfo().
     */
    public static class Data{

        public String user_id;
        public String real_name;
        public String gender;
        public String avatar;
        public String age;
        public String birthday;
        public String phone_num;
        public String city;
        public String city_name;
        public String district;
        public String district_name;
        public String province;
        public String province_name;
        public String intro;
        public String created_at;
        public String nick_name;
        public String flag;

        public AdditionInfo addition_info;
        public class AdditionInfo{
            public String  is_certified;
            public String  is_certified_desc;
            public String  bmi;
            public String  waist_hip_ratio;
            public String  identity;

        }

    }

}
