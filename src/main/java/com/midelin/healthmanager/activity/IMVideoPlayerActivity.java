/*
 * Plays a chat video in a VideoView with a MediaController attached, and the back icon closes the
 * activity.
 */
package com.midelin.healthmanager.activity;

import android.net.Uri;
import android.os.Parcelable;
import android.widget.MediaController;
import android.widget.VideoView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;

/**
 * 聊天视频播放：camera_video_path 为 Uri（聊天消息）或路径文字（自定义视频卡片，另有 video_play_url）
 */
public class IMVideoPlayerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_video;
    }

    @Override
    protected void initView() {
        VideoView videoView = findViewById(R.id.video_view);
        Uri uri;
        Parcelable path = getIntent().getParcelableExtra("camera_video_path");
        // A Uri extra is used as given; otherwise the video_play_url text wins when non-empty,
        // falling back to camera_video_path read as text.
        if (path instanceof Uri) {
            uri = (Uri) path;
        } else {
            String playUrl = getIntent().getStringExtra("video_play_url");
            String text = playUrl != null && !playUrl.isEmpty() ? playUrl : getIntent().getStringExtra("camera_video_path");
            // A missing text becomes an empty string, so Uri.parse is never handed null.
            uri = Uri.parse(text == null ? "" : text);
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        videoView.start();
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
