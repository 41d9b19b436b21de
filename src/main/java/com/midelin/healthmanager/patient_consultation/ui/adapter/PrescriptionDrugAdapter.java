/*
 * Shows a prescription's medicines from a caller-given list of GoodsModel. Each row holds the
 * name, a usage line and the quantity, with every value passed through StringUtils.safeString.
 */
package com.midelin.healthmanager.patient_consultation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.patient_consultation.model.GoodsModel;
import com.midelin.healthmanager.utils.StringUtils;

import java.util.List;

/**
 * The medicines of a prescription: name, how to take it, quantity.
 */
public class PrescriptionDrugAdapter extends RecyclerView.Adapter<PrescriptionDrugAdapter.DrugHolder> {

    private final Context context;
    /**
     * Kept by reference; it may be null.
     */
    private final List<GoodsModel> list;

    public PrescriptionDrugAdapter(Context context, List<GoodsModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DrugHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DrugHolder(LayoutInflater.from(context).inflate(R.layout.item_prescription_drug, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DrugHolder holder, int position) {
        GoodsModel goods = list.get(position);
        holder.name.setText(StringUtils.safeString(goods.getGoodsName()));
        // The usage line joins usage, frequency, dose per time after 每次 and days between 共 and 天.
        // E.g. usage U, frequency F, dose 1 and days 7 give "U F 每次1 共7天".
        holder.usage.setText(StringUtils.safeString(goods.getUsage()) + " " + StringUtils.safeString(goods.getFrequency())
                + " 每次" + StringUtils.safeString(goods.getDose()) + " 共" + StringUtils.safeString(goods.getDays()) + "天");
        // The quantity has an x in front, e.g. 2 shows as x2.
        holder.num.setText("x" + StringUtils.safeString(goods.getGoodsNum()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class DrugHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView usage;
        final TextView num;

        DrugHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.drug_name_text);
            usage = itemView.findViewById(R.id.drug_usage_text);
            num = itemView.findViewById(R.id.drug_num_text);
        }
    }
}
