/*
 * Shows a confirmation dialog for sharing one piece of content into a chat group, and on send
 * builds a custom IM message and sends it to that group. One of two constructors fills the fields.
 * onCreate binds the group image, name and title to the layout. The send handler combines those
 * fields with the sender's uid, user name and avatar from SharedPreferencesUtils into a JSON
 * payload. The optional listener hears startSend before the payload is built, then okButtonClick
 * or sendFail from the send callback. On success the dialog dismisses itself; on failure it stays
 * open so the user can tap send again.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.NoDoubleClickUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareToGroupDialog extends Dialog {
    private ImageView img_group;
    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_cancel;
    private MediumBoldTextView tv_send;
    /**
     * Optional; every call site checks it for null, so the dialog works without a listener and
     * then only shows toasts.
     */
    private OnDialogButtonClickListener buttonClickListner;
    private String group_img;
    private String group_name;
    private String content_type;
    private String title;
    private Context context;
    private String img_url;
    private String content_id;
    private String group_id;
    private String ctype;

    /**
     * The listener is read at click and callback time, so it can be set any time before the user
     * taps send.
     */
    public void setOnButtonClickListener(ShareToGroupDialog.OnDialogButtonClickListener buttonClickListner) {
        this.buttonClickListner = buttonClickListner;
    }

    /**
     * Constructor for the general share case. It stores every value; nothing is read until
     * onCreate and the send click.
     */
    public ShareToGroupDialog(Context context,int style, String group_img, String group_name,String group_id,String content_type,String title,String img_url,String content_id,String ctype,boolean isUseGuideMain){
        super(context,style);
        this.group_img=group_img;
        this.group_name=group_name;
        this.group_id=group_id;
        this.content_type=content_type;
        this.title=title;
        this.context=context;
        this.img_url=img_url;
        this.content_id=content_id;
        this.ctype=ctype;
        // Only changes the description text when content_type is "16".
        this.isUseGuideMain=isUseGuideMain;

    }
    /**
     * Set at send time from content_type and title, not in a constructor.
     */
    private String desc;
    private String videoTimeDuration;
    private String imageUrl;
    private String nickName;
    private String authNickName;
    private String authAvatar;
    private String videoImageWidth;
    private String videoImageHeight;

    /**
     * Constructor for video shares, whose extra fields are added to the payload only when
     * content_type is "7". It does not set group_name, ctype, img_url or isUseGuideMain, so they
     * keep their Java defaults (null and false). The empty img_url then takes the fallback branch
     * at send time.
     */
    public ShareToGroupDialog(Context context, String videoTimeDuration, String authNickName, String authAvatar, String title, String nickName, String imageUrl,String content_type,String group_id,String videoImageWidth,String videoImageHeight,String content_id, String group_img,int style){
        super(context,style);
        this.context=context;
        this.videoTimeDuration=videoTimeDuration;
        this.authNickName=authNickName;
        this.authAvatar=authAvatar;
        this.title=title;
        this.nickName=nickName;
        this.imageUrl=imageUrl;
        this.content_type=content_type;
        this.group_id=group_id;
        this.videoImageWidth=videoImageWidth;
        this.videoImageHeight=videoImageHeight;
        this.content_id=content_id;
        this.group_img=group_img;
    }
    private boolean isUseGuideMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_share_to_group);
        img_group = (ImageView) findViewById(R.id.group_img);
        tv_name=(TextView) findViewById(R.id.tv_name);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_cancel=(TextView) findViewById(R.id.tv_cancel);
        tv_send=(MediumBoldTextView) findViewById(R.id.tv_send);
        tv_title.setText(title);
        tv_name.setText(group_name);
        GlideUtils.showImg(context,img_group,group_img);
        tv_cancel. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_send. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that NoDoubleClickUtils reports as a repeat are dropped entirely, so a
                // burst of taps produces a single send.
                if(!NoDoubleClickUtils.isDoubleClick()){
                    if(buttonClickListner!=null){
                        buttonClickListner.startSend();
                    }
                    // The payload has the shape {"type": content_type, "data": json_ext}; json_ext
                    // collects every detail key.
                    JSONObject jsbj =new JSONObject();
                    JSONObject json_ext =new JSONObject();
                    try {
                        jsbj.put("type",content_type);
                        json_ext.put("group_id",group_id);
                        json_ext.put("title",title);
                        json_ext.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
                        json_ext.put("nick_name", SharedPreferencesUtils.getInstance().getString("user_name"));
                        json_ext.put("ctype",ctype);
                        Log.e("SJL","======"+content_type+"========"+ctype);
                        // An empty or null img_url is replaced with one of two default cover
                        // images: one for type "16", another for every other type. The field
                        // itself is overwritten, so a later send from the same dialog reuses that
                        // default.
                        if(img_url==null||TextUtils.isEmpty(img_url)){
                            if(content_type.equals("16")){
                                img_url="https://cdn.healthapp.example/assets/ui/help_share_cover.png";
                            } else{
                                img_url="https://static.healthapp.example/images/default/wx-share.png";
                            }
                        }
                        json_ext.put("img_url",img_url);
                        json_ext.put("content_id",content_id);
                        json_ext.put("head_url",SharedPreferencesUtils.getInstance().getString("head_url"));
                        // For video shares, put replaces the earlier title and img_url keys, so
                        // img_url becomes the video's imageUrl rather than the fallback chosen
                        // above.
                        if(content_type.equals("7")){
                            json_ext.put("video_time_duration",videoTimeDuration);
                            json_ext.put("author_nick_name",authNickName);
                            json_ext.put("author_avatar",authAvatar);
                            json_ext.put("isNewStye","1");
                            json_ext.put("title",title);
                            json_ext.put("img_url",imageUrl);
                            json_ext.put("img_width",videoImageWidth);
                            json_ext.put("img_height",videoImageHeight);
                        }
                        // Attached only after all keys are set. It carries every key put into
                        // json_ext above.
                        jsbj.put("data",json_ext);
                        // The description is a tag prefix plus the title. For example,
                        // content_type "6" with title "Sleep" gives "[文章] Sleep". A type not
                        // listed here leaves desc at whatever it already held, which is null on
                        // the first send.
                        if(content_type.equals("6")){
                            desc="[文章] "+title;
                        }else if(content_type.equals("7")){
                            desc="[视频] "+title;
                        }else if(content_type.equals("8")){
                            desc="[小组] "+title;
                        }else if(content_type.equals("9")){
                            desc="分享了:"+title;
                        }else if(content_type.equals("16")){
                            // With isUseGuideMain the usage-guide tag is sent alone, without the
                            // title.
                            if(isUseGuideMain){
                                desc="[使用指南]";
                            }else{
                                desc="[使用指南] "+title;
                            }
                        }
                        // The JSON text and the description go to
                        // MessageInfoUtil.buildCustomMessage, and the underlying V2TIMMessage is
                        // taken from the result.
                        V2TIMMessage message  =MessageInfoUtil.buildCustomMessage(jsbj.toString(),desc).getTIMMessage();
                        V2TIMOfflinePushInfo info=new V2TIMOfflinePushInfo();
                        // The offline push extension is the bytes of the JSON encoding of a fixed
                        // string, so it is a quoted JSON string, not an object.
                        info.setExt(new Gson().toJson("分享").getBytes());
                        info.setAndroidOPPOChannelID("tuikit");
                        // Sends to the group: receiver null, groupID group_id, priority 0, and
                        // onlineUserOnly false, so offline members get the push described by info.
                        V2TIMManager.getMessageManager().sendMessage(message, null, group_id, 0, false, info, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // Success order: toast, then the listener, then dismiss, so the
                                // listener runs while the dialog is still showing.
                                ToastUtils.showShort(context,"分享成功");
                                if(buttonClickListner!=null){
                                    buttonClickListner.okButtonClick();
                                }
                                dismiss();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                if(buttonClickListner!=null){
                                    buttonClickListner.sendFail();
                                }
                                ToastUtils.showShort(context,"分享失败，请重试");
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    } catch (JSONException e) {
                        // A JSON error only prints the stack trace; no listener method runs and no
                        // message is sent.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        /**
         * Called after the group accepts the message, just before the dialog dismisses.
         */
        void okButtonClick();

        /**
         * Called when the IM send reports an error.
         */
        void sendFail();

        /**
         * Called on each accepted tap of send, before the message is built.
         */
        void startSend();
    }
}
