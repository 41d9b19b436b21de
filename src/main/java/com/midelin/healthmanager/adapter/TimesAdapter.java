/*
 * Renders a row of selectable labels for blood sugar types, each highlighted or not according to
 * the isSelect flag stored on its list item. A tap clears every flag, marks the tapped item,
 * reports its type, name and intro to the registered listener and redraws the list. setSelect lets
 * the caller choose the selection from a type string instead of a tap. Selection state lives in
 * the caller's list objects, so it survives rebinding and recycling.
 */
package com.midelin.healthmanager.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.BloodSugerTypeModel;

import java.util.List;

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.ViewHolder> {

    /*
       首页显示时间轴的适配器
    */

    private List<BloodSugerTypeModel.Data.TypeList> list;
    /**
     * Optional; when null, taps still change the selection but nothing is reported.
     */
    private OnItemClickLitener onItemClickLitener;
    private String type;
    public void setOnItemClickListener(OnItemClickLitener onItemClickListener){
        this.onItemClickLitener = onItemClickListener;
    }

    public TimesAdapter(List<BloodSugerTypeModel.Data.TypeList> list){
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_home_times, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Unselected labels lose the background drawable and selected ones get
        // tv_home_times_shape; both branches set the text color, so a recycled view carries no
        // stale state.
        if (!list.get(position).isSelect){
            holder.tv_time.setBackground(null);
            holder.tv_time.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.tv_time.setBackgroundResource(R.drawable.tv_home_times_shape);
            holder.tv_time.setTextColor(Color.parseColor("#ffffff"));
        }

        // The first label has all four margins cleared to zero.
        if(position == 0){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_time.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0); // left, top, right, bottom
            holder.tv_time.setLayoutParams(layoutParams);
        }

        holder.tv_time.setText(list.get(position).name);
        holder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the loop only the tapped item is selected, and its type is kept in the
                // type field.
                for(int i=0 ; i< list.size(); i++){
                    list.get(i).isSelect = false;
                    list.get(position).isSelect  = true;
                    type = list.get(position).type;
                }

                if(onItemClickLitener != null){
                    onItemClickLitener.itemClick(list.get(position).type, list.get(position).name,list.get(position).intro);
                }
                // A full redraw is needed because the previously selected label can be anywhere in
                // the list and must lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Selects every item whose type occurs as a substring of the given string, so one call can
     * select several items, e.g. "1,3" selects types "1" and "3"; a null type throws once the list
     * is non-empty.
     */
    public void setSelect(String type) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = false;
            if (type.contains(list.get(i).type)) {
                list.get(i).isSelect = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Receives the tapped label's type, name and intro.
     */
    public interface OnItemClickLitener{
        void itemClick(String type, String name, String intro);
    }

}
