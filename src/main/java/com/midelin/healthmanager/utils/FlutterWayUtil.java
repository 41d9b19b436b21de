/*
 * Opens a single-item Matisse picker for a video or an image and hands the choice back to the
 * Flutter side. Both pickers end in sendEditArguments. It packs the image path with the video
 * path, ids, title, content, feedId and isEdit into a map and sends the map as a FlutterBoost
 * event. Picking a video first grabs a frame with MediaMetadataRetriever and saves it as the cover
 * image. Picking an image reuses the edit state the caller passed in.
 */
package com.midelin.healthmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.model.FlutterSelectImageModel;

import java.util.HashMap;

/**
 * Flutter 讲座编辑页要的本地选择：选视频（取首帧作封面）、选封面图，
 * 选好后以 native_sendEditArguments 事件交回 Flutter（与 FlutterPlayVideoActivity 相同的键）
 */
public class FlutterWayUtil {

    /**
     * 选一个视频，取到的帧作封面；context 须为 Activity
     */
    public static void selectVideoPhoto(Context context) {
        Matisse.from((Activity) context)
                .choose(MimeType.ofVideo(), false)
                .maxSelectable(1)
                .setOnSelectedTureListener((uriList, pathList) -> {
                    String videoPath = pathList.get(0);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    // OPTION_CLOSEST_SYNC at time 0 takes the key frame nearest the start; a null
                    // result is reported to the user as a damaged file.
                    Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    try {
                        // Released before the null check, so the retriever is freed on both the
                        // toast path and the send path.
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        ToastUtil.toastLongMessage("当前视频文件损坏");
                        return;
                    }
                    String imgPath = FileUtil.saveBitmap("JCamera", bitmap);
                    // A newly picked video carries no id, title, content or feedId, and isEdit is
                    // "0".
                    sendEditArguments(imgPath, new FlutterSelectImageModel(videoPath, "", "", ""), "", "0");
                })
                .forResult(333);
    }

    /**
     * 为正在编辑的视频选封面图，其余编辑内容原样交回；context 须为 Activity
     */
    public static void selectPhoto(Context context, String videoPath, String videoId, String title, String content, String feedId, String isEdit) {
        FlutterSelectImageModel model = new FlutterSelectImageModel(videoPath, videoId, title, content);
        Matisse.from((Activity) context)
                .choose(MimeType.ofImage(), false)
                .maxSelectable(1)
                .setOnSelectedTureListener((uriList, pathList) -> sendEditArguments(pathList.get(0), model, feedId, isEdit))
                .forResult(334);
    }

    private static void sendEditArguments(String imagePath, FlutterSelectImageModel model, String feedId, String isEdit) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("imagePath", imagePath);
        result.put("videoPath", model.getMyVideoPath());
        result.put("videoId", model.getMyVideoId());
        result.put("feedId", feedId);
        result.put("title", model.getMyTitle());
        result.put("content", model.getMyContent());
        result.put("isEdit", isEdit);
        // imageUrl is always sent empty; the cover reaches Flutter only as a local path.
        result.put("imageUrl", "");
        FlutterBoostPlugin.singleton().sendEvent("native_sendEditArguments", result);
    }
}
