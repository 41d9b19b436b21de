/*
 * Publishes a video work from a Flutter-hosted edit screen in a chain of network steps. The work's
 * form fields, with an optional cover image, are posted to the content endpoint. The returned
 * content id is linked to the chosen social groups, and then an upload signature is fetched and
 * the local video is handed to TXUGCPublish. Results go back to Flutter as FlutterBoost events and
 * to Android screens through EventBus. All state is static: one loading dialog, one status dialog
 * with three panels, and one publisher that setContent, setContent2 and uploadVideoAgain each
 * replace, so the listener and canclePublish act on whichever was created last.
 */
package com.midelin.healthmanager.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.LoadingDialog;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.OkhttpUtil;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.FlutterVideoEditActivity;
import com.midelin.healthmanager.event.CloseVideoPlayer;
import com.midelin.healthmanager.event.UpdateVideoInfoEvent;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.FlutterContentmodel;
import com.midelin.healthmanager.model.VideoSignatureModel;
import com.midelin.healthmanager.videoupload.TXUGCPublish;
import com.midelin.healthmanager.videoupload.TXUGCPublishTypeDef;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpLoadVideoUtils {
    private static final String TAG = "UpLoadVideoUtils";
    /**
     * Created by setContent and setContent2 and dismissed from their callbacks; loadDismiss and
     * the later chain steps use whichever instance was created last, and it is null before either
     * has run.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Rebuilt on every myUpLoadDialog call; the show, dismiss and panel-switching helpers act on
     * the most recent instance only.
     */
    private static AlertDialog videoProgressDialog;
    /**
     * Set to true just before the signature request; the first progress callback clears it, so
     * that callback's dismissal and screen close run once per upload.
     */
    private static boolean isBegain;
    private static TXUGCPublish mVideoPublish;
    private static ProgressBar videoProgressBar;
    private static TextView videoProgressText;
    /**
     * Created when the class initializes, with the no-argument constructor, so it binds to the
     * Looper of the thread that first touches the class; runnables posted from network and upload
     * callbacks run on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Three sibling panels of the status dialog, of which one is shown at a time; assigned in
     * myUpLoadDialog and toggled by the change dialogs.
     */
    private static LinearLayout dialog_progress_layout, dialog_success_layout, dialog_fail_layout;

    /**
     * The network toast appears on every call, even when no loading dialog exists; the dismissal
     * is posted through the handler, so this can be called from a background callback.
     */
    public static void loadDismiss() {
        ToastUtil.toastLongMessage("请检查网络连接");
        if (loadingDialog != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 首次上传视频或者封面
     *
     * @param context
     * @param title
     * @param content
     * @param file            封面
     * @param status
     * @param video_path      视频路径
     * @param mContext
     * @param videoId         视频上一次的id
     * @param video_thumbnail
     * @param author          作者，为空时使用当前用户uid
     * @param social_id
     */
    public static void setContent(Context context, String title, String content, File file, String status, String video_path, Context mContext,
                                  String videoId, String video_thumbnail, String author, String social_id) {
        // Each call replaces the shared publisher, so a later canclePublish or getVideoSign works
        // on this instance rather than on an earlier upload's.
        mVideoPublish = new TXUGCPublish(context, "independence_android");
        // The dialog is attached to the edit activity's context, not to the context parameter, so
        // that activity must be alive when this runs.
        loadingDialog = new LoadingDialog(FlutterVideoEditActivity.getContext(), R.style.MyDialog);
        loadingDialog.setCancelable(false); //是否可以按“返回键”消失
        loadingDialog.setCanceledOnTouchOutside(false); //点击加载框以外的区域
        // Subscribers to CloseVideoPlayer are told to close their player before the upload work
        // begins.
        EventBus.getDefault().post(new CloseVideoPlayer());
        if (!video_path.equals("")) {
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
        HashMap<String, Object> map = new HashMap<>();
        try {
            //判断是不是更改了视频
            if (!videoId.equals("")) {
                map.put("id", videoId);
            }
            map.put("title", title);
            map.put("content", content);
            map.put("type", "2");
            map.put("ctype", "3");
            map.put("status", status);
            // Only an empty author falls back to the stored uid; a null author throws here, and
            // the catch below only logs it, so no request is sent.
            if(author.equals("")) author = SharedPreferencesUtils.getInstance().getString("uid");
            map.put("author", author);
            // The cover goes as a multipart part named video_thumbnail alongside the form fields;
            // the response is parsed as FlutterContentmodel.
            HttpImpl.postForm().url(Constant.UPLOAD_VIDEO).request(new OkHttpBaseRequest(map)).load(null).build().enqueueUploadFile(new File[]{file}, new String[]{"video_thumbnail"}, new OkRequestCallback<FlutterContentmodel>() {
                @Override
                public void onResponse(FlutterContentmodel contentmodel) {
                    // On success the server id is sent to Flutter first. An empty video_path means
                    // nothing is left to upload, so the lecture goes to the chosen groups, the
                    // success panel shows and the screen closes.
                    // Otherwise the chain continues: circle publish, then signature, then upload.
                    if (contentmodel.getError_code() == 0) {
                        // The new id reaches Flutter before the branch, so Flutter has it even if
                        // a later step fails.
                        Map<String, Object> param = new HashMap<>();
                        param.put("video_content_id", contentmodel.getData().getId());
                        FlutterBoostPlugin.singleton().sendEvent("video_message_info", param);
                        if (video_path.equals("")) {
                            // Empty path, title and content make publishCircleContent stop after
                            // linking and stay silent on failure.
                            publishCircleContent(social_id, contentmodel.getData().getId(), "", "", "", context, "");
                            loadingDialog.dismiss();
                            myUpLoadDialog(FlutterVideoEditActivity.getContext(), 2);
                            // The 2000 ms delay keeps the success panel on screen for two seconds
                            // before it is dismissed, Flutter and EventBus subscribers are told,
                            // and the current activity is closed.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissVideoProgressDialog();
                                    Map<String, Object> param = new HashMap<>();
                                    FlutterBoostPlugin
                                            .singleton()
                                            .sendEvent("upload_video_event", param);
                                    EventBus.getDefault().post(new UpdateVideoInfoEvent(title, content));
                                    // Closes whichever activity FlutterBoost reports as current
                                    // when the delay ends, not one captured earlier.
                                    FlutterBoost.instance().currentActivity().finish();
                                }
                            }, 2000);

                        } else {
                            // The cover path is passed on only so getVideoSign can put it into its
                            // event to Flutter as video_cover_path.
                            publishCircleContent(social_id, contentmodel.getData().getId(), video_path, title, content, context, video_thumbnail);
                            Log.e(TAG, "获取Sign:给传的ID ：" + contentmodel.getData().getId() + "--videoId--" + videoId);
                        }
                    } else {
                        // A non-zero error code closes the loading dialog with no toast and no
                        // event to Flutter.
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "onError: 请求失败" + e.getMessage());
                    ToastUtils.showShort(context, "请检查网络连接");
                    loadingDialog.dismiss();
                    // A network failure shows a fresh status dialog on its fail panel, which
                    // closes itself after two seconds.
                    videoNewFailDialog();
                }
            }, null);

        } catch (Exception e) {
            e.printStackTrace();
            OkhttpUtil.log("http", "请求失败:" + e.getMessage());
        }
    }

    /**
     * Any non-empty string counts as selected; a null social_id throws rather than returning
     * false.
     */
    public static boolean isSelectedSocial(String social_id) {
        boolean isSelected = true;
        if(social_id.equals("")) {
            isSelected = false;
        }
        return isSelected;
    }

    /**
     * video_path works as a mode switch: empty means link the content to groups only, while
     * non-empty means continue to getVideoSign and report failures to Flutter.
     */
    public static void publishCircleContent(String social_id, String resourceId, String video_path, String title, String content, Context context, String video_thumbnail) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("content_id", resourceId);
        // 去掉末尾的分隔符
        if(!social_id.equals("")) {
            // One trailing character is cut; for example "7;9;" is sent as "7;9". An empty value
            // is sent unchanged.
            social_id = social_id.substring(0, social_id.length() - 1);
        }
        param.put("social_id", social_id);
        HttpImpl.get(Constant.PUBLISH_CIRCLE_CONTENT).load(null).request(new OkHttpBaseRequest(param)).enqueue(new OkRequestCallback<CommonModel>() {
            @Override
            public void onResponse(CommonModel commonModel) {

                // Error code 1019 is handled the same as 0, so the chain still goes on to the
                // signature step.
                if (commonModel.error_code == 0 || commonModel.error_code == 1019) {
                    if (!video_path.equals("")) {
                        getVideoSign(resourceId, video_path, title, content, context, video_thumbnail);
                    }
                } else if (!video_path.equals("")) {
                    loadingDialog.dismiss();
                    Map<String, Object> map = new HashMap<>();
                    FlutterBoostPlugin.singleton().sendEvent("upload_video_fail", map);
                }
            }

            @Override
            public void onError(Exception e) {
                if (!video_path.equals("")) {
                    ToastUtils.showShort(context, "请检查网络连接");
                    loadingDialog.dismiss();
                    Map<String, Object> map = new HashMap<>();
                    FlutterBoostPlugin.singleton().sendEvent("upload_video_fail", map);
                }
            }
        });

    }

    /**
     * Builds a new status dialog on the edit activity with the fail panel showing, then queues its
     * dismissal two seconds later.
     */
    public static void videoNewFailDialog() {
        myUpLoadDialog(FlutterVideoEditActivity.getContext(), 3);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissVideoProgressDialog();
            }
        }, 2000);
    }

    /**
     * Unlike videoNewFailDialog, this reuses the panels from the last myUpLoadDialog call, so one
     * must already have run; the switch is posted through the handler so it can be called off the
     * main thread.
     */
    public static void videoChangeFailDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog_progress_layout.setVisibility(View.GONE);
                dialog_success_layout.setVisibility(View.GONE);
                dialog_fail_layout.setVisibility(View.VISIBLE);
            }
        });
        // Queued after the panel switch on the same handler, so it runs about two seconds after
        // the fail panel appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissVideoProgressDialog();
            }
        }, 2000);
    }

    /**
     * Same as videoChangeFailDialog but leaves only the success panel visible, and it needs the
     * same earlier myUpLoadDialog call.
     */
    public static void videoChangeSuccessDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog_progress_layout.setVisibility(View.GONE);
                dialog_success_layout.setVisibility(View.VISIBLE);
                dialog_fail_layout.setVisibility(View.GONE);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissVideoProgressDialog();
            }
        }, 2000);
    }

    /**
     * Relies on the publisher and loading dialog that setContent created, so it must run after
     * setContent in the same flow.
     */
    public static void getVideoSign(String resourceId, String video_path, String title, String content, Context mContext, String video_thumbnail) {
        isBegain = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "6");
        map.put("resource_id", resourceId);
        map.put("class_id", Constant.CLASS_ID);
        HttpImpl.get().url(Constant.GET_VIDEO_SIGN).request(new OkHttpBaseRequest(map)).load(null).build().enqueue(new OkRequestCallback<VideoSignatureModel>() {
            @Override
            public void onResponse(VideoSignatureModel result) {
                // Both a zero error code and non-null data are needed; anything else goes to the
                // failure branch below.
                if (result.getError_code() == 0 && result.getData() != null) {
                    TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                    Log.e(TAG, "上传的视频路径：： " + video_path);
                    param.signature = result.getData().getSign();
                    param.videoPath = video_path;
                    // Resume is turned on so an interrupted transfer can continue; the event sent
                    // to Flutter below carries the same signature, path, title and content that
                    // uploadVideoAgain accepts.
                    param.enableResume = true;
                    int video_path_onResponse = mVideoPublish.publishVideo(param);
                    Log.e(TAG, "video_path_onResponse: " + video_path_onResponse);
                    Map<String, Object> presign = new HashMap<>();
                    presign.put("signature", result.getData().getSign());
                    presign.put("videoPath", video_path);
                    presign.put("title", title);
                    presign.put("video_cover_path", video_thumbnail);
                    presign.put("content", content);
                    FlutterBoostPlugin.singleton().sendEvent("upload_video_sendsign", presign);

                    // A return of 1014 brings a toast about a missing source file, but the flow
                    // goes on and the listener is still attached.
                    if (video_path_onResponse == 1014) {
                        ToastUtils.showShort(mContext, "找不到源文件");
                    }
                    mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                        @Override
                        public void onPublishProgress(long uploadBytes, long totalBytes) {
                            // On the first progress report the loading dialog closes and the
                            // current activity is finished; the upload keeps running, and later
                            // progress reaches Flutter as events.
                            if (isBegain) {
                                loadingDialog.dismiss();
                                isBegain = false;
                                FlutterBoost.instance().currentActivity().finish();
                            }
                            String.format("%.2f", uploadBytes * 100 / (totalBytes * 1.0));
                            // The long product is divided before the cast, giving a whole percent;
                            // for example 512 of 2048 bytes gives 51200 / 2048 = 25.
                            int progressInt = (int) (uploadBytes * 100 / totalBytes);
                            Log.e(TAG, "onPublishProgress: " + progressInt);
                            // The event is posted through the shared handler, so Flutter receives
                            // it on that handler's thread, not the upload callback's.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("progress", progressInt + "");
                                    FlutterBoostPlugin.singleton().sendEvent("upload_video_progress", map);
                                }
                            });
                        }

                        @Override
                        public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                            int retCode = result.retCode;
                            // The loading dialog is dismissed on every completion, whatever the
                            // result.
                            loadingDialog.dismiss();
                            if (retCode == 0) {
                                ToastUtils.showShort(mContext, "作品已上传完成");
                                Map<String, Object> param = new HashMap<>();
                                FlutterBoostPlugin
                                        .singleton()
                                        .sendEvent("upload_video_event", param);
                                EventBus.getDefault().post(new UpdateVideoInfoEvent(title, content));
                            } else {
                                // Return code 1017 brings neither a toast nor a failure event;
                                // every other non-zero code does.
                                if (retCode != 1017) {
                                    Map<String, Object> map = new HashMap<>();
                                    ToastUtils.showShort(mContext, "视频上传失败，请重试");
                                    FlutterBoostPlugin
                                            .singleton()
                                            .sendEvent("upload_video_fail", map);
                                }
                            }
                            // The log shows the video URL on success and the description message
                            // otherwise.
                            Log.e(TAG, "onPublishComplete: " + result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
                        }
                    });
                } else {
                    // A non-zero code or missing data ends the chain here and tells Flutter the
                    // upload failed.
                    loadingDialog.dismiss();
                    Map<String, Object> map = new HashMap<>();
                    FlutterBoostPlugin
                            .singleton()
                            .sendEvent("upload_video_fail", map);
                }
            }


            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(mContext, "请检查网络连接");
                loadingDialog.dismiss();
                Map<String, Object> map = new HashMap<>();
                FlutterBoostPlugin
                        .singleton()
                        .sendEvent("upload_video_fail", map);
            }
        });
    }

    /**
     * 编辑作品
     *
     * @param context
     * @param title
     * @param content
     * @param status
     * @param mContext
     * @param videoId
     * @param author
     * @param social_id
     */
    public static void setContent2(Context context, String title, String content, String status, Context mContext, String videoId, String author, String social_id) {
        // This path uploads no file and calls no publisher method, but it still replaces the
        // shared publisher, so an earlier upload can no longer be cancelled through canclePublish.
        mVideoPublish = new TXUGCPublish(context, "independence_android");
        loadingDialog = new LoadingDialog(FlutterVideoEditActivity.getContext(), R.style.MyDialog);
        loadingDialog.setCancelable(false); //是否可以按“返回键”消失
        loadingDialog.setCanceledOnTouchOutside(false); //点击加载框以外的区域
        loadingDialog.show();
        EventBus.getDefault().post(new CloseVideoPlayer());
        HashMap<String, Object> map = new HashMap<>();
        try {
            map.put("title", title);
            map.put("content", content);
            map.put("type", "2");
            map.put("ctype", "3");
            // The id is always sent here, unlike setContent, where an empty videoId leaves it out.
            map.put("id", videoId);
            map.put("status", status);
            if(author.equals("")) author = SharedPreferencesUtils.getInstance().getString("uid");
            map.put("author", author);
            // A plain form post with no cover part, so only the text fields of the existing work
            // change.
            HttpImpl.postForm().url(Constant.UPLOAD_VIDEO).request(new OkHttpBaseRequest(map)).load(null).build().enqueue(new OkRequestCallback<FlutterContentmodel>() {
                @Override
                public void onResponse(FlutterContentmodel contentmodel) {
                    if (contentmodel.getError_code() == 0) {
                        // The empty video path keeps publishCircleContent from going on to the
                        // signature step and keeps its failures silent.
                        publishCircleContent(social_id, contentmodel.getData().getId(), "", "", "", context, "");
                        Map<String, Object> param = new HashMap<>();
                        param.put("video_content_id", contentmodel.getData().getId());
                        FlutterBoostPlugin.singleton().sendEvent("video_message_info", param);
                        loadingDialog.dismiss();
                        myUpLoadDialog(FlutterVideoEditActivity.getContext(), 2);
                        // Same two-second success sequence as setContent's no-video branch: the
                        // dialog closes, Flutter and EventBus are told, and the current activity
                        // is finished.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissVideoProgressDialog();
                                Map<String, Object> param = new HashMap<>();
                                FlutterBoostPlugin
                                        .singleton()
                                        .sendEvent("upload_video_event", param);
                                EventBus.getDefault().post(new UpdateVideoInfoEvent(title, content));
                                FlutterBoost.instance().currentActivity().finish();
                            }
                        }, 2000);
                    } else {
                        loadingDialog.dismiss();
                        videoNewFailDialog();
                    }
                }

                @Override
                public void onError(Exception e) {
                    loadingDialog.dismiss();
                    videoNewFailDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            OkhttpUtil.log("http", "请求失败:" + e.getMessage());
        }
    }

    /**
     * The views come from the last myUpLoadDialog call and are changed directly, so this must run
     * on the main thread; for example data "42" shows "42%", and the bar value is set separately
     * from the text.
     */
    public static void setVideoProgress(int progress, String data) {
        videoProgressBar.setProgress(progress);
        videoProgressText.setText(data + "%");
    }

    /**
     * Acts on the most recent dialog; the field is null until myUpLoadDialog has run once.
     */
    public static void dismissVideoProgressDialog() {
        videoProgressDialog.dismiss();
    }

    public static void showVideoProgressDialog() {
        videoProgressDialog.show();
    }

    /**
     * Type 1 shows the progress panel, 2 the success panel and 3 the fail panel; any other value
     * leaves the panels as the layout defines them.
     */
    public static void myUpLoadDialog(Context context, int type) {
        videoProgressDialog = new AlertDialog.Builder(context, R.style.MyDialog).create();
        // The dialog is shown before setContentView, so the custom layout replaces the content the
        // AlertDialog sets up when first shown, and the findViewById calls below need that layout
        // in place.
        showVideoProgressDialog();
        videoProgressDialog.setContentView(R.layout.show_video_progress);
        videoProgressDialog.setCancelable(false);
        videoProgressBar = (ProgressBar) videoProgressDialog.findViewById(R.id.video_progress);
        videoProgressText = (TextView) videoProgressDialog.findViewById(R.id.video_progress_text);
        dialog_progress_layout = videoProgressDialog.findViewById(R.id.dialog_progress_layout);
        dialog_success_layout = videoProgressDialog.findViewById(R.id.dialog_success_layout);
        dialog_fail_layout = videoProgressDialog.findViewById(R.id.dialog_fail_layout);
        if (type == 1) {
            dialog_progress_layout.setVisibility(View.VISIBLE);
            dialog_success_layout.setVisibility(View.GONE);
            dialog_fail_layout.setVisibility(View.GONE);
        } else if (type == 2) {
            dialog_progress_layout.setVisibility(View.GONE);
            dialog_success_layout.setVisibility(View.VISIBLE);
            dialog_fail_layout.setVisibility(View.GONE);
        } else if (type == 3) {
            dialog_progress_layout.setVisibility(View.GONE);
            dialog_success_layout.setVisibility(View.GONE);
            dialog_fail_layout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 断点续传上传视频
     *
     * @param context
     * @param signature
     * @param videoPath
     * @param title
     * @param content
     * @param status
     */
    public static void uploadVideoAgain(Context context, String signature, String videoPath, String title, String content, String status) {
        // A new publisher replaces the shared one, so canclePublish now reaches this upload; no
        // loading dialog is created or touched on this path.
        mVideoPublish = new TXUGCPublish(context, "independence_android");
        // This local handler hides the static one and binds to the calling thread's Looper, so the
        // caller must be on a Looper thread and progress events run there.
        Handler handler = new Handler();
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        Log.e(TAG, "断点续传的路径 " + videoPath);
        Log.e(TAG, "断点续传视频title- " + title + "--content--" + content);
        param.signature = signature;
        param.videoPath = videoPath;
        param.enableResume = true;
        int video_path_onResponse = mVideoPublish.publishVideo(param);
        Log.e(TAG, "video_path_onResponse: " + video_path_onResponse);
        if (video_path_onResponse == 1014) {
            ToastUtils.showShort(context, "找不到源文件");
        }
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // The same whole-percent sum as in getVideoSign, for example 1024 of 4096 bytes
                // gives 25.
                int progressInt = (int) (uploadBytes * 100 / totalBytes);
                Log.e(TAG, "onPublishProgress: " + progressInt);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero percent is never sent; for example 10 of 2048 bytes gives 1000 /
                        // 2048 = 0, so Flutter sees no event until at least 1% is reached.
                        if(progressInt!=0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("progress", progressInt + "");
                            FlutterBoostPlugin.singleton().sendEvent("upload_video_progress", map);
                        }
                    }
                });
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // Unlike getVideoSign's listener, every non-zero code, 1017 included, brings a
                // toast and the failure event.
                if (result.retCode == 0) {
                    ToastUtils.showShort(context, "作品已上传完成");
                    Map<String, Object> map = new HashMap<>();
                    FlutterBoostPlugin.singleton().sendEvent("upload_video_event", map);
                    EventBus.getDefault().post(new UpdateVideoInfoEvent(title, content));
                } else {
                    Map<String, Object> map = new HashMap<>();
                    ToastUtils.showShort(context, "视频上传失败，请重试");
                    FlutterBoostPlugin
                            .singleton()
                            .sendEvent("upload_video_fail", map);
                }
                Log.e(TAG, "onPublishComplete: " + result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
            }
        });
    }
    /**
     * Cancels only the most recently created publisher; before any publisher exists the call does
     * nothing.
     */
    public static void canclePublish(){
        if(mVideoPublish!=null){
            mVideoPublish.canclePublish();
        }
    }
}
