/*
 * Converts a network order-list entry into a display model holding the order number, a parsed
 * status code, the total amount and one GoodsInfo per goods bean. goodsNum sums the quantity of
 * each item. GoodsInfo has a second constructor that fills the same fields from an order-detail
 * goods bean, taking its price from the origin amount. Blank amounts become 0 and blank quantities
 * become 1. Other strings are trimmed and parsed as integers, so non-numeric text throws.
 */
package com.midelin.healthmanager.model.order;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListShowModel {
    public String orderNo;
    public int orderStatus;
    public int money;
    public int goodsNum;
    public List<GoodsInfo> goodsInfoList = new ArrayList<>(8);

    public OrderListShowModel(OrderListNetModel.DataBean.ListBean bean) {
        this.orderNo = bean.getOrder_no();
        // Unlike the amounts, the status is parsed with no empty check or trim, so a missing or
        // padded status throws NumberFormatException.
        this.orderStatus = Integer.parseInt(bean.getStatus());
        this.money = TextUtils.isEmpty(bean.getTotal_amount()) ? 0 : Integer.parseInt(bean.getTotal_amount().trim());
        List<OrderListNetModel.DataBean.ListBean.GoodsBean> goods = bean.getGoods();
        // With no goods the list stays empty and goodsNum stays 0.
        if (goods == null || goods.size() <= 0)
            return;
        for (OrderListNetModel.DataBean.ListBean.GoodsBean gb : goods) {
            GoodsInfo gi = new GoodsInfo(gb);
            goodsInfoList.add(gi);
            // goodsNum counts units, not lines: goods with num 2 and 3 give goodsNum 5 while the
            // list holds 2 entries.
            goodsNum += gi.num;
        }
    }

    @Override
    public String toString() {
        return "OrderListShowModel{" +
                "orderNo='" + orderNo + '\'' +
                ", orderStatus=" + orderStatus +
                ", money=" + money +
                ", goodsNum=" + goodsNum +
                ", goodsInfoList=" + goodsInfoList +
                '}';
    }

    public static class GoodsInfo {
        public String gName;
        public int gMoney;
        public int num;
        public String gIntroduce;
        public String iconUrl;

        public GoodsInfo(OrderListNetModel.DataBean.ListBean.GoodsBean gb) {
            this.gName = gb.getGood_title();
            this.gMoney = TextUtils.isEmpty(gb.getGood_amount()) ? 0 : Integer.parseInt(gb.getGood_amount().trim());
            // An absent quantity counts as one unit, so it still adds 1 to the order's goodsNum.
            this.num = TextUtils.isEmpty(gb.getGood_num()) ? 1 : Integer.parseInt(gb.getGood_num().trim());
            this.gIntroduce = gb.getGood_intro();
            this.iconUrl = gb.getGood_image();
        }

        public GoodsInfo(OrderDetailNetModel.DataBean.GoodsBean gb) {
            this.gName = gb.getGood_title();
            this.gMoney = TextUtils.isEmpty(gb.getGood_origin_amount()) ? 0 : Integer.parseInt(gb.getGood_origin_amount().trim());
            this.num = TextUtils.isEmpty(gb.getGood_num()) ? 1 : Integer.parseInt(gb.getGood_num().trim());
            this.gIntroduce = gb.getGood_intro();
            this.iconUrl = gb.getGood_image();
        }

        @Override
        public String toString() {
            return "GoodsInfo{" +
                    "gName='" + gName + '\'' +
                    ", gMoney=" + gMoney +
                    ", num=" + num +
                    ", gIntroduce='" + gIntroduce + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    '}';
        }
    }

}
