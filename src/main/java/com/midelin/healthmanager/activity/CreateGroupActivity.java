/*
 * Screen that either creates a new chat group or edits an existing one, depending on the "flag"
 * intent extra. The group image, name and location are gathered first: the picker result is
 * uploaded to the server and its returned id and URL are kept in fields, the name comes from a
 * dialog, and the location arrives as an EventBus event. In edit mode, saving sends only the
 * changed fields through the IM SDK's setGroupInfo, then calls a server endpoint before posting a
 * refresh event and closing. In create mode, saving builds a public group whose custom info
 * carries the image id and location, announces it with a custom message and opens the chat. One
 * LoadingDialog is shown while each request runs.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.LoadingDialog;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.GroupAddressEvent;
import com.midelin.healthmanager.event.RefreshGroupInfoEvent;
import com.midelin.healthmanager.event.UpdateGroupNameEvent;
import com.midelin.healthmanager.model.CommonModel;
import com.midelin.healthmanager.model.UploadGroupImgModel;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.dialog.ChangeNameDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.UserRealNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:
 * 创建团队群包括修改
 */

public class CreateGroupActivity extends BaseActivity  implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.group_img)
    ImageView groupImg;
    @BindView(R.id.tv_groupname)
    TextView tvGroupname;
    @BindView(R.id.ll_grouoname)
    LinearLayout llGrouoname;
    @BindView(R.id.et_profile)
    EditText etProfile;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.btnSwitch)
    Switch btnSwitch;
    @BindView(R.id.save)
    TextView saveTextView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Shared by the upload, create and change-status requests; modifyGroupInfo replaces it with a
     * new instance, and onDestroy dismisses it and sets it to null.
     */
    private LoadingDialog dialog;
    private List<LocalMedia> selectList;
    private ChangeNameDialog changeNameDialog;
    /**
     * Set only by the name dialog's OK button; create mode refuses to save while it is empty, and
     * edit mode sends it as the new name.
     */
    private String groupName = "" ;
    private String groupSynopsis =  "" ;
    //私密或者开放
    private boolean needVerify;
    /**
     * 1 means edit an existing group described by the intent extras; any other value, including
     * the default 0, means create.
     */
    private int flag;
    /**
     * These hold the name and intro the screen opened with, so modifyGroupInfo can send only the
     * values that changed.
     */
    private String newGroupName ="";
    private String newGroupIntro = "";
    /**
     * In edit mode it comes from the intent; a successful upload replaces it, and createGroup
     * substitutes a fixed default image address if it is still empty.
     */
    private String faceUrl =  "" ;
    /**
     * Server id of the uploaded image, empty until an upload succeeds; edit mode updates the face
     * only when it is non-empty, while create mode stores it as GroupFaceId even when empty.
     */
    private String id  = "";
    /**
     * The location values come from getLocation as strings and go into the group's custom info on
     * create; all four stay empty when no location is chosen.
     */
    private String adname  = "";
    private String adcontent ="" ;
    private String lat = "";
    private String lng = "";
    private V2TIMGroupInfo param;
    /**
     * Assigned only in edit mode from the intent; it stays null in create mode.
     */
    private String groupId ;
    private String grouppoi = "" ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creategroup;
    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this, R.style.MyDialog);
        // Read before any view is filled, because every later branch depends on the mode.
        flag = getIntent().getIntExtra("flag",0 );
        if (flag == 1){
            groupId = getIntent().getStringExtra("groupId");
            tvGroupname.setText(getIntent().getStringExtra("groupName"));
            // Copies of the opening name and intro; modifyGroupInfo later compares against them.
            newGroupName = getIntent().getStringExtra("groupName");
            newGroupIntro = getIntent().getStringExtra("groupIntro");
            faceUrl = getIntent().getStringExtra("faceUrl");
            etProfile.setText(newGroupIntro);
            grouppoi = getIntent().getStringExtra("group_poi");
            // "".contains(grouppoi) is true only when grouppoi is the empty string, so an empty
            // place shows the no-location label, while a value such as "Park" is shown as is.
            if ("".contains(grouppoi)) {
                tvAddress.setText("不使用地理位置");
            }else {
                tvAddress.setText(grouppoi);
            }
            // Location cannot be changed in edit mode, and modifyGroupInfo sends no location
            // fields.
            llLocation.setEnabled(false);
            Glide.with(this).load(getIntent().getStringExtra("faceUrl")).into(groupImg);
            tvTitle.setText("设置群");
            // joinType 1 checks the switch. The switch is set before its listener is attached
            // below, so no change callback fires, and needVerify must be set here to match.
            if(getIntent().getIntExtra("joinType",0)==1){
                btnSwitch.setChecked(true);
                needVerify = true;
            }else{
                btnSwitch.setChecked(false);
                needVerify = false;
            }
        }else{
            tvTitle.setText("创建群");
        }

        llBack.setOnClickListener(this);
        groupImg.setOnClickListener(this);
        llGrouoname.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        llLocation.setOnClickListener(this);

        // After setup, this keeps needVerify in step with each user toggle.
        btnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    needVerify = true;
                }else{
                    needVerify = false;
                }
            }
        });
        // The activity itself is the watcher that updates the remaining-character count; the
        // second, anonymous watcher does nothing.
        etProfile.addTextChangedListener(this);
        etProfile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds a group-info update containing only the changed fields. On SDK success it chains to
     * changeApplyStatus, which dismisses the dialog; on SDK failure the dialog is dismissed here.
     */
    private void modifyGroupInfo() {
        dialog = new LoadingDialog(this, R.style.MyDialog);
        dialog.show();
        V2TIMGroupInfo param = new V2TIMGroupInfo();
        groupSynopsis = etProfile.getText().toString();
        // Face URL and GroupFaceId are sent only after an image upload succeeded on this screen;
        // otherwise the group's face is left out of the update.
        if (!TextUtils.isEmpty(id)) {
            Map<String, byte[]> map = new HashMap<>();
            map.put("GroupFaceId", id.getBytes());
            param.setCustomInfo(map);
            param.setFaceUrl(faceUrl);
        }
        param.setGroupID(groupId);
        // The name is sent only if the label is non-empty and differs from the opening name. For
        // example, opening "Runners" and renaming it to "Runners Club" sends "Runners Club";
        // leaving it unchanged sends no name.
        if(!TextUtils.isEmpty(tvGroupname.getText().toString())&&!tvGroupname.getText().toString().equals(newGroupName)){
            param.setGroupName(groupName);
        }
        // The intro follows the same rule: opening "Weekly runs" and saving "Weekly runs, 7am"
        // sends the new text, while unchanged text is not set.
        if(!TextUtils.isEmpty(etProfile.getText().toString())&&!etProfile.getText().toString().equals(newGroupIntro)){
            param.setIntroduction(groupSynopsis);
        }
        // needVerify true maps to add option 1 and false to 2; createGroup uses the same mapping.
        if (needVerify){
            param.setGroupAddOpt(1);
        }else {
            param.setGroupAddOpt(2);
        }
        V2TIMManager.getGroupManager().setGroupInfo(param, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The server call runs only after the SDK update succeeds, and the dialog stays up
                // until that call answers.
                changeApplyStatus();
            }

            @Override
            public void onError(int code, String desc) {
                dialog.dismiss();
                Log.e(TAG,"code:"+code+"---desc:"+desc);
                ToastUtils.showShort(CreateGroupActivity.this,"修改失败，请检查网络");
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration here is paired with unregister in onDestroy; getLocation only receives
        // events while registered.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_location:
                // The chosen location comes back as a GroupAddressEvent to getLocation, not as an
                // activity result.
                startActivity(new Intent(this, GroupLocaitonActivity.class));
                break;
            case R.id.group_img:
                // Opens a single-image picker with a 1:1 crop; request code 188 is matched in
                // onActivityResult, which uploads the cropped file.
                PictureSelector.create(this)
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
                break;
            case R.id.ll_grouoname:
                // Edit mode pre-fills the dialog with the current label; create mode starts it
                // empty.
                if (flag == 1){
                    changeNameDialog = new ChangeNameDialog(this, R.style.MyDialog, tvGroupname.getText().toString(), 1, "群名称");
                }else {
                    changeNameDialog = new ChangeNameDialog(this, R.style.MyDialog, "", 1);
                }
                changeNameDialog.setOnButtonClickListener(new ChangeNameDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String name) {
                        tvGroupname.setText(name);
                        groupName = name;
                        // The event is posted as soon as the name is confirmed, before anything is
                        // saved, and carries groupId, which is null in create mode.
                        EventBus.getDefault().post(new UpdateGroupNameEvent(groupName,groupId));
                        changeNameDialog.dismiss();
                    }
                    @Override
                    public void cancelButtonClick() {
                        changeNameDialog.dismiss();
                    }
                });
                changeNameDialog.show();
                break;
            case R.id.save:
                // Validation differs by mode: edit checks the trimmed label, while create checks
                // groupName, which only the dialog sets; both require a non-empty intro.
                if (flag == 1) {
                    if (TextUtils.isEmpty(tvGroupname.getText().toString().trim())) {
                        ToastUtils.showShort(this, "请填写群名称");
                        return;
                    }
                    if (TextUtils.isEmpty(etProfile.getText().toString())) {
                        ToastUtils.showShort(this, "请填写群简介");
                        return;
                    }
                    modifyGroupInfo();
                }else{
                    if (TextUtils.isEmpty(groupName)) {
                        ToastUtils.showShort(this, "请填写群名称");
                        return;
                    }
                    if (TextUtils.isEmpty(etProfile.getText().toString())) {
                        ToastUtils.showShort(this, "请填写群简介");
                        return;
                    }
                    createGroup();
                }
                break;
        }
    }

    /**
     * Creates a public group with the SDK. On success it opens the chat at once and, in parallel,
     * sends a custom create-group message once the user's real name is fetched.
     */
    private void createGroup() {
        dialog.show();
        groupSynopsis = etProfile.getText().toString();
        V2TIMGroupInfo param = new V2TIMGroupInfo();
        param.setGroupType("Public");
        param.setGroupName(groupName);
        // Every key is always written; without an uploaded image or a chosen location, its value
        // is the bytes of an empty string.
        Map<String, byte[]> map = new HashMap<>();
        map.put("GroupFaceId", id.getBytes());
        map.put("GroupLatitude", lat.getBytes());
        map.put("GroupLongitude", lng.getBytes());
        map.put("GroupPoi",adname.getBytes());
        map.put("GroupSnappet",adcontent.getBytes());
        //群架构功能参数
        param.setCustomInfo(map);
        param.setIntroduction(groupSynopsis);
        if (TextUtils.isEmpty(faceUrl)) {
            faceUrl = "https://cdn.groupimages.example/team/default/team_default.png";
        }
        param.setFaceUrl(faceUrl);
        if (needVerify){
            param.setGroupAddOpt(1);
        }else {
            param.setGroupAddOpt(2);
        }
        V2TIMManager.getGroupManager().createGroup(param, null, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupID) {
                dialog.dismiss();
                List<String> userIdList = new ArrayList<>();
                userIdList.add(V2TIMManager.getInstance().getLoginUser());
                // This local copy shadows the groupId field, which is null in create mode, so the
                // message and the ChatInfo use the new group's ID.
                final String groupId = groupID;
                // Runs asynchronously: the message is sent only after the name fetch returns, and
                // a fetch error sends nothing. The chat is opened and this screen finished without
                // waiting for it.
                UserRealNameUtil.fetchRealName(V2TIMManager.getInstance().getLoginUser(), new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        String action = "group_create";
                        // The message content is the fetched name followed by the create-group
                        // text, sent with action "group_create".
                        String content = s + "创建群组";
                        V2TIMMessage message = MessageInfoUtil.buildGroupCustomMessage(action, content);
                        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
                        // OfflinePushInfo 的 ext 字段需要设置为 Json 格式
                        offlinePushInfo.setExt(new Gson().toJson("分享").getBytes());
                        offlinePushInfo.setAndroidOPPOChannelID("tuikit");
                        V2TIMManager.getMessageManager()
                                .sendMessage(message, null, groupId,
                                        0, false, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                                            @Override
                                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                                Log.d(TAG, "success");
                                            }
                                            @Override
                                            public void onError(int code, String desc) {
                                                Log.d(TAG, "desc");
                                            }
                                            @Override
                                            public void onProgress(int progress) {
                                            }
                                        });
                    }
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(2); //会话类型，这里是群聊
                chatInfo.setId(groupId); //会话 ID，群聊时为群 ID
                chatInfo.setChatName(groupName); //会话名称，群聊时为群名称
                ToastUtils.showShort(CreateGroupActivity.this, "创建成功 ");
                // ChatInfo goes in the "chatInfo" extra together with "health" set to "2" for
                // ChatActivity.
                Intent intent = new Intent(CreateGroupActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("health","2");
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                dialog.dismiss();
                ToastUtils.showShort(CreateGroupActivity.this, "创建失败，请检查网络");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reset on every result. Only RESULT_OK with request code 188 is handled, and
        // the first item's cut path is used because the picker was opened with cropping enabled.
        selectList = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == 188){
                selectList = PictureSelector.obtainMultipleResult(data);
                uploadGroupImg(new File(selectList.get(0).getCutPath()));
            }
        }
    }

    /**
     * Sends an empty form with the single file under the "face_image" field. A successful response
     * shows the image and stores its id and URL for the next save; a server error shows the
     * server's message; a network error only dismisses the dialog.
     */
    private void uploadGroupImg(File file) {
        dialog.show();
        HashMap<String, Object> map = new HashMap<String, Object>();
        HttpImpl.postForm()
                .url(Constant.UPLOAD_GROUP_IMG)
                .request(new OkHttpBaseRequest(map))
                .build()
                .enqueueUploadFile(new File[]{file}, new String[]{"face_image"}, new OkRequestCallback<UploadGroupImgModel>() {
                    @Override
                    public void onResponse(UploadGroupImgModel model) {
                        // Both a zero error_code and non-null data are required before id and
                        // faceUrl are overwritten.
                        if (model.error_code==0 && model.data != null){
                            Glide.with(CreateGroupActivity.this).load(model.data.url).into(groupImg);
                            id  = model.data.id+"";
                            faceUrl = model.data.url;
                            dialog.dismiss();
                        }else {
                            ToastUtils.showShort(CreateGroupActivity.this,model.error_msg);
                            dialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        dialog.dismiss();
                    }
                }, null);
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the remaining count out of 80; for example, 25 characters typed shows "55".
        tvCount.setText("" + (80 - charSequence.length()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a dialog still showing is not left attached to the destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Paired with the register in onCreate, so events stop reaching this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 选择位置
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(GroupAddressEvent event){
        // An empty place name resets the label and clears the adname, adcontent, lat and lng
        // values already stored.
        if (!TextUtils.isEmpty(event.adname)){
            tvAddress.setText(event.adname);
            adname = event.adname;
            adcontent = event.address;
            // Coordinates are stored as text, for example 31.2 becomes "31.2", because createGroup
            // puts their bytes into the custom info.
            lat = String.valueOf(event.lat);
            lng = String.valueOf(event.lng);
        }else {
            tvAddress.setText("不使用地理位置");
            adname = "";
            adcontent = "";
            lat = "";
            lng = "";
        }
    }
    /**
     * Sends the group ID Base64-encoded as group_id in a GET request. Success needs error_code 0
     * and non-null data; it then posts RefreshGroupInfoEvent and closes the screen. Any other
     * response or a network error shows a toast, and every outcome dismisses the dialog.
     */
    private void changeApplyStatus() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", Base64Object.stringToBase64(groupId));
        HttpImpl.get()
                .url(Constant.CHANGE_APPLY_STATUS)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        if (model.error_code == 0 && model.data != null) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new RefreshGroupInfoEvent());
                            ToastUtils.showShort(CreateGroupActivity.this,"修改成功");
                            finish();
                        }else {
                            dialog.dismiss();
                            ToastUtils.showShort(CreateGroupActivity.this,model.error_msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        dialog.dismiss();
                        ToastUtils.showShort(CreateGroupActivity.this,"网络异常，请检查网络连接");
                    }
                });
    }
}
