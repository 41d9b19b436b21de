/*
 * Supplies a ViewPager with one zoomable PhotoView per message in the given list, loading each
 * message's image URL through Glide. Pages are built on demand in instantiateItem and dropped in
 * destroyItem, and each page view also serves as its own key object. A tap on any page calls the
 * finish listener, if one is set.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;

/**
 * One page per picture message; a tap on a page asks to finish.
 */
public class IMPhotoPageViewAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<MessageInfo> list;
    /**
     * Optional; while it is null, a tap on a page does nothing.
     */
    private OnFinishClickLitener onFinishClickLitener;

    public IMPhotoPageViewAdapter(Activity activity, ArrayList<MessageInfo> list, ViewPager viewPager) {
        this.activity = activity;
        // The list is held by reference and its size is the page count, so a change to it needs
        // notifyDataSetChanged before the pager sees it.
        this.list = list;
    }

    public void setOnFinishClickLitener(OnFinishClickLitener listener) {
        onFinishClickLitener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key instantiateItem returns is the page view itself, so a view matches its key only
        // by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photo = new PhotoView(activity);
        // Glide.with(activity) ties each page's load to the activity's lifecycle.
        Glide.with(activity).load(list.get(position).getImgUrl()).into(photo);
        photo.setOnClickListener(v -> {
            if (onFinishClickLitener != null) {
                onFinishClickLitener.onFinishClick();
            }
        });
        // The page fills the pager; a view that is not added to the container would leave this
        // position blank.
        container.addView(photo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return photo;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the PhotoView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    public interface OnFinishClickLitener {
        void onFinishClick();
    }
}
