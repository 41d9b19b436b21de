/*
 * Shows one order's detail screen. On setup it reads the "orderNo" extra and sends it as order_no
 * to the order-detail endpoint. When the reply succeeds, the goods become display models and
 * everything goes to OrderListAdapter.showOrder, which fills the views across the whole window. A
 * failed reply shows the server's message, and a transport error shows a network hint.
 */
package com.midelin.healthmanager.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.order.OrderListAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.order.OrderDetailNetModel;
import com.midelin.healthmanager.model.order.OrderListShowModel;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情，由 OrderListFragment 以 orderNo 打开
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request carries only the order number taken from the launching intent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_no", getIntent().getStringExtra("orderNo"));
        HttpImpl.get().url(Constant.ORDER_DETAIL)
                .request(new OkHttpBaseRequest(params))
                .load(null).build().enqueue(new OkRequestCallback<OrderDetailNetModel>() {
            @Override
            public void onResponse(OrderDetailNetModel response) {
                // Success needs both error code 0 and a data object; any other reply falls through
                // to the server's error message.
                if (response.getError_code() == 0 && response.getData() != null) {
                    OrderDetailNetModel.DataBean data = response.getData();
                    List<OrderListShowModel.GoodsInfo> goodsInfoList = new ArrayList<>();
                    int goodsNum = 0;
                    // Each goods entry becomes one GoodsInfo, and their num values add up to the
                    // goods count; for example, two entries with num 2 and 3 give 5.
                    for (OrderDetailNetModel.DataBean.GoodsBean goodsBean : data.getGoods()) {
                        OrderListShowModel.GoodsInfo goodsInfo = new OrderListShowModel.GoodsInfo(goodsBean);
                        goodsInfoList.add(goodsInfo);
                        goodsNum += goodsInfo.num;
                    }
                    // An empty or null total counts as 0; otherwise the trimmed text is parsed as
                    // a whole number, so " 128 " gives 128.
                    int money = TextUtils.isEmpty(data.getTotal_amount()) ? 0 : Integer.parseInt(data.getTotal_amount().trim());
                    // The decor view is passed so showOrder can reach the order views anywhere in
                    // this activity's layout; the status text is parsed to an int here.
                    OrderListAdapter.showOrder(getWindow().getDecorView(), data.getOrder_no(), Integer.parseInt(data.getStatus()), money, goodsNum, goodsInfoList);
                } else {
                    ToastUtils.showShort(OrderDetailActivity.this, response.getError_msg());
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(OrderDetailActivity.this, "请检查网络连接");
            }
        });
    }
}
