/*
 * Shows a doctor's consultation orders one page at a time, filtered by a status tab taken from the
 * fragment arguments. initData maps the integer status to a status filter, sets up the adapter and
 * the refresh listeners, then loads page 1. Pull-to-refresh, load-more and refresh() all go
 * through requestOrderList. Each response keeps only entries whose info type is "1", then either
 * replaces the adapter list or appends to it. Load-more stays enabled while more records remain.
 * The page field is shared by the listeners and the callbacks, and it is stepped back when a later
 * page fails.
 */
package com.midelin.healthmanager.patient_consultation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.patient_consultation.model.DrserviceOrderListModel;
import com.midelin.healthmanager.patient_consultation.ui.adapter.ConversationPatientAdapter;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class ConsultationListFragment extends BaseFragment {

    @BindView(R.id.rv_consultation)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_state)
    TextView stateNoTextView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Comma-separated status filter sent as the "status" query value. It is "-1" in the mode where
     * nothing is loaded. If status has a value other than -1 to 2, the filter stays null.
     */
    private String orderStatus;
    private String doctorId;

    private ConversationPatientAdapter conversationPatientAdapter;

    /**
     * Current page number, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;

    private int pageSize = 10;

    @Override
    protected int initLayout() {
        return R.layout.fragment_consultation_list;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // Mapping from status to filter: 0 gives all of "2,3,4,5", 1 gives "2", 2 gives "3", and
        // -1 shows the empty view.
        int id = getArguments().getInt("status");
        doctorId = getArguments().getString("doctorId");

        if (id == -1) {
            showHideView(false);
            orderStatus = "-1";
        } else if (id == 0) {
            orderStatus = "2,3,4,5";
        } else if (id == 1) {
            orderStatus = "2";
        } else if (id == 2) {
            orderStatus = "3";
        }

        // Comparing id + "" with "-1" gives the same result as id == -1. In that case no adapter
        // is built, nothing is requested, and both pull gestures are turned off.
        if (!TextUtils.equals("-1", id + "")) {
            initAdapter();
            requestOrderList(page, pageSize, false);
        }else  {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void initAdapter() {
        // The adapter starts with no data. The first successful response fills it.
        conversationPatientAdapter = new ConversationPatientAdapter(null, getContext());
        recyclerView.setAdapter(conversationPatientAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When there is no network, the refresh animation is stopped at once, and page and
                // the list stay as they are.
                if (NetworkUtils.isConnected(getActivity())) {
                    page = 1;
                    requestOrderList(page, pageSize, false);
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request goes out. Both failure paths undo this, so
                // repeated failed pulls keep asking for the same page.
                page++;
                requestOrderList(page, pageSize, false);
            }
        });
    }

    private void showHideView(boolean status) {
        if (status) {
            recyclerView.setVisibility(View.VISIBLE);
            stateNoTextView.setVisibility(View.GONE);
        } else {
            stateNoTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Every caller passes false for isRefresh, so the load argument is always null. Inside the
     * callbacks, page means this parameter, not the field.
     */
    private void requestOrderList(int page, int pageSize, boolean isRefresh) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("doctor_id", doctorId);
        hashMap.put("status", orderStatus);
        hashMap.put("showHideView", "created_at");
        hashMap.put("order_way", "desc");
        hashMap.put("page", page);
        hashMap.put("page_size", pageSize);


        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST)
                .bind(this)
                .load(page == 1 && isRefresh ? DefLoad.use(getActivity()) : null)
                .request(new OkHttpBaseRequest(hashMap))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {
                    @Override
                    public void onResponse(DrserviceOrderListModel data) {
                        if (data.getError_code() == 0 && data.getData() != null) {
                            showHideView(true);
                            // The filtering edits the response's own list in place, so the adapter
                            // receives only the kept entries.
                            List<DrserviceOrderListModel.DataBean.ListBean> listBeans = removeOtherTypeData(data.getData().getList());
                            if (page == 1) {

                                conversationPatientAdapter.clearList();
                                conversationPatientAdapter.setList(listBeans);
                                // Page 1 compares the count after filtering with the server total.
                                // For example, 10 rows with 2 filtered out leaves 8, and 8 < 25
                                // keeps load-more on.
                                if (listBeans.size() < data.getData().getTotal()) {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                conversationPatientAdapter.addList(listBeans);
                                // Later pages use the count before filtering. For example, page 3
                                // gives 3 × 10 = 30, and 30 is not below 25, so load-more turns
                                // off.
                                if (page * pageSize < data.getData().getTotal()) {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                        } else {

                            // A nonzero error code or missing data shows the empty view on page 1
                            // and turns paging off.
                            if (page == 1) {
                                showHideView(false);
                            } else {
                                // The field has to be named through the outer instance, because
                                // the parameter hides it. This undoes the increment made by
                                // onLoadMore.
                                ConsultationListFragment.this.page = page - 1;
                            }
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Page 1 is never lowered below 1. Both animations are stopped so the
                        // layout does not stay in a loading state.
                        if (page > 1) {
                            ConsultationListFragment.this.page = page - 1;
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 移除其他类型问诊数据
     */
    private List<DrserviceOrderListModel.DataBean.ListBean> removeOtherTypeData(List<DrserviceOrderListModel.DataBean.ListBean> dataList) {

        // The loop goes backwards so that removing an entry does not move the entries not yet
        // visited. Only entries whose type is "1" are kept.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (!TextUtils.equals("1", dataList.get(i).getDrs_info_format().getType())) {
                dataList.remove(dataList.get(i));
            }
        }

        return dataList;
    }

    /**
     * This goes back to page 1 and asks again with no network check. The adapter is then filled by
     * replacing its list.
     */
    public void refresh() {
        page = 1;
        requestOrderList(page, pageSize, false);
    }
}
