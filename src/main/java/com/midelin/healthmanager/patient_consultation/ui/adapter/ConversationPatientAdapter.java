/*
 * Shows consultation orders as rows of patient name, sex and age, illness description, creation
 * time and status. Tapping a row opens ConsultationDetailActivity with the order's id and order
 * number. The adapter keeps its own list: setList replaces it, addList appends to it and clearList
 * empties it, and each of these ends with a full redraw.
 */
package com.midelin.healthmanager.patient_consultation.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.model.DrserviceOrderListModel;
import com.midelin.healthmanager.patient_consultation.ui.consultation.ConsultationDetailActivity;
import com.midelin.healthmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Consultation order rows (patient, illness, time, status); a tap opens the order's detail.
 */
public class ConversationPatientAdapter extends RecyclerView.Adapter<ConversationPatientAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own copy of the rows. Lists passed in are copied into it, so later changes to
     * a caller's list do not show here.
     */
    private final List<DrserviceOrderListModel.DataBean.ListBean> list = new ArrayList<>();

    public ConversationPatientAdapter(List<DrserviceOrderListModel.DataBean.ListBean> list, Context context) {
        this.context = context;
        // A null initial list, as ConsultationRecordActivity passes, gives an empty adapter.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clearing first and then reusing addList gives one redraw for the whole replacement.
     */
    public void setList(List<DrserviceOrderListModel.DataBean.ListBean> list) {
        this.list.clear();
        addList(list);
    }

    public void addList(List<DrserviceOrderListModel.DataBean.ListBean> list) {
        // Appends in order after the rows already shown; duplicates are kept.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_conversation_patient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DrserviceOrderListModel.DataBean.ListBean item = list.get(position);
        // Builds the name line from three parts joined by two spaces, with 岁 after the age. Name
        // and age go through StringUtils.safeString, and getPatientSexName turns the gender value
        // into a word.
        holder.tvName.setText(StringUtils.safeString(item.getPatient_name()) + "  "
                + StringUtils.getPatientSexName(context, item.getPatient_gender()) + "  "
                + StringUtils.safeString(item.getPatient_age()) + "岁");
        holder.tvIllness.setText(StringUtils.safeString(item.getIllness_desc()));
        holder.tvTime.setText(StringUtils.safeString(item.getCreated_at()));
        holder.tvStatus.setText(StringUtils.getOrderStatusValue(context, item.getStatus()));
        // The listener captures the bound item, so it is set again on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsultationDetailActivity.class);
                intent.putExtra(CommonIntentDefinition.ID, item.getId());
                intent.putExtra(CommonIntentDefinition.ORDER_NO, item.getOrder_no());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's four text views, found once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvIllness;
        final TextView tvTime;
        final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_patient_name);
            tvIllness = itemView.findViewById(R.id.tv_illness);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
