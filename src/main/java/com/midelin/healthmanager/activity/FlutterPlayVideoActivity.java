/*
 * Plays one video and lets the user pick a replacement from the gallery, then hands the pick back
 * to Flutter. initView copies the intent extras into fields. If videoPath and feedId are both
 * empty it shows a failure view; otherwise it builds a SuperPlayerModel from a URL or a file id
 * and starts playback. Tapping right_text opens the Matisse picker with request code 333.
 * onActivityResult checks the chosen file, grabs and saves a cover frame, sends the paths plus the
 * stored extras as one FlutterBoost event, and finishes.
 */
package com.midelin.healthmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.utils.ActivityManager;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FlutterPlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FlutterlayVideoActivity";
    @BindView(R.id.VideoPlayerView)
    SuperPlayerView VideoPlayerView;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.yulan_text)
    MediumBoldTextView yulanText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.top_toolbar)
    FrameLayout topToolbar;
    @BindView(R.id.play_video_faid)
    TextView play_video_faid;
    /**
     * Created only on the playback branch of initView, so it stays null when the failure view is
     * shown.
     */
    SuperPlayerModel superPlayerModel;
    /**
     * Filled from the intent in initView. videoPath and feedId pick the playback source, and all
     * five except videoPath are forwarded unchanged in the result map built in onActivityResult.
     */
    private String videoId, videoPath, feedId, content, title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flutter_play_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view; the listeners and visibility changes
        // below rely on these fields being set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        ActivityManager.getAppInstance().addActivity(this);
        videoId = getIntent().getStringExtra("videoId");
        videoPath = getIntent().getStringExtra("videoPath");
        feedId = getIntent().getStringExtra("feedId");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");

        llBack.setOnClickListener(this);
        rightText.setOnClickListener(this);
        immersionBar.statusBarColor(R.color.color_black_252627)
                .init();
        VideoPlayerView.setLayoutType(3);
        // Passing -1 only sets the window's brightness to -1.0F, which defers to the system
        // setting; the system-wide write in setScreenBritness is not reached.
        setScreenBritness(this, -1);
        // Example: both empty shows play_video_faid and the toolbar. An empty videoPath with a
        // feedId plays by file id. Any non-empty videoPath is played as a URL, whatever feedId
        // holds.
        if (videoPath.equals("") && feedId.equals("")){
            VideoPlayerView.setVisibility(View.GONE);
            topToolbar.setVisibility(View.VISIBLE);
            play_video_faid.setVisibility(View.VISIBLE);
        } else {
            VideoPlayerView.setVisibility(View.VISIBLE);
            play_video_faid.setVisibility(View.GONE);
            superPlayerModel = new SuperPlayerModel();
            if (videoPath.equals("")) {
                superPlayerModel.videoId = new SuperPlayerVideoId();
                superPlayerModel.videoId.fileId = feedId;
            } else superPlayerModel.url = videoPath;
            // The same appId is set for both URL and file-id playback.
            superPlayerModel.appId = Constant.VIDEO_ID;
            VideoPlayerView.playWithModel(superPlayerModel);
            // Hidden once playback starts; afterwards only the tap callback below shows or hides
            // it again.
            topToolbar.setVisibility(View.GONE);
            VideoPlayerView.setPlayerViewCallback(new SuperPlayerView.onSuperClickLisent() {
                @Override
                public void onPause(boolean isPause) {

                }

                @Override
                public void onClick(boolean isPause) {
                    // Only states 2 and 1 change the toolbar; any other state value leaves its
                    // visibility as it was.
                    int state = VideoPlayerView.getPlayState();
                    Log.e(TAG, "onClick: " + isPause + "--playState:" + state);
                    // 根据播放状态显示或隐藏顶部栏
                    if (state == 2) {
                        topToolbar.setVisibility(View.VISIBLE);
                    } else if (state == 1) {
                        topToolbar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.right_text: //选择视频
                // Only one video can be selected (maxSelectable(1)), so onActivityResult reads
                // just the first path. The request code 333 passed to forResult must match the
                // check there.
                Matisse.from(this)
                        .choose(MimeType.ofVideo(), false)
                        .countable(true)//显示选择的数量
                        .capture(false) // 是否启用拍照
                        .captureStrategy(
                                new CaptureStrategy(true, "com.midelin.healthmanager.SugarDataProvider"))
                        .maxSelectable(1)//最多选择数量
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine()) // 引擎 GlideEngine、PicassoEngine
                        .spanCount(4)//显示界面列数
                        .setOnSelectedListener((uriList, pathList) -> {
                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                        })
                        .showSingleMediaType(true) // 是否只能选择一种类型(图片或者视频)
                        .originalEnable(true) // 显示原图
                        .maxOriginalSize(10) // 原图最大size
                        .autoHideToolbarOnSingleTap(true)
                        .setOnCheckedListener(isChecked -> {
                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                        })
                        .isShowSelectRecycleView(false)
                        .showSelectText(2)
                        .isResult(0)
                        .theme(R.style.Matisse_Zhihu) // 主题样式
                        .forResult(333);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode + "----");
        // A cancelled pick or any other request code does nothing here.
        if (requestCode == 333 && resultCode == RESULT_OK) {
            Log.e("LHD", "onActivityResult path地址 = " + Matisse.obtainPathResult(data).toString());
            Log.e("LHD", "onActivityResult uri地址 = " + Matisse.obtainResult(data).toString());
            List<String> path = Matisse.obtainPathResult(data);
            Matisse.obtainResult(data);
            // Index 0 is the only entry because the picker limits selection to one item.
            String paths = path.get(0);
            // Shows a toast and yields false for a missing file or one over 500,000,000 bytes; in
            // that case nothing is sent and the activity stays open.
            boolean isVideo = fileIsExists(paths);
            if (isVideo) {
                File file = new File(paths);
                Bitmap bitmap = null;
                MediaMetadataRetriever media = new MediaMetadataRetriever();// 创建MediaMetadataRetriever对象

                media.setDataSource(paths);  /* 根据文件路径设置数据源 */
                long length = file.length();
                // i counts milliseconds in steps of 1000 and the bound is the file's byte length.
                // Example: i = 2000 asks for the sync frame nearest 2,000,000 µs, and the first
                // non-null frame ends the search.
                for (long i = 0; i < length; i += 1000) {
                    // 每秒取一帧，直到取到可用的帧
                    // getFrameAtTime 的时间单位为微秒
                    bitmap = media.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);  //调用getFrameAtTime()获取视频某一帧的bitmap
                    if (bitmap != null) break;
                }
                // Released before the bitmap check, so the retriever is freed both on the
                // corrupt-file return and on the success path.
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No frame at any probed time is treated as a damaged file: a toast is shown and
                // no event is sent.
                if (bitmap == null) {
                    ToastUtil.toastLongMessage("当前视频文件损坏");
                    return;
                }
                // The saved cover's path becomes imagePath in the event below.
                String imgPath = FileUtil.saveBitmap("JCamera", bitmap);
                HashMap<String, Object> result = new HashMap<>();
                result.put("imagePath", imgPath);
                result.put("videoPath", paths);
                result.put("videoId", videoId);
                result.put("feedId", feedId);
                result.put("title", title);
                result.put("content", content);
                // isEdit is the string "0" and imageUrl is empty. The Flutter side receives these
                // fixed values with the paths and extras under the event name
                // native_sendEditArguments.
                result.put("isEdit", "0");
                result.put("imageUrl", "");
                FlutterBoostPlugin.singleton().sendEvent("native_sendEditArguments", result);
                // Runs only after the event has been sent; every rejection path above keeps the
                // activity open.
                finish();
            }
        }
    }

    /**
     * Returns true only if the file exists and is at most 500,000,000 bytes. Example: a
     * 600,000,000-byte file shows the size toast and returns false.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                ToastUtil.toastShortMessage("该文件不存在");
                return false;
            } else {
                long size = f.length();
                if (size > 500000000L) {
                    ToastUtil.toastShortMessage("不支持发送大于500M的文件");
                    return false;
                }
            }

        } catch (Exception e) {
            // An exception while checking the file returns false without any toast.
            return false;
        }

        return true;
    }

    /**
     * Wraps MediaPlayer.create and returns null instead of throwing; create itself also returns
     * null when it cannot build a player, so callers must check for null.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            return MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With -1, the window goes back to following the system brightness. Any other value is raised
     * to at least 10, applied to this window as a 0–1 fraction of 255, and also written to the
     * system screen_brightness setting.
     */
    public static void setScreenBritness(Activity activity, int brightness) {
        WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
        if (brightness == -1) {
            localLayoutParams.screenBrightness = -1.0F;
        } else {
            if (brightness < 10) {
                // Values below 10 are raised to 10, so the screen is never set fully dark through
                // this method.
                brightness = 10;
            }

            // Example: 128 gives 128 / 255 ≈ 0.502 for this window, and 128 is stored in the
            // system setting.
            localLayoutParams.screenBrightness = Float.valueOf((float) brightness / 255.0F);
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness", brightness);
        }

        // The copied attributes have no effect until they are set back on the window.
        activity.getWindow().setAttributes(localLayoutParams);
    }
}
