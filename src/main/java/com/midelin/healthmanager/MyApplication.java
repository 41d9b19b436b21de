/*
 * Sets up the app process and joins native Android code to the Flutter screens. On create it
 * starts the preference stores, HTTP interceptors, network listening, the notification channel,
 * upload credentials, SDK configs, foreground tracking and fonts, and finally FlutterBoost.
 * Flutter reaches native code in two ways: page opens go to the INativeRouter, which starts
 * activities or dialogs based on the "page" parameter, and method calls arrive on the
 * "flutter_native_channel" MethodChannel, which reads or writes preferences, posts EventBus events
 * and drives uploads and logout. The lifecycle callback keeps the last created activity in
 * mActivity for permission requests and counts started activities to tell the IM offline push
 * service about foreground and background moves. Push registration picks one vendor SDK by device
 * brand and passes its token to ThirdPushTokenMgr.
 */
package com.midelin.healthmanager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.midelin.healthmanager.activity.AlltrainListActivity;
import com.midelin.healthmanager.activity.ChatActivity;
import com.midelin.healthmanager.activity.FlutterNewLoginActivity;
import com.midelin.healthmanager.activity.FlutterPlayVideoActivity;
import com.midelin.healthmanager.activity.FlutterVideoEditActivity;
import com.midelin.healthmanager.activity.LectureVideoCountActivity;
import com.midelin.healthmanager.activity.PatientSugarActivity;
import com.midelin.healthmanager.activity.PostDetailsActivity;
import com.midelin.healthmanager.activity.SugarDetailActivity;
import com.midelin.healthmanager.activity.UseGuideDetailsActivity;
import com.midelin.healthmanager.activity.VideoPlayerActivity;
import com.midelin.healthmanager.activity.flutteractivity.DoctorAttestInfoActivity;
import com.midelin.healthmanager.activity.flutteractivity.FlutterAboutActivity;
import com.midelin.healthmanager.agent.HMSAgent;
import com.midelin.healthmanager.agent.common.handler.ConnectHandler;
import com.midelin.healthmanager.agent.push.handler.GetTokenHandler;
import com.midelin.healthmanager.event.FinishMainEvent;
import com.midelin.healthmanager.event.HideMainTabEvent;
import com.midelin.healthmanager.event.MainUnreadNumEvent;
import com.midelin.healthmanager.event.RePrescribingEvent;
import com.midelin.healthmanager.event.ToFlutterAboutEvent;
import com.midelin.healthmanager.event.ToNativeAboutEvent;
import com.midelin.healthmanager.koib_im.KoibImManager;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.login.LoginManager;
import com.midelin.healthmanager.login.LogoutManager;
import com.midelin.healthmanager.model.FinishNewLoginActivityModel;
import com.midelin.healthmanager.opencamera.CameraActivity;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.ui.ConsultationRecordActivity;
import com.midelin.healthmanager.patient_consultation.ui.PrescriptionActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.ConsultationDetailActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.ConsultationListActivity;
import com.midelin.healthmanager.patient_consultation.ui.consultation.DoctorSignatureActivity;
import com.midelin.healthmanager.pushmanager.ThirdPushTokenMgr;
import com.midelin.healthmanager.qcupload.common.BucketFactory;
import com.midelin.healthmanager.qcupload.common.BucketType;
import com.midelin.healthmanager.thirdsdkconfig.BuglyConfig;
import com.midelin.healthmanager.thirdsdkconfig.HttpInterceptorConfig;
import com.midelin.healthmanager.thirdsdkconfig.OneKeyConfig;
import com.midelin.healthmanager.thirdsdkconfig.TUIKitConfig;
import com.midelin.healthmanager.thirdsdkconfig.UMConfig;
import com.midelin.healthmanager.utils.BackgroundAppManager;
import com.midelin.healthmanager.utils.BadgeUtils;
import com.midelin.healthmanager.utils.BlueToothLogUpLoadUtils;
import com.midelin.healthmanager.utils.BrandUtil;
import com.midelin.healthmanager.utils.DeviceUtils;
import com.midelin.healthmanager.utils.FileSizeUtil;
import com.midelin.healthmanager.utils.FlutterWayUtil;
import com.midelin.healthmanager.utils.NetworkUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.UpLoadVideoUtils;
import com.midelin.healthmanager.utils.UploadRequestUtil;
import com.midelin.healthmanager.view.dialog.ChangeNameDialog;
import com.midelin.healthmanager.view.dialog.ShareDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import demo.ywd.com.listenerlibrary.NetworkListener;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

public class MyApplication extends Application {

    /**
     * Last activity passed to onActivityCreated. It is never cleared on destroy, so it can point
     * at a finished activity. initPermission uses it to request permissions, and the about-page
     * channel call logs it.
     */
    public Activity mActivity;
    public String TAG = getClass().getName();
    private RefWatcher refWatcher;
    /**
     * Started-minus-stopped activity count kept by StatisticActivityLifecycleCallback.
     * isForeground treats any value above zero as foreground.
     */
    private int foregroundActivities = 0;

    /**
     * Notification channel id used by setNotificationChannel. Code that posts notifications on API
     * 26+ must use this same id, or the system drops them.
     */
    public static final String NEW_MESSAGE = "koibone";


    /**
     * Context from the most recent router openContainer call. The "flutter_uploadLectureContent"
     * channel handler later hands it to UpLoadVideoUtils, so it is null until Flutter has opened
     * at least one native container.
     */
    private Context mContext = null;

    /**
     * Notification channels exist only on API 26 (O) and above. Below that the call does nothing,
     * and notifications need no channel.
     */
    public void setNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(NEW_MESSAGE, "常规推送", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    /**
     * Creating a channel whose id already exists does not make a second channel. The system only
     * updates the name, so calling this on every start is harmless.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);

    }

    static {
        // Runs once when the class loads, before onCreate. Every SmartRefreshLayout that sets no
        // footer of its own then gets a classic footer whose icon size is 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Set in onCreate. getInstance returns null if called before the Application has been created.
     * volatile makes the write visible to other threads.
     */
    public static volatile MyApplication instance;
    /**
     * Fonts loaded from assets in onCreate. Both stay null if loading fails, so code that uses
     * them must handle null.
     */
    public static Typeface TEXT_TYPE;
    public static Typeface TEXT_TYPE_DIN;


    /**
     * MultiDex.install must run here, before onCreate, so that classes in secondary dex files can
     * be loaded by everything that follows.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Order matters: both preference stores are initialised first, because the later config and
     * login calls read stored values such as the token. FlutterBoost is configured last, once the
     * router and the channel listener exist.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        SharedPreferencesUtils.getInstance().init(getApplicationContext());
        // TUIKit's copy reads the same file (the "uid" of the IM previews).
        com.tencent.qcloud.tim.uikit.modules.SharedPreferencesUtils.getInstance().init(getApplicationContext());
        // UMConfig.preInit runs before the other SDK configs set up below.
        UMConfig.preInit();
        addInterceptor();
        x.Ext.init(this);
        NetworkListener.getInstance().init(this);
        setNotificationChannel();
        clearAllNotification();

        // Fetches storage credentials for the video-log upload bucket under the "app-video-log/"
        // prefix. onActivityStopped repeats the same call each time any activity stops.
        UploadRequestUtil.getCosStsCredentials(instance,UploadRequestUtil.isDebug
                , BucketType.UPLOAD_METHOD_VIDEO_LOG,
                BucketFactory.getInstance(BucketType.UPLOAD_METHOD_VIDEO_LOG),"app-video-log/",null);



        OneKeyConfig.init();


        // Tells KoibImManager whether the app is in the foreground, as detected by
        // BackgroundAppManager. This runs alongside the separate foregroundActivities counter
        // below.
        BackgroundAppManager.init(this)
                .addListener(new BackgroundAppManager.Listener() {
                    @Override
                    public void onBecameForeground(Activity activity) {
                        Log.e(TAG,"前台: ");
                        KoibImManager.getInstance().setAppForeground(true);
                    }
                    @Override
                    public void onBecameBackground(Activity activity) {
                        Log.e(TAG,"后台: ");
                        KoibImManager.getInstance().setAppForeground(false);
                    }
                });




        //添加Typeface资源字体修改字体
        try {
            // Both fonts are read inside one try block, so a failure on either one leaves both
            // fields null.
            TEXT_TYPE = Typeface.createFromAsset(getAssets(), "front/datatext.ttf");
            TEXT_TYPE_DIN = Typeface.createFromAsset(getAssets(), "front/dintext.ttf");
        } catch (Exception e) {
            TEXT_TYPE = null;
            TEXT_TYPE_DIN = null;
        }
        // Must be registered before any activity is created, or mActivity and foregroundActivities
        // would miss that activity.
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
        BuglyConfig.init();
        TUIKitConfig.init();

        // Receives every container-open request that Flutter sends through FlutterBoost. Only the
        // "native" container type is handled. Inside it, the "page" value is compared against each
        // known name in turn, and an unmatched page does nothing. The casts below assume Flutter
        // sends the matching Java types: Integer for "index", "selectIndex", "maxCount" and
        // "type", Boolean for "isShowShare", and String otherwise.
        INativeRouter router = new INativeRouter() {

            @Override
            public void openContainer(Context context, String containerType, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                // Stored so the later upload channel call has a context that belongs to a UI
                // screen.
                mContext = context;
                if (containerType.equals("native")) {
                    // flutter_openVideoAlbum，flutter_openLocalPlayVideoView，flutter_openInputView，flutter_openNativePhotoAblum，flutter_openPlayVideo，flutter_openUserIconAlbum，flutter_openStatisticVC，flutter_openNativeLocalServices，flutter_openRecommendVideoVC
                    if (urlParams.get("page").equals("flutter_openVideoAlbum")) {
                        // Hands video selection to FlutterWayUtil, which receives the requesting
                        // context.
                        FlutterWayUtil.selectVideoPhoto(context);
                    } else if (urlParams.get("page").equals("flutter_openLocalPlayVideoView")) {
                        String videoPath = (String) urlParams.get("videoPath");
                        String videoId = (String) urlParams.get("videoId");
                        String feedId = (String) urlParams.get("feedId");
                        String title = (String) urlParams.get("title");
                        String content = (String) urlParams.get("content");
                        // Opens the local playback screen. All five values are copied from the
                        // Flutter parameters, and a missing key becomes a null extra.
                        Intent mIntent = new Intent(context, FlutterPlayVideoActivity.class);
                        mIntent.putExtra("feedId", feedId);
                        mIntent.putExtra("videoId", videoId);
                        mIntent.putExtra("videoPath", videoPath);
                        mIntent.putExtra("title", title);
                        mIntent.putExtra("content", content);
                        context.startActivity(mIntent);
                    } else if (urlParams.get("page").equals("flutter_openInputView")) {
                        // The edit dialog starts with the current text and the title "标题". It
                        // passes 2 to ChangeNameDialog, whose meaning is set by that class.
                        ChangeNameDialog changeNameDialog = new ChangeNameDialog(context, R.style.MyDialog, (String) urlParams.get("text"), 2, "标题");
                        changeNameDialog.show();
                        changeNameDialog.setOnButtonClickListener(new ChangeNameDialog.OnDialogButtonClickListener() {
                            @Override
                            public void okButtonClick(String inputContent) {
                                HashMap<String, Object> map = new HashMap<>();
                                // The edited text overwrites "text" in the incoming parameters,
                                // and that whole map is sent back. For example, with source
                                // "title", Flutter gets event "native_sendInputText_title"
                                // carrying every original parameter plus the new text.
                                urlParams.put("text", inputContent);
                                map.put("content", urlParams.get("content"));
                                FlutterBoostPlugin.singleton().sendEvent("native_sendInputText_" + urlParams.get("source"), urlParams);
                                changeNameDialog.dismiss();
                            }

                            @Override
                            public void cancelButtonClick() {
                                changeNameDialog.dismiss();
                            }
                        });
                    } else if (urlParams.get("page").equals("flutter_openNativePhotoAblum")) {
                        String videoPath = (String) urlParams.get("videoPath");
                        String videoId = (String) urlParams.get("videoId");
                        String title = (String) urlParams.get("title");
                        String content = (String) urlParams.get("content");
                        String isEdit = (String) urlParams.get("isEdit");
                        String feedId = (String) urlParams.get("feedId");
                        // FlutterWayUtil.selectPhoto receives the video fields and the isEdit
                        // string together, so it has them when the cover photo is picked.
                        FlutterWayUtil.selectPhoto(context, videoPath, videoId, title, content, feedId, isEdit);
                    } else if (urlParams.get("page").equals("flutter_openPlayVideo")) {
                        String title = (String) urlParams.get("title");
                        String content = (String) urlParams.get("content");
                        String videoId = (String) urlParams.get("videoId");
                        String feedId = (String) urlParams.get("feedId");
                        String imageUrl = (String) urlParams.get("imageUrl");
                        String index = (String) urlParams.get("index");
                        String status = (String) urlParams.get("status");
                        String uploadStatus = (String) urlParams.get("uploadStatus");
                        String doctorId = (String) urlParams.get("doctorId");
                        // Opens the player with showFlag 2. The "status" parameter is passed on
                        // under the extra name "video_status", not "status".
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("showFlag", 2);
                        intent.putExtra("index", index);
                        intent.putExtra("title", title);
                        intent.putExtra("content", content);
                        intent.putExtra("feedId", feedId);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("video_status", status);
                        intent.putExtra("uploadStatus", uploadStatus);
                        intent.putExtra("doctorId", doctorId);
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("flutter_openUserIconAlbum")) {
                        // context is cast to Activity, so this page works only when Flutter opened
                        // it from an activity. The crop output is a single square image with a
                        // circular overlay. The result comes back to that activity with request
                        // code 188. The later isCamera(true) overrides the earlier
                        // isCamera(false).
                        PictureSelector.create((Activity) context)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .imageSpanCount(3)
                                .selectionMode(1)
                                .previewImage(true)
                                .isCamera(false)
                                .imageFormat(".png")
                                .isZoomAnim(true)
                                .sizeMultiplier(0.5f)
                                .enableCrop(true)
                                .compress(false)
                                .circleDimmedLayer(true)
                                .withAspectRatio(1, 1)
                                .isCamera(true)
                                .forResult(188);
                    }else if (urlParams.get("page").equals("flutter_openAndroidArticleDetailPage")){
                        String articleId = (String) urlParams.get("articleId");
                        String imgUrl = (String) urlParams.get("imgUrl");
                        // "index" is passed on as the "position" extra, and "imgUrl" as
                        // "shareImg".
                        int index = (int) urlParams.get("index");
                        Intent intent = new Intent(context, PostDetailsActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("id", articleId);
                        intent.putExtra("shareImg", imgUrl);
                        context.startActivity(intent);
                    }else if (urlParams.get("page").equals("flutter_openAndroidUseGuideDetailPage")){
                        String articleId = (String) urlParams.get("articleId");
                        String imgUrl = (String) urlParams.get("imgUrl");
                        // A missing "isShowShare" key makes this cast throw, because a null
                        // Boolean cannot be unboxed to boolean.
                        boolean isShowShare = (boolean) urlParams.get("isShowShare");
                        Intent intent = new Intent(context, UseGuideDetailsActivity.class);
                        intent.putExtra("isShowShare", isShowShare);
                        intent.putExtra("id", articleId);
                        intent.putExtra("shareImg", imgUrl);
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("flutter_openStatisticVC")) {
                        Intent intent = new Intent(context, LectureVideoCountActivity.class);
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("flutter_openNativeLocalServices")) {
                        Log.e(TAG, "openContainer: flutter_openNativeLocalServices");
                        // Runs when Flutter finishes login. It saves the access token before
                        // MainActivity starts, so the main screen can read it from preferences.
                        LoginManager.saveToken((String) urlParams.get("access_token"));
                        // Built from the application context with FLAG_ACTIVITY_NEW_TASK, so
                        // starting it does not depend on which context asked for the page.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the string "1" adds the success-dialog flag. Any other value opens
                        // MainActivity without it.
                        if (((String) urlParams.get("fromWhere")).equals("1")) {
                            intent.putExtra("isShowSuccessDialog", 1);
                        }
                        // "selectIndex" goes straight through, and MainActivity decides which tab
                        // it selects.
                        intent.putExtra("selectIndex", (int) urlParams.get("selectIndex"));
                        context.startActivity(intent);
                        // The one-key auth screen is closed and FinishNewLoginActivityModel is
                        // posted only after MainActivity has been started, so subscribers close
                        // the login screens once the main screen is on its way.
                        LoginManager.finishOneKeyAuthActivity();

                        EventBus.getDefault().post(new FinishNewLoginActivityModel());
                    } else if (urlParams.get("page").equals("flutter_openRecommendVideoVC")) {
                        // Recommended videos use "recommendId" as the player's videoId. Unlike
                        // flutter_openPlayVideo, no showFlag is set here.
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videoId", (String) urlParams.get("recommendId"));
                        intent.putExtra("position", (int) urlParams.get("index"));
                        intent.putExtra("shareImg", (String) urlParams.get("imgUrl"));
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("flutter_openTranList")) {
                        Intent intent = new Intent(context, AlltrainListActivity.class);
                        intent.putExtra("batchId", (String) urlParams.get("batchId"));
                        intent.putExtra("user_id", (String) urlParams.get("user_id"));
                        context.startActivity(intent);
                    }else if (urlParams.get("page").equals("edit_getContext")){
                        // no action for this page
                    }
                    else if (urlParams.get("page").equals("native_openVideoPlayer")) {
                        // The Flutter "id" becomes the player's videoId. WHERE_FROM and
                        // "imOrUseGuide" are both set to 1 for this entry point.
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videoId", (String) urlParams.get("id"));
                        intent.putExtra("shareImg", (String) urlParams.get("imgUrl"));
                        intent.putExtra("isShowShare", (boolean) urlParams.get("isShowShare"));
                        intent.putExtra(VideoPlayerActivity.WHERE_FROM, 1);
                        intent.putExtra("imOrUseGuide", 1);
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("flutter_openShare")) {
                        // The two share pages differ only in the type argument ("7" here, "6"
                        // below) and in whether an article id is passed.
                        new ShareDialog(context, R.style.MyDialog, (String) urlParams.get("imgUrl"),
                                (String) urlParams.get("title"), "", "","7", "", false).show();
                    } else if (urlParams.get("page").equals("flutter_openShareView")) {
                        new ShareDialog(context, R.style.MyDialog, (String) urlParams.get("imgUrl"),
                                (String) urlParams.get("title"), "", "","6",(String) urlParams.get("articleId"), false).show();
                        Log.e(TAG, "openContainer: 发过来了" );
                    } else if (urlParams.get("page").equals("flutter_openTakePhotoPage")) {
                        // If a permission is missing, the system prompt is shown and the camera
                        // does not open. Flutter has to send the request again after the user
                        // grants it.
                        boolean isPermission = initPermission();
                        if (isPermission) {
                            // Opens the front camera with "noSelect" set to 1.
                            Intent intent = new Intent(context, CameraActivity.class);
                            intent.putExtra("openFrontCamera", true);
                            intent.putExtra("noSelect", 1);
                            context.startActivity(intent);
                        }
                    } else if (urlParams.get("page").equals("flutter_openAuthPickerImages")) {
                        boolean isPermission = initPermission();
                        if (isPermission) {
                            Intent intent = new Intent(context, CameraActivity.class);
                            // Flutter's "maxCount" goes into the same "noSelect" extra that the
                            // photo page sets to 1, together with a "type" value.
                            intent.putExtra("noSelect", (int) urlParams.get("maxCount"));
                            intent.putExtra("type", (int) urlParams.get("type"));
                            context.startActivity(intent);
                        }
                    } else if (urlParams.get("page").equals("flutter_openSugarCalendarPage")) {
                        // Started through the Application's startActivity, not through context, so
                        // FLAG_ACTIVITY_NEW_TASK is added as the platform requires for
                        // non-activity contexts.
                        Intent intent = new Intent(context, PatientSugarActivity.class);
                        intent.putExtra("userId", (String) urlParams.get("patientId"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (urlParams.get("page").equals("flutter_openSugarDetailPage")) {
                        // The same rule applies: the Application starts the activity, so NEW_TASK
                        // is added. "data" is passed as the string Flutter sent.
                        Intent intent = new Intent(context, SugarDetailActivity.class);
                        intent.putExtra("userId", (String) urlParams.get("patientId"));
                        intent.putExtra("data", (String) urlParams.get("data"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Log.e("loadUrl", "loadUrl " + "------ userId : " + (String) urlParams.get("patientId") + " , data  : " + (String) urlParams.get("data"));
                        startActivity(intent);
                    } else if (urlParams.get("page").equals("native_callPhone")) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed. For example, phoneNum
                        // "10086" becomes "tel:10086".
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        String phone;
                        phone = (String) urlParams.get("phoneNum");
                        intent.setData(Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("flutter_openAndroidAuthenticationPage")) {
                        // Only the stored access token is real. Phone, token type and refresh
                        // token are empty strings, and authState is 0. The HashMap travels as a
                        // Serializable extra.
                        HashMap<String, Object> infoMap = new HashMap<>();
                        infoMap.put("phone", "");
                        infoMap.put("tokenType", "");
                        infoMap.put("accessToken", BizSharedPreferencesUtils.getToken());
                        infoMap.put("refreshToken", "");
                        infoMap.put("authState", 0);

                        Intent intent = new Intent(context, DoctorAttestInfoActivity.class);
                        intent.putExtra("doctor_attes_info_map", infoMap);
                        intent.putExtra("doctor_page", "authEditPage");
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("inquiryListPage")) {
                        Intent intent = new Intent(context, ConsultationRecordActivity.class);
                        intent.putExtra("patientId", (String) urlParams.get("patientId"));
                        intent.putExtra("doctorId", (String) urlParams.get("doctorId"));
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("prescriptionListPage")) {
                        Intent intent = new Intent(context, PrescriptionActivity.class);
                        intent.putExtra("consultationId", (String) urlParams.get("consultationId"));
                        intent.putExtra("patientId", (String) urlParams.get("patientId"));
                        // "fromWhere" is fixed to "2" for this entry point.
                        intent.putExtra("fromWhere", "2");
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("consultationDetailPage")) {
                        // The intent is built with the TUIKit app context but started by the
                        // requesting context.
                        Intent intent = new Intent(TUIKit.getAppContext(), ConsultationDetailActivity.class);
                        intent.putExtra(CommonIntentDefinition.ID, (String) urlParams.get("order_id"));
                        context.startActivity(intent);
                    } else if (urlParams.get("page").equals("sendPrescriptionInfoToIMPage")) {
                        // Opens a group chat (type 2) for the given group, marked as a
                        // consultation chat. Flutter's "inquiryId" is passed as the chat's
                        // "order_id".
                        ChatInfo info = new ChatInfo();
                        // group chat
                        info.setType(2);
                        info.setId((String) urlParams.get("groupId"));
                        info.setChatName("");
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("chatInfo", info);
                        intent.putExtra("health", "2");
                        intent.putExtra("isConsultationChat", true);
                        intent.putExtra("order_id", (String) urlParams.get("inquiryId"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started through the Application with NEW_TASK. RePrescribingEvent is
                        // posted only after the chat start has been requested.
                        startActivity(intent);
                        EventBus.getDefault().post(new RePrescribingEvent());
                    } else if (urlParams.get("page").equals("onlineInquiryListPage")) {
                        context.startActivity(new Intent(context, ConsultationListActivity.class));
                    } else if (urlParams.get("page").equals("flutter_openAboutPage")) {
                        context.startActivity(new Intent(context, FlutterAboutActivity.class));
                    }else if(urlParams.get("page").equals("flutter_openSignaturePage")){
                        Intent intent=new Intent(context,DoctorSignatureActivity.class);
                        intent.putExtra("shareImg", (String) urlParams.get("imgUrl"));
                        context.startActivity(intent);
                    }
                }
            }
        };

        // Of the four engine hooks, only onEngineCreated does anything: it attaches the native
        // method channel.
        FlutterBoost.BoostLifecycleListener boostLifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {


            }

            @Override
            public void onEngineCreated() {
                // Registered on the shared FlutterBoost engine as soon as it exists, so every
                // Flutter page can use this channel. Calls are matched by method name, and unknown
                // names get notImplemented.
                MethodChannel mMethodChannel = new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor(), "flutter_native_channel");
                mMethodChannel.setMethodCallHandler((mCall, mResult) -> {

                    if (mCall.method.equals("flutter_uploadLectureContent")) {
                        // The network check uses the context held by FlutterVideoEditActivity.
                        // With no connection, nothing is uploaded and a toast is shown.
                        boolean isConnected = NetworkUtils.isConnected(FlutterVideoEditActivity.getContext());
                        if (isConnected) {
                            String videoTitle = mCall.argument("title");
                            String videoContent = mCall.argument("content");
                            String videoUrl = mCall.argument("video_thumbnail");
                            String videoPath = mCall.argument("video_path");
                            String videoId = mCall.argument("videoId");
                            // "isEdit" is unboxed to int, so Flutter must send it as an integer.
                            int isEdit = mCall.argument("isEdit");
                            String author = mCall.argument("author");
                            String socialId = mCall.argument("social_id");
                            // A text-only edit goes to setContent2. For example, editing only the
                            // title of an existing lecture sends video_path "", video_thumbnail ""
                            // and isEdit 1. Any other combination uploads with the thumbnail file
                            // and video path through setContent.
                            if (videoPath.equals("") && isEdit == 1 && videoUrl.equals("")) {
                                UpLoadVideoUtils.setContent2(getApplicationContext(), videoTitle, videoContent, "1", mContext, videoId,author,socialId);
                            } else {
                                UpLoadVideoUtils.setContent(getApplicationContext(), videoTitle, videoContent, new File(videoUrl), "1", videoPath, mContext, videoId, videoUrl,author,socialId);
                            }
                        } else {
                            ToastUtil.toastLongMessage("网络请求失败，请检查您的网络");
                        }


                    } else if (mCall.method.equals("flutter_popToRoot")) {
                        HashMap<String, Object> map = new HashMap<>();
                        // Notifies Flutter with an empty payload through the
                        // "flutter_sendContentSuccess" event.
                        FlutterBoostPlugin.singleton().sendEvent("flutter_sendContentSuccess", map);

                    } else if (mCall.method.equals("flutter_getNativeToken")) {
                        mResult.success(BizSharedPreferencesUtils.getToken());
                    } else if (mCall.method.equals("flutter_getMedicalItems")) {
                        mResult.success(BizSharedPreferencesUtils.getLaboratoryExamination());
                    } else if (mCall.method.equals("flutter_getMedicalDefault")) {
                        mResult.success(BizSharedPreferencesUtils.getMedicalDefault());
                    } else if (mCall.method.equals("flutter_getLaboratoryTestFieldName")) {
                        mResult.success(BizSharedPreferencesUtils.getLaboratoryTest());
                        Log.e(TAG, "---------" + BizSharedPreferencesUtils.getLaboratoryTest());
                    } else if (mCall.method.equals("flutter_getMedicineKindList")) {
                        // The stored list is turned into one JSON string with Gson, so Dart
                        // receives a single string and decodes it, instead of objects the channel
                        // codec may not support.
                        List<?> medicindeList = BizSharedPreferencesUtils.getMedicindeList();
                        Gson gson = new Gson();
                        String json = gson.toJson(medicindeList);
                        mResult.success(json);
                    } else if (mCall.method.equals("flutter_getMedicineFrequencyList")) {
                        List<?> medicindeList = BizSharedPreferencesUtils.getMedicindeFrequencyList();
                        Gson gson = new Gson();
                        String json = gson.toJson(medicindeList);
                        mResult.success(json);
                    } else if (mCall.method.equals("flutter_hiddenTabBar")) {
                        // Posts HideMainTabEvent so the main screen can show or hide its tab bar.
                        // The Boolean cast needs "hidden" to be present.
                        boolean hidden = (boolean) mCall.argument("hidden");
                        EventBus.getDefault().post(new HideMainTabEvent(hidden));
                    } else if (mCall.method.equals("flutter_getUserId")) {
                        mResult.success(BizSharedPreferencesUtils.getUserId());
                    } else if (mCall.method.equals("flutter_finishMainPage")) {
                        Log.d(TAG, "finish main");
                        LogoutManager.cleanLoginStatus();
                        KoibImManager.getInstance().clearData();
                        BadgeUtils.setCount(0, getApplicationContext());
                        EventBus.getDefault().post(new MainUnreadNumEvent(0L));
                        EventBus.getDefault().post(new FinishMainEvent());
                        UpLoadVideoUtils.canclePublish();
                        //一键登录module:清除掉上一次的登录页面。
                        LoginManager.finishOneKeyAuthActivity();
                        Intent mIntent = new Intent(getApplicationContext(), FlutterNewLoginActivity.class);
                        // NEW_TASK is needed because the Application, not an activity, starts this
                        // screen.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    } else if (mCall.method.equals("flutter_login_success")) {
                        Log.d(TAG, "login success");

                    } else if (mCall.method.equals("flutter_login_success2")) {
                        // Stores the new token and closes the one-key auth screen. Unlike
                        // flutter_openNativeLocalServices, it opens no screen.
                        String access_token = mCall.argument("accessToken");
                        //保存token
                        LoginManager.saveToken(access_token);
                        LoginManager.finishOneKeyAuthActivity();
                    } else if (mCall.method.equals("flutter_getOnlinePhone")) {
                        mResult.success(SharedPreferencesUtils.getInstance().getString("SP_SERVICE_PHONE"));
                    } else if (mCall.method.equals("flutter_sendAgainDoctorInfoEdit")) {
                        // Resets the "click_tabbar_close" preference to 0 and shows the tab bar
                        // again.
                        SharedPreferencesUtils.getInstance().putInt("click_tabbar_close", 0);
                        EventBus.getDefault().post(new HideMainTabEvent(false));
                    } else if (mCall.method.equals("flutter_uploadVideoAgain")) {
                        String videoSign = (String) mCall.argument("video_sign");
                        String videoPath = (String) mCall.argument("video_path");
                        String videoTitle = (String) mCall.argument("video_title");
                        String videoContent = (String) mCall.argument("video_content");
                        String videoCoverPath = (String) mCall.argument("video_cover_path");
                        // Sends the same five fields that flutter_videoUploadFail stores, so
                        // Flutter can retry a failed upload with them.
                        UpLoadVideoUtils.uploadVideoAgain(getApplicationContext(), videoSign, videoPath, videoTitle, videoContent, videoCoverPath);
                    } else if (mCall.method.equals("flutter_videoUploadFail")) {
                        boolean state = (boolean) mCall.argument("uploadState");
                        String videoSign = (String) mCall.argument("video_sign");
                        String videoPath = (String) mCall.argument("video_path");
                        String videoTitle = (String) mCall.argument("video_title");
                        String videoContent = (String) mCall.argument("video_content");
                        String videoCoverPath = (String) mCall.argument("video_cover_path");
                        Log.e(TAG, "onEngineCreated: 收到的弹框提示" + state);
                        // true stores the failed upload under fixed keys with uploadState "1".
                        // false clears every one of those keys to "" and sets uploadState to "0",
                        // so no stale retry data is left.
                        if (state) {
                            SharedPreferencesUtils.getInstance().putString("uploadState", "1");
                            SharedPreferencesUtils.getInstance().putString("video_sign", videoSign);
                            SharedPreferencesUtils.getInstance().putString("video_path", videoPath);
                            SharedPreferencesUtils.getInstance().putString("video_title", videoTitle);
                            SharedPreferencesUtils.getInstance().putString("video_content", videoContent);
                            SharedPreferencesUtils.getInstance().putString("video_cover_path", videoCoverPath);
                        } else {
                            SharedPreferencesUtils.getInstance().putString("uploadState", "0");
                            SharedPreferencesUtils.getInstance().putString("video_sign", "");
                            SharedPreferencesUtils.getInstance().putString("video_path", "");
                            SharedPreferencesUtils.getInstance().putString("video_title", "");
                            SharedPreferencesUtils.getInstance().putString("video_content", "");
                            SharedPreferencesUtils.getInstance().putString("video_cover_path", "");
                        }
                    } else if (mCall.method.equals("flutter_sendCateids")) {
                        mResult.success(SharedPreferencesUtils.getInstance().getString("cate_ids"));
                    } else if (mCall.method.equals("flutter_getAndroidDeviceId")) {
                        mResult.success(DeviceUtils.getLocalDeviceId());
                    } else if (mCall.method.equals("flutter_showUpdateDialog")) {
                        EventBus.getDefault().post(new ToFlutterAboutEvent());
                    } else if (mCall.method.equals("native_promptly_install")) {
                        // Sends the fixed code 4097 to the native about handling.
                        EventBus.getDefault().post(new ToNativeAboutEvent(4097));
                    } else if (mCall.method.equals("to_native_download_type")) {
                        String downloadType = mCall.argument("download_type");
                        // download_type comes as a string. A non-numeric value makes parseInt
                        // throw NumberFormatException before any event is posted.
                        int type = Integer.parseInt(downloadType);
                        EventBus.getDefault().post(new ToNativeAboutEvent(type));
                    } else if (mCall.method.equals("to_native_init_about_page")) {
                        // The log line reads mActivity, the last created activity, and whether it
                        // is finishing. Then code 0 is posted to start the native about handling.
                        Log.e(TAG, "onEngineCreated: flutter进入关于页面了"+ mActivity.getClass().getName()+"----isFinish---"+mActivity.isFinishing());
                        EventBus.getDefault().post(new ToNativeAboutEvent(0));
                    } else if (mCall.method.equals("flutter_getUpGradeStatus")) {
                        BizSharedPreferencesUtils.getUpGradeStatus();
                        mResult.success(BizSharedPreferencesUtils.getUpGradeStatus());
                    } else if (mCall.method.equals("flutter_removeLocalSignature")) {
                        // Deletes the local signature image only when Flutter sends a path. A null
                        // imgPath does nothing.
                        String signPath = mCall.argument("imgPath");
                        if (signPath != null) {
                            FileSizeUtil.delete(signPath);
                        }
                    } else if (mCall.method.equals("flutter_getInquiryValidDays")){
                        mResult.success(BizSharedPreferencesUtils.getInviteValidityPeriod());
                    } else {
                        mResult.notImplemented();
                    }
                });
            }

            @Override
            public void onPluginsRegistered() {

            }

            @Override
            public void onEngineDestroy() {
            }
        };


        // The engine starts as soon as any activity is created, and it renders through a texture.
        // The router and the lifecycle listener above both go into this config.
        Platform platform = new FlutterBoost.ConfigBuilder(this, router)
                .isDebug(true)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(boostLifecycleListener)
                .build();
        // Must run after the config is built. From this point FlutterBoost sends page opens to the
        // router and engine events to the listener.
        FlutterBoost.instance().init(platform);
    }


    /**
     * Logs and uploads the return code. ThirdPushTokenMgr is asked to push the token to TIM
     * whatever the code is.
     */
    private void getHuaWeiPushToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.e(TAG, "getToken>>>>" + rtnCode);
                BlueToothLogUpLoadUtils.uploadLog("offLinePush","","","","getHuaWeiPushToken:"+rtnCode,"","","","","offLinePush");
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
            }
        });
    }

    /**
     * True only when this process's pid matches a running process whose name equals the package
     * name, meaning the main process. Secondary processes such as a push service get false.
     */
    private boolean shouldInit() {
        android.app.ActivityManager am = ((android.app.ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Registers with exactly one vendor push service, chosen by device brand in the order shown. A
     * device matching none of them registers nothing. The token reaches ThirdPushTokenMgr either
     * in a callback here or through the vendor SDK's own receivers.
     */
    public void setPushToken() {
        if (BrandUtil.isBrandXiaoMi()) { // 小米
            // The MiPush client is registered only from the main process.
            if (shouldInit()) {
                MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            }
        } else if (BrandUtil.isBrandHuawei() || Build.BRAND.equals("HONOR")) { //华为
            HMSAgent.init(this);
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.e(TAG, "HMSAgent.connect>>>>" + rst);
                    BlueToothLogUpLoadUtils.uploadLog("offLinePush","","","","HMSAgent.connect:"+rst,"","","","","offLinePush");
                    getHuaWeiPushToken();
                }
            });
        } else if (BrandUtil.isBrandOppo()) {//oppo手机注册
            // Devices without support for this SDK return early, so no registration is attempted.
            if (!PushManager.isSupportPush(this)) {
                return;
            }
            //请替换成您在OPPO开发者平台上申请的app_key和app_secret
            PushManager.getInstance().register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushAdapter() {
                @Override
                public void onRegister(int i, String s) {
                    // Only result code 0 is a successful registration. Then the returned id is
                    // stored as the third-party token and sent to TIM.
                    if (i == 0) {
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(s);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    }
                }
            });
        } else if (MzSystemUtils.isBrandMeizu(this)) {// 魅族手机注册
            com.meizu.cloud.pushsdk.PushManager.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        } else if (BrandUtil.isBrandVivo()) { //vivo
            // A failed initialize is only logged. turnOnPush still runs afterwards.
            try {
                PushClient.getInstance(getApplicationContext()).initialize();
            } catch (VivoPushException e) {
                e.printStackTrace();
            }
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                    // State 0 means push was turned on. The registration id is then read, stored
                    // as the third-party token and sent to TIM. Any other state is only logged.
                    if (i == 0) {
                        String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                        Log.e(TAG, "vivopush open vivo push success regId = " + regId);
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    } else {
                        // 根据错误码，到常见问题查找解决方案
                        Log.e(TAG, "vivopush open vivo push fail state = " + i);
                    }
                }
            });
        }
    }

    /**
     * Logged in means the stored token is not the empty string.
     */
    public boolean isLogin() {
        return !(BizSharedPreferencesUtils.getToken().equals(""));
    }

    /**
     * Any started activity counts. During a rotation the counter briefly drops to 0, so a call in
     * that gap returns false.
     */
    public boolean isForeground() {
        return foregroundActivities > 0;
    }

    /**
     * The context's application context is cast to MyApplication, so the context must belong to
     * this app. The method returns the refWatcher field as it stands.
     */
    public static RefWatcher getRefWatcher(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * A default Configuration is applied every time resources are fetched through the application.
     * For example, a system font scale of 1.3 is reset to 1.0, so text through these resources
     * ignores the user's font size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void playSound() {
        // Builds an android.resource URI for the raw coin sound and plays it as a ringtone through
        // RingtoneManager.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.coin_sound_effect);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
        ringtone.play();
    }

    /**
     * Below API 23 (M), permissions are granted at install time, so true is returned without
     * checking. Otherwise true means storage, audio and camera are all granted already.
     */
    private boolean initPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        //检查是否存在权限
        int wesult1 = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int result2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result4 = ActivityCompat.checkSelfPermission(this,
                "android.permission.CAMERA");
        List<String> permissions = new ArrayList<String>();
        // -1 is PackageManager.PERMISSION_DENIED. Each missing permission is added to the request
        // list.
        if (wesult1 == -1) {//缺少该权限
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (result2 == -1) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result3 == -1) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (result4 == -1) {
            permissions.add("android.permission.CAMERA");
        }
        // If only the camera is missing, the list is ["android.permission.CAMERA"]. It is
        // requested through mActivity with request code 123, and false tells the caller not to
        // continue now. The result goes to that activity's onRequestPermissionsResult.
        if (!permissions
                .isEmpty()) {//   存在数据
            String[] params = new String[permissions.size()];
            permissions.toArray(params);
            ActivityCompat.requestPermissions(mActivity, params, 123);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Delegates to HttpInterceptorConfig. onCreate calls it before x.Ext.init.
     */
    private void addInterceptor() {
        HttpInterceptorConfig.initHttpInterceptor();
    }

    /**
     * Cancels every notification this app has posted. It runs at startup and whenever the app
     * comes back to the foreground.
     */
    private void clearAllNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Keeps mActivity and foregroundActivities up to date and reports app-level foreground and
     * background moves to the IM offline push service. A rotation stops one activity instance and
     * starts another, so the flag below stops that from counting as leaving and returning.
     */
    class StatisticActivityLifecycleCallback implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Overwritten on every create, so mActivity tracks the most recent activity, not
            // necessarily the visible one.
            mActivity = activity;

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        /**
         * Set in onActivityStopped from Activity.isChangingConfigurations and read by the next
         * onActivityStarted.
         */
        private boolean isChangingConfiguration;

        @Override
        public void onActivityStarted(Activity activity) {
            foregroundActivities++;
            // With a single activity, a rotation goes like this. Stop takes the count from 1 to 0,
            // doBackground is skipped, and the flag is set to true. Start takes the count from 0
            // to 1, and because the flag is true, doForeground is skipped. A real return from the
            // background has the flag false, so doForeground runs and notifications are cleared.
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                //说明从后台回到了前台
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                clearAllNotification();

            }
            // Reset after every start, so the flag only affects the start right after a
            // configuration-change stop.
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundActivities--;
            // The app has gone to the background only when the last started activity stops for a
            // reason other than a configuration change.
            if (foregroundActivities == 0 && !activity.isChangingConfigurations()) {
                //说明从前台退到了后台
                int unReadCount = (int) KoibImManager.getInstance().getTotalUnread();
                Log.d(TAG, ">>>>>> unReadCount = " + unReadCount);
                V2TIMManager.getOfflinePushManager().doBackground(unReadCount, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "doBackground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "doBackground success");
                    }
                });
            }
            // Credentials for the video-log bucket are requested again on every stop, whether or
            // not the app went to the background.
            UploadRequestUtil.getCosStsCredentials(instance,UploadRequestUtil.isDebug
                    , BucketType.UPLOAD_METHOD_VIDEO_LOG,
                    BucketFactory.getInstance(BucketType.UPLOAD_METHOD_VIDEO_LOG),"app-video-log/",null);

            Log.e(TAG, "onActivityStopped: 应用退到后台，消息转化为系统通"+isForeground());
            // Recorded after the background check. The next onActivityStarted uses it to skip the
            // foreground report.
            isChangingConfiguration = activity.isChangingConfigurations();
        }
    }
}
