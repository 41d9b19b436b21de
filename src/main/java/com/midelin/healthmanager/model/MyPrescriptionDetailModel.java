/*
 * Plain field holders for a prescription-detail response. A code and error envelope wraps
 * DataBean, which holds the publish, camp and batch metadata, the user and author profiles, and a
 * ContentBean of named prescription sections. Each section is a PrescriptionBean with a display
 * name and a list of SubsBean items. Each item can carry redirect entries as type/value pairs. The
 * field names mirror the JSON keys in the sample comments, and no type has logic; RedictInfoBean
 * alone adds getters and setters.
 */
package com.midelin.healthmanager.model;

import java.util.List;

public class MyPrescriptionDetailModel {

    public int code;
    public DataBean data;
    public int error_code;
    public String error_msg;

    public static class DataBean {

        public String id;
        public String user_id;
        public String publish_at;
        /**
         * A list of key strings kept next to content. Nothing here checks it against the fields of
         * ContentBean.
         */
        public List<String> content_keys;
        public ContentBean content;
        public String camp_id;
        public String batch_id;
        public String status;
        public String batch_name;
        public String batch_start_time;
        public String batch_end_time;
        public String created_at;
        public String updated_at;
        public String author;
        public UserInfoBean user_info;
        public AuthorInfoBean author_info;

        /**
         * One PrescriptionBean field per section key. A field that is never set stays null.
         * habit_management is declared even though it does not appear in the sample above.
         */
        public static class ContentBean {
            /**
             * sugar_control : {"name":"糖控管理","subs":null}
             * sport_prescription : {"name":"运动处方","subs":null}
             * healthy_learning : {"name":"健康学习","subs":{}}
             * emotional_management : {"name":"情绪管理","subs":null}
             * healthy_status : {"name":"健康状况","subs":null}
             * healthy_target : {"name":"健康目标","subs":null}
             * nutrition_prescription : {"name":"营养处方","subs":null}
             * family_monitoring : {"name":"亲友监督","subs":null}
             */

            public PrescriptionBean sugar_control;// 健康处方---糖控管理
            public PrescriptionBean sport_prescription;// 健康处方---运动处方
            public PrescriptionBean healthy_learning;// 健康处方---健康学习
            public PrescriptionBean habit_management;// 健康处方---习惯管理
            public PrescriptionBean emotional_management;// 健康处方---情绪管理
            public PrescriptionBean healthy_status;// 健康处方---健康状况
            public PrescriptionBean healthy_target;// 健康处方---健康目标
            public PrescriptionBean nutrition_prescription;// 健康处方---营养处方
            public PrescriptionBean family_monitoring;// 健康处方---亲友监督

            public static class PrescriptionBean {
                /**
                 * name : 糖控管理
                 * subs :
                 */

                public String name;
                /**
                 * Null for most sections in the sample, so read it with a null check.
                 */
                public List<SubsBean> subs;


                public static class SubsBean {
                    /**
                     * title : 烘焙
                     * info :
                     * redict_type : 2
                     * is_show : 1
                     */

                    public String title;
                    public String img;
                    public String info;
                    /**
                     * redict_type and is_show are Strings ("2" and "1" in the sample), so compare
                     * them as text or parse them first.
                     */
                    public String redict_type;
                    public String is_show;
                    /**
                     * Each entry is a type/value pair; the sample pairs type public_id with value
                     * 1.
                     */
                    public List<RedictInfoBean> redict_info;

                    public static class RedictInfoBean {
                        /**
                         * type : public_id
                         * value : 1
                         */

                        public String type;
                        public String value;

                        public String getType() {
                            return type;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }
                }
            }
        }


        /**
         * UserInfoBean and AuthorInfoBean declare the same three fields but are separate types, so
         * neither can be assigned to the other.
         */
        public static class UserInfoBean {

            public String real_name;
            public String nick_name;
            public String avatar;
        }


        public static class AuthorInfoBean {

            public String real_name;
            public String nick_name;
            public String avatar;
        }
    }
}
