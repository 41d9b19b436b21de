/*
 * Holds the catalogue rows returned for a goods lookup: an error code, then a list of rows with 28
 * string fields each, named like the JSON keys. The rows map one for one, in the same order, onto
 * the first 28 fields of InquiryMedicineModel under camelCase names. Moving a row into that class
 * therefore means calling one setter per field, name_abbr to setNameAbbr, bar_code to setBarCode
 * and so on. Nothing here parses or checks values, and a missing key leaves its field null.
 */
package com.midelin.healthmanager.patient_consultation.model;

import java.util.List;

/**
 * GET_GOOD_PAGE: the catalogue rows of the goods asked for by id.
 */
public class MedicineModel {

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

        /**
         * list is null, not empty, when data has no list key, and data itself is null when its own
         * key is absent.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * id is text, so matching a row to the id it was asked for is a string comparison,
             * where "12" and "012" differ.
             */
            private String id;
            private String name;
            private String name_abbr;
            private String name_pinyin;
            private String alias;
            private String alias_abbr;
            private String alias_pinyin;
            private String img;
            private String images;
            private String introduce;
            /**
             * prices is text and is not converted here; parse it before any sum or comparison,
             * since as strings "10" sorts before "9.5".
             */
            private String prices;
            private String good_type;
            private String other;
            private String resource_id;
            private String bar_code;
            private String factory;
            private String norm;
            private String unit;
            private String pack_num;
            private String type;
            private String sort;
            private String status;
            /**
             * goods_num and goods_sales are separate counts, both kept as text.
             */
            private String goods_num;
            private String goods_sales;
            private String created_at;
            private String updated_at;
            /**
             * deleted_at is kept as returned; nothing here filters out rows that carry it.
             */
            private String deleted_at;
            private String img_src;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getName_abbr() {
                return name_abbr;
            }

            public String getName_pinyin() {
                return name_pinyin;
            }

            public String getAlias() {
                return alias;
            }

            public String getAlias_abbr() {
                return alias_abbr;
            }

            public String getAlias_pinyin() {
                return alias_pinyin;
            }

            public String getImg() {
                return img;
            }

            public String getImages() {
                return images;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getPrices() {
                return prices;
            }

            public String getGood_type() {
                return good_type;
            }

            public String getOther() {
                return other;
            }

            public String getResource_id() {
                return resource_id;
            }

            public String getBar_code() {
                return bar_code;
            }

            public String getFactory() {
                return factory;
            }

            public String getNorm() {
                return norm;
            }

            public String getUnit() {
                return unit;
            }

            public String getPack_num() {
                return pack_num;
            }

            public String getType() {
                return type;
            }

            public String getSort() {
                return sort;
            }

            public String getStatus() {
                return status;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_sales() {
                return goods_sales;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getDeleted_at() {
                return deleted_at;
            }

            public String getImg_src() {
                return img_src;
            }
        }
    }
}
