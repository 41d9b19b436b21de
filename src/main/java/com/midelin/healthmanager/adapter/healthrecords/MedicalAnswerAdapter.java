/*
 * Adapter for a multiple-choice answer list. Each MedicalAnswerModel becomes a row with its text
 * and a check box whose background follows isChecked. The adapter never changes isChecked itself.
 * A click only hands the row's holder and position to the listener, which can update the model or
 * repaint the public ivCheckBox.
 */
package com.midelin.healthmanager.adapter.healthrecords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.healthrecords.medical.MedicalAnswerModel;

import java.util.List;

/**
 * 既往病史 多选 选项
 */
public class MedicalAnswerAdapter extends RecyclerView.Adapter<MedicalAnswerAdapter.ViewHolder> {

    private List<MedicalAnswerModel> list;
    private OnItemClickListener onItemClickListener;

    public MedicalAnswerAdapter(List<MedicalAnswerModel> list) {
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MedicalAnswerModel model = list.get(position);
        holder.tvAnswer.setText(model.aText);
        // The check state is applied again on every bind, so a recycled row never keeps another
        // row's check mark. Checked rows use a mipmap icon and unchecked rows use a drawable.
        holder.ivCheckBox.setBackgroundResource(model.isChecked ? R.mipmap.icon_checked : R.drawable.iv_bg_medical_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The holder is passed along so the listener can change ivCheckBox at once,
                    // without waiting for a rebind.
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class, so each holder belongs to an adapter instance. ivCheckBox is public
     * so code outside the adapter can reach it from the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCheckBox;
        TextView tvAnswer;

        ViewHolder(View view) {
            super(view);
            ivCheckBox = view.findViewById(R.id.iv_check_box);
            tvAnswer = view.findViewById(R.id.tv_answer);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }
}
