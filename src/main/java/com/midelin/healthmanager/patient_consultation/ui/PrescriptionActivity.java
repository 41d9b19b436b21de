/*
 * Lists the prescriptions of one consultation, whose id comes from the intent. initView sets up
 * the back button and an inline adapter over the list field. It then fetches the prescriptions
 * once, with the consultation id as the resource parameter. A good reply replaces the field's
 * content and redraws the rows. Tapping a row opens PrescriptionDetailsActivity with that
 * prescription's id and the consultation id as inquiryId.
 */
package com.midelin.healthmanager.patient_consultation.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.model.PrescriptionModel;
import com.midelin.healthmanager.patient_consultation.ui.prescription.PrescriptionDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 处方列表: the prescriptions of one consultation (extra consultationId); a row opens its details,
 * which look the consultation up.
 */
public class PrescriptionActivity extends BaseActivity {

    /**
     * Backing store of the inline adapter. Only the request callback fills it, so the list stays
     * empty until a good reply arrives.
     */
    private final List<PrescriptionModel.DataBean.ListBean> list = new ArrayList<>();
    private String consultationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_list;
    }

    @Override
    protected void initView() {
        consultationId = getIntent().getStringExtra(CommonIntentDefinition.CONSULTATION_ID);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.prescription_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Anonymous adapter with an anonymous ViewHolder subclass, since RecyclerView.ViewHolder
        // is abstract. It looks the text views up again on each bind.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prescription, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PrescriptionModel.DataBean.ListBean item = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.prescription_no_text)).setText(item.getPrescription_no());
                ((TextView) holder.itemView.findViewById(R.id.prescription_diagnosis_text)).setText(item.getDiagnosis());
                ((TextView) holder.itemView.findViewById(R.id.prescription_time_text)).setText(item.getCreated_at());
                // The listener captures this row's item, so it is set anew on each bind to match
                // the recycled view's current row.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(PrescriptionActivity.this, PrescriptionDetailsActivity.class)
                        .putExtra(CommonIntentDefinition.PRESCRIPT_ID, item.getId())
                        .putExtra("inquiryId", consultationId)));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        // The consultation id is sent under the parameter name resource.
        map.put("resource", consultationId);
        HttpImpl.get(Constant.PRESCRIPTION_MEDICINE_LIST)
                .bind(this)
                .request(new OkHttpBaseRequest(map))
                .enqueue(new OkRequestCallback<PrescriptionModel>() {
                    @Override
                    public void onResponse(PrescriptionModel response) {
                        // On a non-zero code or missing data the rows stay as they were, so a
                        // first load that fails leaves the screen empty.
                        if (response.getError_code() == 0 && response.getData() != null) {
                            list.clear();
                            list.addAll(response.getData().getList());
                            // The adapter is read back from the view, because the inline adapter
                            // is not held in a variable.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    // A failure leaves the list as it was.
                    @Override
                    public void onError(Exception e) {
                    }
                });
    }
}
