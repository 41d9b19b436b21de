/*
 * Shows one user's orders, filtered by a status string that is chosen from the fragment's integer
 * argument, and loads them from the server one page at a time. initView turns the argument into
 * the filter and wires up the recycler view, the adapter, the footer and the load-more listener.
 * Page one is loaded by initData, by becoming visible and by onRefresh; the load-more listener
 * asks for the next page, worked out from how many rows are held. Each response fills the shared
 * row list and then notifies the adapter.
 */
package com.midelin.healthmanager.fragment.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.order.OrderDetailActivity;
import com.midelin.healthmanager.adapter.order.OrderListAdapter;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.model.order.OrderListNetModel;
import com.midelin.healthmanager.model.order.OrderListShowModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rlv_order_data)
    SwipeRecyclerView rlvOrderData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private int dataType;

    /**
     * The adapter is given this list at construction, and the click handler indexes into it;
     * responses change it in place and then call notifyDataSetChanged.
     */
    private List<OrderListShowModel> orderListShowModelList = new ArrayList<>(16);
    private OrderListAdapter orderListAdapter;
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Assumes pages of ten rows and integer division, so 20 rows asks for page 3, and 25
            // rows also asks for page 3.
            int page = (orderListShowModelList.size()/10) + 1;
            loadData(page);
        }
    };

    /**
     * The type is stored under "datatype", which initView reads back.
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("datatype",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Falls back to 0, the combined "5,6" filter, when the key is absent.
        dataType = bundle.getInt("datatype",0);

        // Any type other than 0, 1 or 2 leaves orderStatus null, and that null is sent as the
        // status parameter.
        switch (dataType) {
            case 0:
                orderStatus = "5,6";
                break;
            case 1:
                orderStatus = "6";
                break;
            case 2:
                orderStatus = "5";
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlvOrderData.setLayoutManager(manager);
        rlvOrderData.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // Position indexes the shared list directly, so the list must stay in step with
                // what the adapter shows.
                intent.putExtra("orderNo",orderListShowModelList.get(position).orderNo);
                startActivity(intent);
            }
        });
        orderListAdapter = new OrderListAdapter(orderListShowModelList);
        rlvOrderData.setAdapter(orderListAdapter);
        // The same view serves as the list footer and as the load-more indicator that the recycler
        // view drives through the LoadMoreView callbacks.
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getContext());
        rlvOrderData.addFooterView(loadMoreView);
        // 设置load more样式。
        rlvOrderData.setLoadMoreView(loadMoreView);
        // 设置加载更多的监听
        rlvOrderData.setLoadMoreListener(mLoadMoreListener);
    }

    @Override
    protected void initData() {
        // Skips the fetch while the fragment is not marked visible, so the first page is loaded
        // only once it is shown.
        if (getUserVisibleHint()) {
            loadData(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() also requires the fragment to be added and its view showing, so initView has
        // run before loadData touches the views; each time it becomes visible, page one is
        // reloaded.
        if (isVisibleToUser && isVisible()) {
            initData();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.order_list_fragment;
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    /**
     * Set once in initView and read by every request.
     */
    private String orderStatus;
    private void loadData(int page) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", orderStatus);
        // The user id is read from the "uid" preference on each request.
        hashMap.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
        hashMap.put("page",page);

        HttpImpl.get().url(Constant.ORDER_LIST)
                .request(new OkHttpBaseRequest(hashMap))
                .load(null).build().enqueue(new OkRequestCallback<OrderListNetModel>() {
            @Override
            public void onResponse(OrderListNetModel response) {

                switch (response.getError_code()) {
                    case 0:
                        List<OrderListNetModel.DataBean.ListBean> data = response.getData().getList();

                        // Page one replaces the list, which is how refresh and visibility reloads
                        // drop stale rows; later pages append.
                        if (page == 1) {
                            orderListShowModelList.clear();
                        }
                        for (OrderListNetModel.DataBean.ListBean listBean : data) {
                            OrderListShowModel orderListShowModel = new OrderListShowModel(listBean);
                            orderListShowModelList.add(orderListShowModel);
                        }

                        // More is assumed while the row count is a multiple of ten and the server
                        // total is positive: 20 rows with total 20 gives true, 23 rows gives
                        // false, and 0 rows with total 0 gives false.
                        boolean hasMoreData = orderListShowModelList.size() % 10 == 0 && response.getData().getTotal() > 0;
                        rlvOrderData.loadMoreFinish(false, hasMoreData);

                        // Shows the empty-state layout instead of the list when nothing has been
                        // loaded; INVISIBLE keeps the list's space in the layout.
                        if (orderListShowModelList.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            rlvOrderData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            rlvOrderData.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1003: // 无记录
                        // On page one the rows are cleared and the empty view is shown, without
                        // calling loadMoreFinish; on a later page the footer is only told there is
                        // no more.
                        if (page == 1) {
                            orderListShowModelList.clear();
                            llNoData.setVisibility(View.VISIBLE);
                            rlvOrderData.setVisibility(View.INVISIBLE);
                        } else {
                            rlvOrderData.loadMoreFinish(false, false);
                        }
                        break;

                    // Any other code shows the server message both as a toast and in the footer.
                    default:
                        ToastUtils.showShort(getContext(), response.getError_msg());
                        rlvOrderData.loadMoreError(response.getError_code(), response.getError_msg());
                        break;
                }

                // Runs after every branch, so cleared or appended rows reach the adapter even when
                // no rows were added.
                orderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A network failure shows a toast and ends load more with an error in the footer.
                ToastUtils.showShort(getContext(), "请检查网络连接");
                // -1 is passed as the error code here, so the footer shows the network message.
                rlvOrderData.loadMoreError(-1, "请检查网络连接");
            }
        });
    }

    /**
     * 自定义的底部加载更多。
     */
    private static final class DefineLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {
        private ProgressBar mProgressBar;
        private TextView mTvMessage;

        /**
         * Captured in onWaitToLoadMore and called when the footer is tapped.
         */
        private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

        public DefineLoadMoreView(Context context) {
            super(context);

            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setGravity(Gravity.CENTER);
            // Hidden until the recycler view calls one of the state callbacks.
            setVisibility(GONE);
            // Converts 60 dp to pixels, rounding to nearest: density 2.0 gives 120.5, truncated to
            // 120.
            setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5));

            inflate(context, R.layout.foot_body_data, this);

            mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
            mTvMessage = (TextView) findViewById(R.id.tv_load_tip);

            // Tapping anywhere on the footer triggers a load, but only after a listener has been
            // stored.
            setOnClickListener(this);
        }

        /**
         * Loading data.
         */
        @Override
        public void onLoading() {
            setVisibility(VISIBLE);
            mProgressBar.setVisibility(VISIBLE);
            mTvMessage.setVisibility(VISIBLE);
            mTvMessage.setText("正在努力加载，请稍后");
        }

        /**
         * End load and has more data.
         */
        @Override
        public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
            // With no more data the footer stays shown with a message or with blank text; with
            // more to come it turns INVISIBLE, which keeps its height in the list.
            if (!hasMore) {
                setVisibility(VISIBLE);
                if (dataEmpty) {
                    mProgressBar.setVisibility(GONE);
                    mTvMessage.setVisibility(VISIBLE);
                    mTvMessage.setText("暂时没有数据");
                } else {
                    mProgressBar.setVisibility(GONE);
                    mTvMessage.setVisibility(VISIBLE);
                    mTvMessage.setText("");
                }
            } else {
                setVisibility(INVISIBLE);
            }
        }

        /**
         * Wait to load the more.
         */
        @Override
        public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
            // Kept so that onClick can start the next page.
            mLoadMoreListener = loadMoreListener;

            setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mTvMessage.setVisibility(VISIBLE);
            mTvMessage.setText("点我加载更多");
        }

        /**
         * Error, click for load more.
         */
        @Override
        public void onLoadError(int errorCode, String errorMessage) {
            setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mTvMessage.setVisibility(VISIBLE);
            mTvMessage.setText(errorMessage);
        }

        @Override
        public void onClick(View v) {
            // Null until onWaitToLoadMore has run, so taps before that do nothing.
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
        }
    }

}
