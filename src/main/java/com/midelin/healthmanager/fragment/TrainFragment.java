/*
 * Shows the list of training batches fetched in a single request and opens a member screen for the
 * tapped batch. onCreateView binds the annotated views after the base class inflates the layout,
 * initView attaches the inner adapter, and initData sends the request whose callback either fills
 * the adapter or shows the empty icon. The adapter holds the batch list, formats each row's start
 * and end time, and passes the batch's id, name and date range to TrainMemberActivity on tap.
 * onDestroyView unbinds, which nulls the view fields the callback checks.
 */
package com.midelin.healthmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.TrainMemberActivity;
import com.midelin.healthmanager.base.BaseFragment;
import com.midelin.healthmanager.model.TrainListModel;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.img_empty_list)
    ImageView emptyIcon;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    private TrainAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view returned by the base class, so it comes after super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls emptyIcon and recyclerView, which a late network response checks for.
        unbinder.unbind();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_train;
    }

    @Override
    protected void initView() {

        adapter = new TrainAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        requestTrainList();
    }

    private void requestTrainList() {
        HashMap<String, Object> map = new HashMap<>();
        // A page size of 10000, sent as a string, fetches the batches in one request; no page
        // number is sent.
        map.put("pagesize", "10000");

        HttpImpl.get()
                .url(Constant.GET_BATCH_LIST)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<TrainListModel>() {
                    @Override
                    public void onResponse(TrainListModel model) {
                        // The response can arrive after onDestroyView has unbound the views;
                        // returning early keeps the callback off null fields.
                        if (emptyIcon == null || recyclerView == null) {
                            return;
                        }
                        if (model.getError_code() == 0 && model.getData() != null) {
                            if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                                // setList stores the response's own list, and notifyDataSetChanged
                                // redraws every row.
                                adapter.setList(model.getData().getList());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty list and a non-zero error code both show the empty icon
                                // and hide the list.
                                emptyIcon.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyIcon.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A network failure only shows a short toast; the list and the empty icon
                        // stay as they were.
                        ToastUtils.showShort(getActivity(), "请检查网络连接");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Extends LoadMoreAdapter and overrides its Super-suffixed create and bind hooks rather than
     * the plain RecyclerView ones.
     */
    class TrainAdapter extends LoadMoreAdapter<TrainAdapter.TrainHolder> {

        class TrainHolder extends RecyclerView.ViewHolder {

            TextView trainName;
            TextView trainTime;
            TextView trainNumber;

            public TrainHolder(@NonNull View itemView) {
                super(itemView);
                trainName = itemView.findViewById(R.id.name);
                trainTime = itemView.findViewById(R.id.time);
                trainNumber = itemView.findViewById(R.id.number);
            }

        }

        /**
         * Replaced wholesale by setList, and may become null if null is passed in; getItemCount
         * and the bind step both allow for that.
         */
        public List<TrainListModel.DataBean.ListBean> list = new ArrayList<>();

        public void setList(List<TrainListModel.DataBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_train_item, parent, false);
            return new TrainHolder(view);
        }

        @Override
        public void onBindViewHolderSuper(final RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolderSuper(holder, position);

            // Each row shows the batch name, the start and end times joined by 至, and the actual
            // member count followed by 人.
            if (list != null && list.size() > 0) {
                //批次时间
                String batchDate = TimeUtil.returnTime(TimeUtil.stringToDate(list.get(position).getStart_time()))
                        + "至"
                        + TimeUtil.returnTime(TimeUtil.stringToDate(list.get(position).getEnd_time()));

                ((TrainHolder) holder).trainName.setText(list.get(position).getBatch_name());
                ((TrainHolder) holder).trainTime.setText(batchDate);
                ((TrainHolder) holder).trainNumber.setText(list.get(position).getActual_num() + "人");
            }

            // The listener captures the position at bind time and reads the list on tap, so it
            // uses whatever list the adapter holds at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), TrainMemberActivity.class);
                    intent.putExtra("batch_id", list.get(position).getId());
                    intent.putExtra("batch_name", list.get(position).getBatch_name());
                    // Uses the same time formatting as the row text, but with spaces around 至.
                    intent.putExtra("batch_date",
                            TimeUtil.returnTime(TimeUtil.stringToDate(list.get(position).getStart_time())) + " 至 "
                                    + TimeUtil.returnTime(TimeUtil.stringToDate(list.get(position).getEnd_time())));

                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0 rows.
            int size = 0;
            if (list != null && list.size() > 0) {
                size = list.size();
            } else {
                size = 0;
            }
            return size;
        }
    }
}
