/*
 * Read-only view of an order detail reply, holding the order number, status and total as strings,
 * plus the goods list. Its GoodsBean extends the order list model's goods entry, so each detail
 * item carries every inherited field plus the original price.
 */
package com.midelin.healthmanager.model.order;

import java.util.List;

/**
 * ORDER_DETAIL 返回的订单详情
 */
public class OrderDetailNetModel {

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
        private String order_no;
        private String status;
        private String total_amount;
        /**
         * Each item can go wherever the parent GoodsBean is expected, but the list itself is not a
         * List of the parent type, because Java generics do not convert that way.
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

        /**
         * 详情里的商品多了原价 good_origin_amount
         */
        public static class GoodsBean extends OrderListNetModel.DataBean.ListBean.GoodsBean {
            private String good_origin_amount;

            public String getGood_origin_amount() {
                return good_origin_amount;
            }
        }
    }
}
