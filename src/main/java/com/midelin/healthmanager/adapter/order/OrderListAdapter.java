/*
 * Binds each OrderListShowModel to an item_order_list row by handing its fields to showOrder.
 * showOrder does all the view work through findViewById on the row, not through fields in the
 * holder. Because it is static and takes a plain View, any view holding that layout can be filled
 * without an adapter.
 */
package com.midelin.healthmanager.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.order.OrderListShowModel;
import com.midelin.healthmanager.patient_consultation.ConsultationConstant;

import java.util.List;

/**
 * 我的订单列表，一行一个订单（item_order_list，订单详情页也用它）
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private List<OrderListShowModel> list;

    public OrderListAdapter(List<OrderListShowModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderListShowModel model = list.get(position);
        showOrder(holder.itemView, model.orderNo, model.orderStatus, model.money, model.goodsNum, model.goodsInfoList);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 填充 item_order_list：订单号、状态、商品、件数与合计
     */
    public static void showOrder(View view, String orderNo, int status, int money, int goodsNum, List<OrderListShowModel.GoodsInfo> goodsInfoList) {
        // The row's context is used for the status strings, for inflating goods rows and for
        // Glide. The totals line joins goodsNum and money as given: 3 and 120 give "共3件商品
        // 合计：¥120", with no decimal formatting of the int.
        Context context = view.getContext();
        ((TextView) view.findViewById(R.id.tv_order_no)).setText("订单号：" + orderNo);
        // Only the finished and cancelled statuses get a label; any other status code leaves the
        // status text empty. The int is turned into a string because the constants are compared as
        // strings.
        String statusText = "";
        if (ConsultationConstant.MEDICINE_ALREADY_FINISH.equals(String.valueOf(status))) {
            statusText = context.getString(R.string.already_finish);
        } else if (ConsultationConstant.MEDICINE_ALREADY_CANCEL.equals(String.valueOf(status))) {
            statusText = context.getString(R.string.already_cancel);
        }
        ((TextView) view.findViewById(R.id.tv_order_status)).setText(statusText);
        LinearLayout llGoods = view.findViewById(R.id.ll_goods);
        // Clears goods rows left from an earlier bind of a recycled view. Without this, each bind
        // would append the goods again.
        llGoods.removeAllViews();
        for (OrderListShowModel.GoodsInfo goodsInfo : goodsInfoList) {
            // Inflated with llGoods as parent but not attached, so it gets LinearLayout params;
            // addView attaches it afterwards, one row per goods entry in list order.
            View item = LayoutInflater.from(context).inflate(R.layout.item_order_goods, llGoods, false);
            // Glide loads the icon into the goods image asynchronously.
            Glide.with(context).load(goodsInfo.iconUrl).into((ImageView) item.findViewById(R.id.img_goods));
            ((TextView) item.findViewById(R.id.tv_goods_name)).setText(goodsInfo.gName);
            ((TextView) item.findViewById(R.id.tv_goods_intro)).setText(goodsInfo.gIntroduce);
            ((TextView) item.findViewById(R.id.tv_goods_money)).setText("¥" + goodsInfo.gMoney);
            ((TextView) item.findViewById(R.id.tv_goods_num)).setText("x" + goodsInfo.num);
            llGoods.addView(item);
        }
        ((TextView) view.findViewById(R.id.tv_order_total)).setText("共" + goodsNum + "件商品 合计：¥" + money);
    }

    /**
     * Holds no views, because showOrder looks them up on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
