/*
 * Shows the consultation orders of one doctor and one patient in a pull-to-refresh list; both ids
 * are read from the launching intent. initView wires the views and the refresh and load-more
 * listeners, then asks for the first page. Each request sends the current page counter. Its
 * callback replaces the adapter's rows on page 1 and appends them on any later page. The page
 * counter is the state the listeners and the callback share: refresh resets it, load-more raises
 * it, and a failed request lowers it again.
 */
package com.midelin.healthmanager.patient_consultation.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.model.DrserviceOrderListModel;
import com.midelin.healthmanager.patient_consultation.ui.adapter.ConversationPatientAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * 问诊记录: the consultation orders between one doctor ("doctorId") and one patient ("patientId"),
 * newest first, paged as the consultation list; a row opens the order's detail.
 */
public class ConsultationRecordActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView stateNoTextView;
    private SmartRefreshLayout smartRefreshLayout;
    private ConversationPatientAdapter adapter;
    private String doctorId;
    private String patientId;
    /**
     * Page to ask for next, starting at 1; on page 1 the reply replaces the rows, on any other
     * page it is appended to them.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation_list;
    }

    @Override
    protected void initView() {
        doctorId = getIntent().getStringExtra("doctorId");
        patientId = getIntent().getStringExtra(CommonIntentDefinition.PATIENT_ID);
        recyclerView = findViewById(R.id.rv_consultation);
        stateNoTextView = findViewById(R.id.tv_no_state);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; the adapter turns a null list into an empty one.
        adapter = new ConversationPatientAdapter(null, this);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestOrderList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestOrderList();
            }
        });
        requestOrderList();
    }

    private void requestOrderList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctor_id", doctorId);
        map.put("user_id", patientId);
        // Asks only for orders with these status codes, sent as one comma-separated string.
        map.put("status", "2,3,4,5");
        map.put("order_way", "desc");
        map.put("page", page);
        map.put("page_size", 10);
        HttpImpl.get(Constant.DRSERVICE_GET_ORDERLIST).bind(this).request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<DrserviceOrderListModel>() {
                    @Override
                    public void onResponse(DrserviceOrderListModel data) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // A non-zero error code or missing data turns load-more off and leaves the
                        // rows already shown in place.
                        if (data.getError_code() == 0 && data.getData() != null) {
                            if (page == 1) {
                                adapter.setList(data.getData().getList());
                            } else {
                                adapter.addList(data.getData().getList());
                            }
                            // Load-more stays on only while fewer rows are shown than the reply's
                            // total; e.g. 20 shown of 25 keeps it on, and 25 of 25 turns it off.
                            smartRefreshLayout.setEnableLoadMore(adapter.getItemCount() < data.getData().getTotal());
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // The empty-state text shows whenever no rows remain, which also covers a
                        // failed reply on the first page.
                        stateNoTextView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed load-more takes the counter back, so the next pull asks for the
                        // same page again; the counter never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }
}
