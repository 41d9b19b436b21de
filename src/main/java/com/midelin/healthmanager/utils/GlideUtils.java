/*
 * Loads an image from a URL or local path into an ImageView with Glide, tied to the given
 * context's lifecycle; the avatar variant crops the image to a circle.
 */
package com.midelin.healthmanager.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.midelin.healthmanager.R;

/**
 * Glide 加载图片：网络地址或本地路径
 */
public class GlideUtils {

    public static void showImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    // 圆形头像，加载中、失败和空地址都显示默认头像
    public static void showHeadImg(Context context, ImageView imageView, String url) {
        // bitmapTransform makes CircleCrop the only transformation, so the ImageView's scaleType
        // adds no crop of its own.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_defult).placeholder(R.mipmap.head_defult).fallback(R.mipmap.head_defult)).into(imageView);
    }
}
