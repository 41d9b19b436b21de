/*
 * Holds a parsed order-list response as plain data: an error code and message, then a data block
 * with a total count and a list of orders, each order carrying its own list of goods. Nothing is
 * computed here; each getter returns its field as it was filled in, and a key missing from the
 * response leaves that field null, or 0 for the int fields. Amounts and counts arrive as strings,
 * so callers must parse them before any arithmetic.
 */
package com.midelin.healthmanager.model.order;

import java.util.List;

/**
 * ORDER_LIST 返回的订单列表
 */
public class OrderListNetModel {

    private int error_code;
    private String error_msg;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total and list arrive as separate keys, and nothing here ties total to the size of list.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String order_no;
            private String status;
            private String total_amount;
            /**
             * A missing goods key leaves this null rather than empty, so check it before
             * iterating.
             */
            private List<GoodsBean> goods;

            public String getOrder_no() {
                return order_no;
            }

            public String getStatus() {
                return status;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {
                private String good_title;
                private String good_amount;
                /**
                 * good_num is text like the amounts and must be parsed before it can be used as a
                 * number.
                 */
                private String good_num;
                private String good_intro;
                private String good_image;

                public String getGood_title() {
                    return good_title;
                }

                public String getGood_amount() {
                    return good_amount;
                }

                public String getGood_num() {
                    return good_num;
                }

                public String getGood_intro() {
                    return good_intro;
                }

                public String getGood_image() {
                    return good_image;
                }
            }
        }
    }
}
