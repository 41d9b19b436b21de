/*
 * Pages through a list of image URLs, one zoomable ImageViewTouch per page fitted to the screen
 * and loaded with GlideUtils. The hosting Context must implement OnFragmentInteractionListener,
 * and a single tap on any image is forwarded to it. The flag is passed along with the tap only
 * when it is 2. Pages are built in instantiateItem and removed in destroyItem, and each page's
 * view is its own key.
 */
package com.midelin.healthmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.midelin.healthmanager.utils.GlideUtils;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

public class ViewCardImagePagerAdapter extends PagerAdapter {

    public final static String TAG = ViewCardImagePagerAdapter.class.getSimpleName();
    private List<String> imageUrls;
    private Context mContext;
    /**
     * Tap mode: 2 calls onClick(flag), any other value calls onClick().
     */
    private int flag;
    private OnFragmentInteractionListener mListener;

    public ViewCardImagePagerAdapter(List<String> imageUrls,Context context ,int mflag) {
        super();
        this.imageUrls=imageUrls;
        this.mContext = context ;
        this.flag = mflag;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String url = imageUrls.get(position);
        ImageViewTouch image;
        // A new view is made for every page; none are reused.
        image = new ImageViewTouch(mContext);
        GlideUtils.showImg(mContext,image,url);
        container.addView(image);
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Throws a RuntimeException when the Context does not implement the listener, since the
        // cast below depends on it.
        if (!(mContext instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(mContext.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Reassigned on every page creation; all pages share this one listener.
        mListener = (OnFragmentInteractionListener) mContext;
        image.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                if(flag==2){
                    if (mListener != null) {
                        mListener.onClick(flag);
                    }
                }else{
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }

            }
        });
        return image;
    }

    @Override
    public int getCount() {
        // A null URL list gives zero pages.
        return imageUrls != null ? imageUrls.size(): 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged, so
        // changes to the URL list show up.
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so identity comparison matches a page to its
        // key.
        return view == object;
    }

}
