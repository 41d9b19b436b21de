/*
 * Looks up HomePageFragment's header labels, images and ViewPager in the inflated layout and
 * assigns them to its fields; unbind sets them back to null. It adds no listeners, since initView
 * attaches them itself.
 */
package com.midelin.healthmanager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class HomePageFragment_ViewBinding implements Unbinder {

    private HomePageFragment target;

    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, naming the field
        // in the message.
        target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvWjmc = Utils.findRequiredViewAsType(source, R.id.tv_wjmc, "field 'tvWjmc'", TextView.class);
        target.imgWjmc = Utils.findRequiredViewAsType(source, R.id.img_wjmc, "field 'imgWjmc'", ImageView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        // The first unbind clears target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTuijian = null;
        target.viewpager = null;
        target.tvWjmc = null;
        target.imgWjmc = null;
        target.imgSearch = null;
    }
}
