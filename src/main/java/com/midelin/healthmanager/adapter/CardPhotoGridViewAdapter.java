/*
 * Grid adapter over the caller's list of photo paths, where an empty string marks the add-photo
 * cell. getView loads real photos through GlideUtils. In flag "1" mode it shows a delete button
 * whose tag holds the position, and whose click is passed on to the Callback.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 打卡照片九宫格：空字符串是最后的"添加照片"格，照片满 maxCount 张时不再显示；
 * flag 为 "1"（添加打卡）时照片带删除按钮，点击删除回调 Callback，按钮的 tag 是照片的位置
 */
public class CardPhotoGridViewAdapter extends BaseAdapter {

    private int maxCount;
    private String flag;
    private Context mContext;
    private ArrayList<String> photoList;
    private Callback callback;

    public CardPhotoGridViewAdapter(int maxCount, String flag, Context context, ArrayList<String> photoList, Callback callback) {
        this.maxCount = maxCount;
        this.flag = flag;
        this.mContext = context;
        this.photoList = photoList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // Only the first maxCount entries show; with maxCount 9 and ten entries (nine photos plus
        // the trailing empty one), the add cell at index 9 is cut off.
        return Math.min(photoList.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may come back with the delete button in any state, so both branches
        // below set its visibility explicitly.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_card_photo, parent, false);
        ImageView photo = view.findViewById(R.id.iv_photo);
        View delete = view.findViewById(R.id.iv_delete);
        String path = photoList.get(position);
        if ("".equals(path)) {
            photo.setImageResource(R.drawable.iv_clockin_add);
            delete.setVisibility(View.GONE);
        } else {
            GlideUtils.showImg(mContext, photo, path);
            delete.setVisibility("1".equals(flag) ? View.VISIBLE : View.GONE);
            // The position is stored as the tag so the callback can tell, from the clicked view
            // alone, which photo to remove.
            delete.setTag(position);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.click(v);
                }
            });
        }
        return view;
    }

    public interface Callback {
        void click(View v);
    }
}
