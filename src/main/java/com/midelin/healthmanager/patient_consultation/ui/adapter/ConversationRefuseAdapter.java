/*
 * Lists the refusal reasons from a string array resource as checkable rows, with one choice at a
 * time. getRefuseMessage hands the chosen text to the caller.
 */
package com.midelin.healthmanager.patient_consultation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;

/**
 * The reasons a doctor may give for refusing a consultation (R.array.consultation_refuse_reasons);
 * a tap chooses one.
 */
public class ConversationRefuseAdapter extends RecyclerView.Adapter<ConversationRefuseAdapter.ReasonHolder> {

    private final Context context;
    private final String[] reasons;
    /**
     * Index into reasons of the chosen row; it is -1 while none is chosen.
     */
    private int chosen = -1;

    public ConversationRefuseAdapter(Context context) {
        this.context = context;
        reasons = context.getResources().getStringArray(R.array.consultation_refuse_reasons);
    }

    /** The chosen reason, "" when none is. */
    public String getRefuseMessage() {
        return chosen < 0 ? "" : reasons[chosen];
    }

    @NonNull
    @Override
    public ReasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReasonHolder(LayoutInflater.from(context).inflate(R.layout.item_refuse_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonHolder holder, int position) {
        holder.reason.setText(reasons[position]);
        holder.reason.setChecked(position == chosen);
        holder.reason.setOnClickListener(v -> {
            // The holder's position is read when the click happens, not the position bound
            // earlier, since the row may have moved by then. The full redraw that follows unchecks
            // the old row and checks the new one.
            chosen = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return reasons.length;
    }

    static class ReasonHolder extends RecyclerView.ViewHolder {
        final CheckedTextView reason;

        ReasonHolder(View itemView) {
            super(itemView);
            reason = (CheckedTextView) itemView;
        }
    }
}
