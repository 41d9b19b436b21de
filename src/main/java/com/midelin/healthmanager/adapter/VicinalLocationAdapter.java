/*
 * Lists nearby places in a load-more list built on LoadMoreAdapter, showing each place's title and
 * snippet with a tick on the selected one. Items come from the base class's getDataList(), and
 * this class fills rows through the base class's "Super" bind hooks. Tapping a row makes it the
 * only selected place, redraws the list and passes its latitude, longitude, position, title and
 * snippet to the listener.
 */
package com.midelin.healthmanager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.PoiItemModel;

public class VicinalLocationAdapter extends LoadMoreAdapter<PoiItemModel>{
    /*
        周边位置适配器
     */

    private OnItemClickLitener onItemClickLitener;
    /**
     * Must be set for taps to have any effect; without it even the selection tick stays unchanged.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener ){
        this.onItemClickLitener = onItemClickLitener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_vicinal_location, null );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position) {
        // Base binding runs first; the instanceof check then binds only holders this class
        // created.
        super.onBindViewHolderSuper(holder, position);
        if(holder instanceof ViewHolder){
            // The tick follows the item's isSelect flag, set explicitly both ways so recycled rows
            // do not keep an old tick.
            if(!getDataList().get(position).isSelect){
                ((ViewHolder) holder).img_select.setVisibility(View.GONE);
            }else{
                ((ViewHolder) holder).img_select.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tv_title.setText(getDataList().get(position).title);
            ((ViewHolder) holder).tv_details.setText(getDataList().get(position).snippet);
            ((ViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the selection update and the callback happen only when a listener is
                    // registered.
                    if (onItemClickLitener != null){
                        selected(position);
                        onItemClickLitener.onItemClick(getDataList().get(position).lat, getDataList().get(position).lng, position,
                                getDataList().get(position).title, getDataList().get(position).snippet);
                    }
                }
            });
        }
    }

    /**
     * Clears every flag and sets the one at position, leaving exactly one selected place, then
     * redraws all rows so the old tick disappears; position must be a valid index into
     * getDataList().
     */
    private void selected(int position){
        for(int i=0; i<getDataList().size(); i++){
            getDataList().get(i).isSelect = false;
            getDataList().get(position).isSelect = true;
        }
        notifyDataSetChanged();
    }

    /**
     * rl_item is bound to the ll_locaiton view, the clickable row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_item;
        private TextView tv_title;
        private TextView tv_details;
        private ImageView img_select;
        public ViewHolder(View itemView) {
            super(itemView);
            rl_item =(RelativeLayout)itemView.findViewById(R.id.ll_locaiton);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_details = (TextView)itemView.findViewById(R.id.tv_details);
            img_select = (ImageView)itemView.findViewById(R.id.img_select);
        }
    }


    public interface OnItemClickLitener{
        void onItemClick(double lat, double lng, int position, String title, String sni);
    }

}
