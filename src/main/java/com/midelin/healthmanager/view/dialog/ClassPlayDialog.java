/*
 * Shows one entry of a series list in a dialog anchored to the bottom of the screen: a title, an
 * HTML intro rendered in a WebView, and an animated GIF loaded with Glide. The constructor stores
 * the starting entry's id and content. onCreate binds the views, renders that content through
 * setData, and wires the close, previous and next buttons. Previous and next look up the stored id
 * in the list and pass the neighbouring entry to setData, which also stores that entry's id so the
 * next press starts from the new position. setData sets the arrow icons and enabled state by
 * position, and shows or hides a badge based on the entry's video types.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.model.NewCourseDetailsModel;

import java.util.List;

/**
 * 微课详情
 */
public class ClassPlayDialog extends Dialog {
    /**
     * Kept for the Glide request in setData.
     */
    private Context context;
    private ImageView img_gif, img_back, img_next, img_close, img_jingjiang;
    /**
     * newId is the id of the entry currently shown; setData overwrites it and both arrow handlers
     * read it to find the current position.
     */
    private String title, gif_url, intro, newId;
    private TextView tv_tilte;
    private Button btn_start;
    private WebView webView;
    /**
     * Its order defines previous and next; the arrow handlers and setData both index into it.
     */
    private List<NewCourseDetailsModel.Data.CourseSeriesInfo.SeriesList> list;

    /**
     * gif, titel and intro are the starting entry's content and are passed to setData as they are;
     * the arrows and badge are only configured if newId equals the id of some element of list.
     */
    public ClassPlayDialog(Context context, int themeResId, String gif, String titel, String intro, List<NewCourseDetailsModel.Data.CourseSeriesInfo.SeriesList> list, String newId) {
        super(context, themeResId);
        this.context = context;
        this.gif_url = gif;
        this.title = titel;
        this.intro = intro;
        this.list = list;
        this.newId = newId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classplay);
        img_gif = findViewById(R.id.gif_img);
        img_back = findViewById(R.id.img_back);
        img_next = findViewById(R.id.img_next);
        img_close = findViewById(R.id.img_close);
        img_jingjiang = findViewById(R.id.img_jingjiang);

        tv_tilte = findViewById(R.id.tv_title);
        btn_start = findViewById(R.id.btn_statr);
        webView = findViewById(R.id.webview);
        // Must come after the findViewById calls because setData writes to those views.
        setData(newId, list, gif_url, intro, title);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With distinct ids [a, b, c] and b current, the match at i = 1 shows a and stores
                // a as newId; the later indices do not match a, so the scan ends with no further
                // change.
                for (int i = 0; i < list.size(); i++) {
                    if (newId.equals(list.get(i).id) && i > 0) {
                        Log.e("sjl", "上一个");
                        setData(list.get(i - 1).id, list, list.get(i - 1).series_info.action_image, list.get(i - 1).series_info.intro, list.get(i - 1).series_info.title);
                    }
                }
            }
        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sjl", "newId:" + newId);
                // The break matters: without it, iteration i + 1 would match the id setData just
                // stored and advance again, running on to the end of the list.
                for (int i = 0; i < list.size(); i++) {
                    if (newId.equals(list.get(i).id)) {
                        Log.e("sjl", "下一个");
                        setData(list.get(i + 1).id, list, list.get(i + 1).series_info.action_image, list.get(i + 1).series_info.intro, list.get(i + 1).series_info.title);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Renders the given content, stores the id, then finds that id's position in list to set the
     * arrows and the badge; list is the same list the dialog holds.
     */
    private void setData(String newId, List<NewCourseDetailsModel.Data.CourseSeriesInfo.SeriesList> list, String gif, String intro, String title) {
        this.newId = newId;
        tv_tilte.setText(title);
        Log.e("sjl", "gif:" + gif);
        // A null base URL; intro is treated as HTML encoded in UTF-8.
        webView.loadDataWithBaseURL(null, intro, "text/html", "utf-8", null);
        // Both callbacks return false, meaning the event is not consumed, so Glide still puts the
        // loaded GIF into img_gif or applies its normal failure handling.
        Glide.with(context).asGif().load(gif).listener(
                new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }
        )
                .into(img_gif);
        for (int i = 0; i < list.size(); i++) {
            if (newId.equals(list.get(i).id)) {
                // For three entries: index 0 disables back and enables next, index 2 disables next
                // and enables back, and index 1 enables both.
                if (i == 0 && list.size() > 1) {
                    img_back.setImageResource(R.mipmap.zuo_no);
                    img_next.setImageResource(R.mipmap.you_can);
                    img_back.setEnabled(false);
                    img_next.setEnabled(true);
                } else if (i == list.size() - 1) {
                    img_next.setImageResource(R.mipmap.you);
                    img_back.setImageResource(R.mipmap.zuo);
                    img_next.setEnabled(false);
                    img_back.setEnabled(true);
                } else if (i > 0 && i < list.size()) {
                    img_next.setImageResource(R.mipmap.you_can);
                    img_back.setImageResource(R.mipmap.zuo);
                    img_next.setEnabled(true);
                    img_back.setEnabled(true);
                }
                // The badge shows when any video_type contains "3" and is hidden otherwise. With
                // no video_info entries the loop never runs, and the badge stays hidden.
                img_jingjiang.setVisibility(View.GONE);
                for (int j = 0; j < list.get(i).series_info.video_info.size(); j++) {
                    Log.e("sjl", "videoType：" + list.get(i).series_info.video_info.get(j).video_type);
                    if (list.get(i).series_info.video_info.get(j).video_type.contains("3")) {
                        img_jingjiang.setVisibility(View.VISIBLE);
                        Log.e("sjl", "有3");
                        break;
                    } else {
                        img_jingjiang.setVisibility(View.GONE);
                    }
                }

            }
        }
    }


    @Override
    public void show() {
        super.show();
        // Anchors the dialog to the bottom at full width and content height; the decor padding is
        // cleared so it runs edge to edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


}
