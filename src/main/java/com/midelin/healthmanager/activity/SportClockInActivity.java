/*
 * Lets a user create a sport check-in record or view an existing one. The integer extra under
 * FROM_TO picks the mode: 1 builds an editable form, and any other value shows a read-only record
 * that is loaded from the server by id. In create mode the user gathers photos from the camera
 * screen, which sends them back through an EventBus CameraEventModel. The user also picks a sport
 * from a server list, a start time and a duration, and the form is uploaded as multipart data. A
 * successful upload is announced to an IM group as a custom message, tried up to three times; a
 * ClockInEvent is then posted and the screen closes. In detail mode the record owner can add a
 * comment, which is saved to the server and then sent to the group as another custom message;
 * photoList is the photo state every path shares.
 */
package com.midelin.healthmanager.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.example.http_lib.v2okhttp.tool.OkhttpUtil;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.adapter.CardPhotoGridViewAdapter;
import com.midelin.healthmanager.adapter.CommentListAdapter;
import com.midelin.healthmanager.adapter.MyCardImAdapter;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.customcamera.opencamera.CameraCardActivity;
import com.midelin.healthmanager.customcamera.opencamera.CameraEventModel;
import com.midelin.healthmanager.event.ClockInEvent;
import com.midelin.healthmanager.model.ClockInDetailsModel;
import com.midelin.healthmanager.model.DietDetailModel;
import com.midelin.healthmanager.model.SportClockInModel;
import com.midelin.healthmanager.model.SportMealSectionModel;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.Base64Object;
import com.midelin.healthmanager.utils.DateUtils;
import com.midelin.healthmanager.utils.DialogUtils;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.InitPermissionUtil;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.CursorEditText;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.dialog.QuitClockInDialog;
import com.midelin.healthmanager.view.dialog.SubmitCommentDialog;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for all tappable rows and TextWatcher for the duration field
 * tvSportTime; both are registered in initListener.
 */
public class SportClockInActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_sport_bt)
    ImageView ivSportBt;
    @BindView(R.id.iv_sport)
    ImageView ivSport;
    @BindView(R.id.iv_sport_time_bt)
    ImageView ivSportTimeBt;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tvRighttitle;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_sport_iv)
    TextView tvSportIv;
    @BindView(R.id.tv_food_time)
    TextView tvFoodTime;
    @BindView(R.id.tv_food_time1)
    TextView tvFoodTime1;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;

    @BindView(R.id.tv_sport_kcal)
    TextView tvSportKcal;
    @BindView(R.id.comment_recycle)
    RecyclerView commentRecycle;
    @BindView(R.id.tv_comment_defult)
    TextView tvCommentDefult;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    MediumBoldTextView tvName;
    @BindView(R.id.rl_sport_photo)
    RelativeLayout rlSportPhoto;
    @BindView(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_sport_mealsection)
    TextView tvSportMealsection;
    @BindView(R.id.iv_food_mealsection_right)
    ImageView ivFoodMealsectionRight;
    @BindView(R.id.rl_sport_time)
    LinearLayout rlSportTime;
    @BindView(R.id.rl_sport_type)
    LinearLayout rlSportType;
    @BindView(R.id.tv_sport_time)
    CursorEditText tvSportTime;

    @BindView(R.id.iv_sport_type_bt)
    ImageView ivSportTypeBt;
    @BindView(R.id.rl_sport_start_time)
    LinearLayout rl_sport_start_time;
    @BindView(R.id.iv_sport_start_time_bt)
    ImageView ivSportStartTimeBt;
    @BindView(R.id.comment_edit)
    TextView commentEdit;
    @BindView(R.id.view_comment_line)
    View viewCommentLine;
    @BindView(R.id.tv_mm)
    TextView tvMm;
    @BindView(R.id.recycleImageShow)
    RecyclerView recycleImageShow;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.gv_images)
    GridView gv_images;
    @BindView(R.id.iv_sport_time_right)
    ImageView ivSportTimeRight;
    @BindView(R.id.tv_sport_type1)
    TextView tvSportType1;
    @BindView(R.id.tv_sport_time1)
    TextView tvSportTime1;
    /**
     * Created in initView for every mode; filterList fills it from the server, and a sent comment
     * is appended to it.
     */
    private CommentListAdapter commentAdapter;
    /**
     * Main photo path or URL: a local path from the intent or camera in create mode, the img_url
     * extra in modes 2 and 3, or image_src once details load. Tapping iv_sport opens it in
     * ClockInFoodImageActivity.
     */
    private String img_path;
    /**
     * image_src returned by a successful upload, passed on into the group message.
     */
    private String img_url;
    /**
     * groupid is the IM group from the loaded details and is the target of comment messages.
     * group_id comes from the intent in create mode and is both uploaded, Base64-encoded, and used
     * as the target of the check-in message. sport_time is the HH:mm start chosen in the picker.
     */
    private String groupid, createTime, from_user_id, group_id, userName,time,cDate,id,sport_time,sport_type;
    /**
     * Intent extra key whose int value selects the mode. When the extra is absent the value is 0,
     * which loads details like modes 2 and 3 but gets none of their view setup in initListener.
     */
    public static String FROM_TO = "from_to";
    private File img_file;
    private QuitClockInDialog quitClockInDialog;
    private SubmitCommentDialog submitCommentDialog;
    private MyCardImAdapter myCardImAdapter;
    /**
     * In create mode this holds local photo paths and always ends with one empty-string entry that
     * the grid shows as the add-photo cell. In detail mode it holds the server image URLs with no
     * placeholder.
     */
    private ArrayList<String> photoList;
    private CardPhotoGridViewAdapter cardPhotoGridViewAdapter;
    private int flag;
    private ArrayList<String> showList;
    /**
     * When 1, filterList hides the comment entry regardless of who owns the record.
     */
    private int isShow;
    /**
     * Shared by the grid's add cell and the camera row: a second tap within 200 ms sets it, and
     * the delayed worker thread reads it to cancel the single-tap action.
     */
    private boolean isDoubleClick;
    private long firstClickTime = 0; // 第一次点击的时间
    private long secondClickTime = 0; // 第二次的时间
    /**
     * Replaced with the uploaded image URL list after a successful upload.
     */
    private List<String> webGetImageList ;
    private LinearLayoutManager LayoutManager;
    /**
     * Sport names shown in the chooser. The first entries line up by index with idList, and the
     * list always ends with the extra other option.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Server sport entries from the latest requestMealSection; btn_commit looks up the chosen name
     * here to find its id.
     */
    private List<SportMealSectionModel.Data.MealSection> idList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_clockin;
    }


    @Override
    protected void initView() {

        // The mode must be read first, because initListener, called just below, branches on it.
        flag = getIntent().getIntExtra(FROM_TO, 0);
        id = getIntent().getStringExtra("id");
        isShow = getIntent().getIntExtra("isShow",0);
        quitClockInDialog = new QuitClockInDialog(this, R.style.MyDialog, 5);
        // initListener also creates photoList, so it must run before requeseClockInDetails, whose
        // callback appends to that list.
        initListener();

        showList = new ArrayList<>();
        recycleImageShow.setVisibility(View.GONE);
        gv_images.setVisibility(View.VISIBLE);
        // Every mode other than 1 shows images in a horizontal list instead of the grid and loads
        // the record by id. The intent values read here are overwritten once the details arrive.
        if (flag!=1){
            time = getIntent().getStringExtra("sport_time");
            sport_type = getIntent().getStringExtra("sport_type");
            LayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            recycleImageShow.setLayoutManager(LayoutManager);
            recycleImageShow.setVisibility(View.VISIBLE);
            gv_images.setVisibility(View.GONE);
            requeseClockInDetails();
        }

        commentAdapter = new CommentListAdapter(this);
        commentRecycle.setLayoutManager(new LinearLayoutManager(this));
        commentRecycle.setAdapter(commentAdapter);

        commentEdit.setOnClickListener(this);

        webGetImageList = new ArrayList<>();

        // On grid taps, the empty-string entry is the add cell and any other entry is a photo.
        gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long itemId) {
                // A tap on the add cell is held for 200 ms, and only a lone tap opens the camera.
                // Example: a tap at 0 ms starts the worker, and a second tap at 150 ms finds 150 <
                // 200, sets isDoubleClick and returns. The worker wakes at 200 ms, sees the flag
                // set and does nothing.
                if (photoList.get(position).equals("")) {
                    if (firstClickTime > 0) { // 判断是否是第二次点击
                        secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime < 200) {
                            Log.e(TAG, "双击");
                            firstClickTime = 0;
                            isDoubleClick = true;  // 设置双击标志
                            return;
                        }
                    }
                    firstClickTime = System.currentTimeMillis();
                    isDoubleClick = false;  // 设置双击标志
                    // The wait runs on a new thread so the UI thread keeps running. The worker
                    // then clears firstClickTime so the next tap starts a fresh pair.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                                firstClickTime = 0;
                                if (!isDoubleClick) {
                                    // The listener is set before initPermission runs, and the
                                    // camera screen is started from its successPermission
                                    // callback.
                                    InitPermissionUtil.setOnPermissionsListener(new InitPermissionUtil.OnPermissionsListener() {
                                        @Override
                                        public void successPermission() {
                                            Intent intent = new Intent(SportClockInActivity.this, CameraCardActivity.class);
                                            intent.putExtra("flag", 2);

                                            // Counts the remaining photo slots. photoList holds
                                            // the photos plus one placeholder, so with two photos
                                            // (size 3) the camera gets 3 - (3 - 1) = 1.
                                            intent.putExtra("noSelect", 3-(photoList.size()-1));
                                            // The camera only starts when TimeUtil.isFastClick
                                            // returns true.
                                            if (TimeUtil.isFastClick()) {
                                                startActivity(intent);
                                            }
                                            Log.e(TAG, "单击");
                                        }
                                    });
                                    InitPermissionUtil.initPermission(SportClockInActivity.this);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // Builds the viewer list without the placeholder. Because the placeholder is
                    // kept at the end, a photo's grid position is also its index in showList.
                    showList.clear();
                    for (int i = 0; i < photoList.size(); i++) {
                        if (!photoList.get(i).equals("")) {
                            showList.add(photoList.get(i));
                        }
                    }
                    Intent intent = new Intent(SportClockInActivity.this, ViewMultipleGraphsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("img_list", showList);
                    bundle.putInt("position", position);
                    bundle.putString("isDelete","1");
                    intent.putExtras(bundle);
                    // onActivityResult matches request code 33 and rebuilds photoList from the
                    // list the viewer returns.
                    startActivityForResult(intent,33);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds editText.
     */
    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Keeps only comments of type 1 and 2 for display. Type-1 entries also set userName and
     * from_user_id, which sendAnswerCustomMessage puts into the follow-up message; with several
     * type-1 entries, the last one wins.
     */
    private void filterList(List<DietDetailModel.Data.CommentData> list, String userId, String user_name) {
        List<DietDetailModel.Data.CommentData> mlist = new ArrayList<>();
        for (DietDetailModel.Data.CommentData commentData : list) {
            int comment_type = commentData.comment_type;
            if (1 == comment_type || 2 == comment_type) {
                mlist.add(commentData);
            }
            if (1 == comment_type){
                userName = commentData.comment_user_name;
                from_user_id = "" + commentData.comment_user_id;
            }
        }
        // The add-comment entry appears only when at least one comment was kept and the record
        // owner userId equals the logged-in uid in preferences.
        if (mlist.size() > 0) {
            commentAdapter.setList(mlist, user_name);
            commentAdapter.notifyDataSetChanged();
            if (TextUtils.equals(userId, SharedPreferencesUtils.getInstance().getString("uid"))){
                commentEdit.setVisibility(View.VISIBLE);
            }else{
                commentEdit.setVisibility(View.GONE);
            }
            tvCommentDefult.setVisibility(View.GONE);
        } else {
            commentEdit.setVisibility(View.GONE);
            tvCommentDefult.setVisibility(View.VISIBLE);
        }
        // isShow 1 overrides the ownership check above and always hides the entry.
        if (isShow == 1){
            commentEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the record by id with a loading indicator. The callback fills the detail views and the
     * fields that later comments and messages use.
     */
    private void requeseClockInDetails() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        HttpImpl.get().url(Constant.CLOCK_IN_DETILES).request(new OkHttpBaseRequest(hashMap)).load(DefLoad.use(this)).build().enqueue(new OkRequestCallback<ClockInDetailsModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(ClockInDetailsModel diedetailModel) {
                if (diedetailModel.error_code == 0 && diedetailModel.data != null) {

                    // groupid must be set here, because sendAnswerCustomMessage sends the comment
                    // to this group.
                    groupid = diedetailModel.data.team_info.im_group_id;
                    tvSportMealsection.setText(diedetailModel.data.sport_name);
                    // Replaces the intent's duration text with the server value plus the minutes
                    // unit.
                    tvSportTime.setText(diedetailModel.data.value+"分钟");
                    tvFoodTime.setText(TimeUtil.returnTimeMinute(TimeUtil.stringToDate(diedetailModel.data.start_time)));
                    createTime = diedetailModel.data.start_time;
                    // time and sport_type are overwritten with server data and go into any comment
                    // message.
                    time = diedetailModel.data.value;
                    sport_type = diedetailModel.data.sport_name;
                    if (diedetailModel.data.comment_info != null && diedetailModel.data.comment_info.size() > 0) {
                        filterList(diedetailModel.data.comment_info, diedetailModel.data.user_id, diedetailModel.data.user_name);
                    } else {
                        commentEdit.setVisibility(View.GONE);
                        tvCommentDefult.setVisibility(View.VISIBLE);
                    }
                    // A calorie value of exactly "0" shows placeholder text; any other value gets
                    // the kcal unit appended.
                    if (diedetailModel.data.calorie.equals("0")){
                        tvSportKcal.setText("暂无");
                    }else {
                        tvSportKcal.setText(diedetailModel.data.calorie+"千卡");
                    }

                    img_path = diedetailModel.data.image_src;
                    List<String> image_src_list1 = diedetailModel.data.image_src_list;
                    // At this point photoList is empty, because initListener adds the placeholder
                    // only when flag is 1, so it ends up holding just the server URLs.
                    photoList.addAll(image_src_list1);
                    List<String> image_src_list2 = diedetailModel.data.image_src_list_thumbnail;


                    // With no images, the photo block and its divider are hidden.
                    if (image_src_list1.size()==0){
                        recycleImageShow.setVisibility(View.GONE);
                        rlSportPhoto.setVisibility(View.GONE);
                        viewCommentLine.setVisibility(View.GONE);
                    }else {
                        recycleImageShow.setVisibility(View.VISIBLE);
                        rlSportPhoto.setVisibility(View.VISIBLE);
                        viewCommentLine.setVisibility(View.VISIBLE);
                    }
                    // The adapter receives photoList itself together with the thumbnail list.
                    myCardImAdapter = new MyCardImAdapter(photoList, image_src_list2,SportClockInActivity.this);
                    recycleImageShow.setAdapter(myCardImAdapter);
                    cDate = diedetailModel.data.cdate;
                    String remark = diedetailModel.data.remark;
                    // An empty remark hides the whole remarks row.
                    if (!TextUtils.isEmpty(remark)) {
                        etContent.setText(remark);
                    }else {
                        llRemarks.setVisibility(View.GONE);
                    }
                    tvName.setText(diedetailModel.data.user_name);
                    // Shows the upload time formatted by DateTimeUtil. If parsing throws, the old
                    // text stays and the exception is only logged.
                    try {
                        tvCreatTime.setText("上传于 " + DateTimeUtil.getTimeFormatText2(DateUtils.parseServerTime(diedetailModel.data.created_at,null)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GlideUtils.showHeadImg(SportClockInActivity.this,imgHead,diedetailModel.data.user_avatar);

                } else {
                    // A non-zero error_code or missing data only shows the server's message.
                    ToastUtils.showShort(SportClockInActivity.this, diedetailModel.error_msg);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(SportClockInActivity.this, "网络异常，请稍后打卡");
            }
        });
    }

    /**
     * Sets click listeners and mode-specific views. Only mode 1 wires the start-time, sport-type,
     * commit and camera rows, so tapping them does nothing in other modes.
     */
    private void initListener() {
        llBack.setOnClickListener(this);
        ivSport.setOnClickListener(this);
        tvSportTime.addTextChangedListener(this);
        rlSportTime.setOnClickListener(this);
        // photoList is created here for every mode, before any branch uses it.
        photoList = new ArrayList<>();

        // Create mode fills photoList from the intent's main path and extra paths, then appends
        // the placeholder.
        if (flag == 1) {
            ArrayList<String> photo_path_list = getIntent().getStringArrayListExtra("photoList");
            img_path = getIntent().getStringExtra("iv_path");
            group_id = getIntent().getStringExtra("group_id");
            tvTitle.setText("添加打卡记录");

            rl_sport_start_time.setOnClickListener(this);
            rlSportType.setOnClickListener(this);
            btnCommit.setOnClickListener(this);
            llCamera.setOnClickListener(this);

            llComment.setVisibility(View.GONE);
            viewCommentLine.setVisibility(View.GONE);
            rlUserinfo.setVisibility(View.GONE);
            tvMm.setVisibility(View.VISIBLE);

            if (img_path != null && img_path != "") {
                photoList.add(img_path);
                img_file = new File(img_path);
            }
            if (photo_path_list != null && photo_path_list.size() > 0) {
                photoList.addAll(photo_path_list);
            }
            // The empty string is the add-photo cell; getPhotoPath and onActivityResult add it
            // back at the end after rebuilding the list.
            photoList.add("");
            // The adapter holds photoList itself, so calling notifyDataSetChanged after a change
            // redraws the grid. Its callback removes the entry at the index stored in the clicked
            // view's tag.
            cardPhotoGridViewAdapter = new CardPhotoGridViewAdapter(3,
                    flag + "", SportClockInActivity.this, photoList, new CardPhotoGridViewAdapter.Callback() {
                @Override
                public void click(View v) {

                    int position = (int) v.getTag();
                    Log.e(TAG, "click: dianji" + position);
                    photoList.remove(position);
                    cardPhotoGridViewAdapter.notifyDataSetChanged();


                }
            });
            gv_images.setAdapter(cardPhotoGridViewAdapter);


        } else if (flag == 2) {
            // Modes 2 and 3 are read-only: edit arrows, the camera row and the commit button are
            // hidden, and the text fields cannot take focus. The summary comes from intent extras
            // until the details request refreshes it; mode 2 shows the no-comments text at first.
            tvTitle.setText("运动打卡详情");

            ivSportBt.setVisibility(View.GONE);
            ivSportTimeBt.setVisibility(View.GONE);
            llCamera.setVisibility(View.GONE);
            ivSportStartTimeBt.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            ivSportTypeBt.setVisibility(View.GONE);

            llComment.setVisibility(View.VISIBLE);
            ivFoodMealsectionRight.setVisibility(View.GONE);
            rlUserinfo.setVisibility(View.VISIBLE);
            tvMm.setVisibility(View.GONE);

            viewCommentLine.setVisibility(View.VISIBLE);

            img_path = getIntent().getStringExtra("img_url");
            ivFoodMealsectionRight.setVisibility(View.GONE);
            // The trailing spaces pad the duration text; the details response later replaces it
            // without them.
            tvSportTime.setText(getIntent().getStringExtra("sport_time")+"分钟"+"   ");
            tvSportMealsection.setText(getIntent().getStringExtra("sport_type"));
            tvFoodTime.setText(getIntent().getStringExtra("sport_start_time"));
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
            tvSportTime.setFocusable(false);
            tvSportTime.setFocusableInTouchMode(false);
            rlSportTime.setClickable(false);
            tvCommentDefult.setVisibility(View.VISIBLE);
            ivSportTimeRight.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
            commentRecycle.setVisibility(View.VISIBLE);
        } else if (flag == 3) {
            tvTitle.setText("运动打卡详情");

            ivSportBt.setVisibility(View.GONE);
            ivSportStartTimeBt.setVisibility(View.GONE);
            ivSportTimeBt.setVisibility(View.GONE);
            llCamera.setVisibility(View.GONE);
            ivSportTimeRight.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            ivSportTypeBt.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
            ivFoodMealsectionRight.setVisibility(View.GONE);
            viewCommentLine.setVisibility(View.VISIBLE);

            ivFoodMealsectionRight.setVisibility(View.GONE);
            rlUserinfo.setVisibility(View.VISIBLE);
            tvMm.setVisibility(View.GONE);

            img_path = getIntent().getStringExtra("img_url");
            tvSportTime.setText(getIntent().getStringExtra("sport_time")+"分钟"+"   ");
            tvSportMealsection.setText(getIntent().getStringExtra("sport_type"));
            tvFoodTime.setText(getIntent().getStringExtra("sport_start_time"));
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
            tvSportTime.setFocusable(false);
            tvSportTime.setFocusableInTouchMode(false);
            rlSportTime.setFocusable(false);
            rlSportTime.setFocusableInTouchMode(false);
            rlSportTime.setClickable(false);
            tvCommentDefult.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
            commentRecycle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife binds the views after super.onCreate. EventBus registration lets getPhotoPath
     * receive camera results, and onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }


    /**
     * Unregistering stops EventBus from holding and calling this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (quitClockInDialog != null) {
            quitClockInDialog = null;
        }
    }

    /**
     * Dismisses the comment dialog and drops it, so the next tap builds a new one.
     */
    private void dismissDialog() {
        if (submitCommentDialog != null) {
            submitCommentDialog.dismiss();
            submitCommentDialog = null;
        }
    }

    /**
     * One handler serves all rows; some ids only have listeners in create mode.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the comment dialog seeded with the entry's current text. Confirming dismisses
            // the dialog and posts the content through requestFoodDetail.
            case R.id.comment_edit:
                String name = commentEdit.getText().toString();
                submitCommentDialog = new SubmitCommentDialog(this, R.style.MyDialog, name);
                submitCommentDialog.setOnButtonClickListener(new SubmitCommentDialog.OnDialogButtonClickListener() {
                    @Override
                    public void okButtonClick(String content) {
                        dismissDialog();
                        requestFoodDetail(content);
                    }

                    @Override
                    public void cancelButtonClick() {

                    }
                });
                submitCommentDialog.show();
                break;

            case R.id.iv_sport:
                Intent intent1 = new Intent(SportClockInActivity.this, ClockInFoodImageActivity.class);
                intent1.putExtra("img_url", img_path);
                startActivity(intent1);
                break;

            // Create mode asks for confirmation before leaving, as onBackPressed does.
            case R.id.ll_back:
                if (flag == 1) {
                    showQuitDialog();
                } else {
                    finish();
                }
                break;
            // Uses the same 200 ms single-tap detection as the grid's add cell and shares
            // firstClickTime and isDoubleClick with it, but passes no remaining-photo count.
            case R.id.ll_camera:
                if (firstClickTime > 0) { // 判断是否是第二次点击
                    secondClickTime = System.currentTimeMillis();
                    if (secondClickTime - firstClickTime < 200) {
                        Log.e(TAG, "双击");
                        firstClickTime = 0;
                        isDoubleClick = true;  // 设置双击标志
                        return;
                    }
                }
                firstClickTime = System.currentTimeMillis();
                isDoubleClick = false;  // 设置双击标志
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                            firstClickTime = 0;
                            if (!isDoubleClick) {
                                InitPermissionUtil.setOnPermissionsListener(new InitPermissionUtil.OnPermissionsListener() {
                                    @Override
                                    public void successPermission() {
                                        Intent intent = new Intent(SportClockInActivity.this, CameraCardActivity.class);
                                        intent.putExtra("flag", 2);
                                        if (TimeUtil.isFastClick()) {
                                            startActivity(intent);
                                        }
                                        Log.e(TAG, "单击");
                                    }
                                });
                                InitPermissionUtil.initPermission(SportClockInActivity.this);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            // Photo check: a size over 1 means at least one photo besides the placeholder;
            // otherwise the first entry must be a real path. The sport, start time and duration
            // are then checked in that order, and the first failure stops with a toast.
            case R.id.btn_commit:
                if (photoList.size() > 1 || (!photoList.get(0).equals("") && photoList.size() > 0)) {
                    // The sport and start-time rows keep their unchosen placeholder text until
                    // something is picked.
                    if (tvSportMealsection.getText().equals("请选择")) {
                        ToastUtils.showShort(SportClockInActivity.this, "请选择运动项目");
                        return;
                    }

                    if (tvFoodTime.getText().toString().equals("请选择")) {
                        ToastUtils.showShort(SportClockInActivity.this, "请选择运动开始时间");
                        return;
                    }

                    if (tvSportTime.getText().toString().equals("")) {
                        ToastUtils.showShort(SportClockInActivity.this, "请输入运动时长");
                        return;
                    }

                    // Text longer than four characters is rejected before parseInt. Example: 9999
                    // passes this length check and is then stopped by the 1440 limit.
                    if (tvSportTime.getText().toString().length()>4) {
                        ToastUtils.showShort(SportClockInActivity.this, "请输入正确的运动时长");
                        return;
                    }

                    // 1440 is the number of minutes in a day.
                    if (Integer.parseInt(tvSportTime.getText().toString())>1440) {
                        ToastUtils.showShort(SportClockInActivity.this, "全天运动时长不能超过1440分钟");
                        return;
                    }
                    // The other option has no server entry and maps to id 0. A name found in
                    // idList takes that entry's id, and with duplicate names the last match wins.
                    String typeId = "其他".equals(sport_type) ? "0" : "";

                    for (int i = 0; i < idList.size(); i++) {
                        if (sport_type.equals(idList.get(i).sport_name)) {
                            typeId = idList.get(i).id;
                        }else if (sport_type.equals("其他")){
                            typeId = "0";
                        }
                    }



                    // sport_time, the HH:mm from the picker, is passed as the start time, the end
                    // time and the message start time; the typed duration is sent separately.
                    if (TimeUtil.isFastClick()) {
                        requestFoodClockIn(sport_time, sport_time,typeId,sport_type, tvSportTime.getText().toString(), etContent.getText().toString(), img_file, sport_time);

                    }

                } else {
                    ToastUtils.showShort(SportClockInActivity.this, "请添加照片");
                }


                break;
            // Hides the keyboard before the time picker opens. The choice is shown and kept in
            // sport_time as HH:mm, for example 07:30.
            case R.id.rl_sport_start_time:
                showSoftInputFromWindow(tvSportTime, false);
                DialogUtils.showTimeDialog(SportClockInActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = AppStringUtils.dateToString(date, "HH:mm");
                        tvFoodTime.setText(time);
                        sport_time = time;
                    }
                }, "今日运动开始时间");
                break;

            // The duration row focuses the field and shows the keyboard.
            case R.id.rl_sport_time:
                showSoftInputFromWindow(tvSportTime, true);
                break;
            // Fetches the sport list again on every tap; the chooser opens from that request's
            // callback.
            case R.id.rl_sport_type:

                requestMealSection();
                showSoftInputFromWindow(tvSportTime, false);
                break;

        }
    }

    /**
     * When show is true, the field is made focusable, focused and the IME is asked to show. When
     * false, the IME is hidden and focus is dropped.
     */
    public void showSoftInputFromWindow(EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }

    /**
     * Posts the comment text as comment_type 2 for record id. Only a success response goes on to
     * send the group message, so a failed save sends nothing.
     */
    private void requestFoodDetail(String nb) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("comment_type", 2);
        hashMap.put("comments", nb);
        HttpImpl.postForm().url(Constant.DIED_COMMENT_DETAIL).request(new OkHttpBaseRequest(hashMap)).load(DefLoad.use(this)).build().enqueue(new OkRequestCallback<DietDetailModel>() {
            @Override
            public void onResponse(DietDetailModel diedetailModel) {
                if (diedetailModel.error_code == 0 && diedetailModel.data != null) {
                    sendAnswerCustomMessage(nb);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(SportClockInActivity.this, "网络异常，请稍后打卡");
            }
        });
    }


    /**
     * Wraps the comment in a custom IM message: root type 14, with from_type 13 and the record,
     * user and group fields under data. It is sent to groupid from the loaded details along with
     * an offline-push extension. Only after the send succeeds is the comment added to the list
     * locally and a ClockInEvent posted.
     */
    private void sendAnswerCustomMessage(String s) {
        JSONObject root = null;
        try {
            root = new JSONObject();
            JSONObject property = new JSONObject();
            property.put("answer", s);
            property.put("time", time);
            property.put("cdate", cDate);
            property.put("answer_type", sport_type);
            property.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));
            property.put("user_name", SharedPreferencesUtils.getInstance().getString("user_name"));
            property.put("from_user_id", from_user_id);
            property.put("id", id);
            property.put("from_type", "13");
            root.put("type", "14");
            property.put("group_id", groupid);
            root.put("data", property);
            // The text argument names userName, or leaves an empty gap when no type-1 comment set
            // it.
            MessageInfo message = MessageInfoUtil.buildCustomMessage(root.toString(), "[提问了" + (TextUtils.isEmpty(userName) ? "" : userName) + "的点评]");
            String offLineInfo = "提问";
            V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
            // Gson encodes the label string as JSON, which is the label inside double quotes, and
            // those bytes become the push extension.
            v2TIMOfflinePushInfo.setExt(new Gson().toJson(offLineInfo).getBytes());
            v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");
            V2TIMManager.getMessageManager().sendMessage(message.getTIMMessage(), null, groupid, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    // The new comment is built locally instead of refetched; its created_at reuses
                    // createTime, the record's start time from the details.
                    DietDetailModel.Data.CommentData commentData = new DietDetailModel.Data.CommentData();
                    commentData.comment_type = 2;
                    commentData.comment_user_avatar = SharedPreferencesUtils.getInstance().getString("head_url");
                    commentData.comment_user_name = SharedPreferencesUtils.getInstance().getString("user_name");
                    commentData.created_at = createTime;
                    commentData.content = s;
                    commentAdapter.addList(commentData);
                    EventBus.getDefault().post(new ClockInEvent());
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showShort(SportClockInActivity.this,"网络异常,请稍后打卡");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts attempts of the current check-in message. createCustomMessage increments it and
     * resets it to 0 on success or after the third failure.
     */
    private int requestCount = 0;

    /**
     * Uploads the form as multipart data, with every photoList entry except the last sent as a
     * sport_image[] file, because the last entry is the placeholder. Example: [a.jpg, b.jpg, ""]
     * uploads two files.
     */
    private void requestFoodClockIn(String start_time, String end_time, String project_id,String project_name, String project_time, String remark, File bitmap, String sport_time) {
        Map<String, Object> params = new HashMap<>();
        final File[] files=new File[photoList.size() - 1];
        for(int i=0;i<photoList.size() - 1;i++){
            files[i]=new File(photoList.get(i));
        }
        try {
            // Times are built as today's date, a space, HH:mm and ":00", so a pick of 07:30
            // becomes today's date plus " 07:30:00". The result then passes through
            // DateUtils.dateToStamp and stampToDate.
            params.put("start_time", DateUtils.stampToDate(DateUtils.dateToStamp(DateUtils.getDate()+" "+start_time+":00")));
            params.put("end_time", DateUtils.stampToDate(DateUtils.dateToStamp(DateUtils.getDate()+" "+end_time+":00")));
            params.put("sport_project_id", project_id);
            params.put("sport_project_name", project_name);
            params.put("sport_project_time", project_time);
            params.put("remark", remark);
            // group_id from the intent is sent Base64-encoded; batch_id and pro_type come from
            // stored preferences.
            params.put("group_id",Base64Object.stringToBase64( group_id));
            params.put("behavior_type", "2");
            params.put("batch_id", SharedPreferencesUtils.getInstance().getString("GroupProSourceId"));
            params.put("pro_type", SharedPreferencesUtils.getInstance().getString("GroupProNum"));
            HttpImpl.postForm().url(Constant.SPORT_CLOCE_IN).request(new OkHttpBaseRequest(params)).load(DefLoad.use(this)).build().enqueueUploadFile(files,new String[]{"sport_image[]"}, new OkRequestCallback<SportClockInModel>() {
                @Override
                public void onResponse(SportClockInModel diedetailModel) {
                    // On success, the server's image URLs, remark, cdate and record id go to
                    // createCustomMessage; project_time and sport_type come from the form.
                    if (diedetailModel.error_code == 0 && diedetailModel.data != null) {
                        img_url = diedetailModel.data.image_src;
                        webGetImageList = diedetailModel.data.image_src_list;

                        createCustomMessage(group_id, webGetImageList, img_url, diedetailModel.data.remark, diedetailModel.data.cdate, project_time, sport_type, diedetailModel.data.id, sport_time,diedetailModel.data.image_src_list_thumbnail);


                    } else {
                        ToastUtils.showShort(SportClockInActivity.this, diedetailModel.error_msg);
                    }
                }

                @Override
                public void onError(Exception e) {
                    ToastUtils.showShort(SportClockInActivity.this, "网络异常,请稍后打卡");
                }
            },null);
        } catch (Exception e) {
            e.printStackTrace();
            OkhttpUtil.log("http","请求失败:"+e.getMessage());
        }
    }

    /**
     * Builds the check-in announcement as root type 12 with the record fields under data and sends
     * it to img_group_id. Each call counts one attempt, and a send error calls this method again
     * with the same arguments. Trace: the first call sets the count to 1, a failure retries at 2,
     * another retries at 3, and a third failure resets the count and shows a toast. Success resets
     * the count, posts ClockInEvent and closes the screen.
     */
    private void createCustomMessage(String img_group_id, List<String> img_url_list, String img_url, String remark, String cdate, String time, String food_type, String id, String sport_start_time,List<String> img_url_list_thumb) {
        requestCount++;
        JSONObject root = null;
        String img_list = "";
        String img_list_thumb = "";
        try {
            // Joins both URL lists with commas and trims the last comma, so [u1, u2] gives
            // "u1,u2". The thumbnail list is read at the same indexes, so it must be at least as
            // long, and both must be non-empty for the trim.
            for (int i = 0; i < img_url_list.size(); i++) {
                img_list += img_url_list.get(i) + ",";
                img_list_thumb += img_url_list_thumb.get(i) + ",";
            }
            img_list = img_list.substring(0, img_list.length() - 1);
            img_list_thumb = img_list_thumb.substring(0, img_list_thumb.length() - 1);
            root = new JSONObject();
            JSONObject property = new JSONObject();
            root.put("type", "12");

            property.put("group_id", img_group_id);
            property.put("img_url", img_url);
            property.put("img_list", img_list);
            property.put("remark", remark);
            property.put("cdate", cdate);
            property.put("time", time);
            property.put("sport_type", food_type);
            property.put("id", id);
            property.put("sport_start_time", sport_start_time);
            property.put("avatar", SharedPreferencesUtils.getInstance().getString("head_url"));
            property.put("user_name", SharedPreferencesUtils.getInstance().getString("user_name"));
            property.put("user_id", SharedPreferencesUtils.getInstance().getString("uid"));

            property.put("img_list_thumb", img_list_thumb);
            root.put("data", property);
            Log.e(TAG, "创建运动打卡：" + root.toString());
            MessageInfo message = MessageInfoUtil.buildCustomMessage(root.toString(), "[运动打卡]");
            String offLineInfo = "点评";
            V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
            v2TIMOfflinePushInfo.setExt(new Gson().toJson(offLineInfo).getBytes());
            v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");
            V2TIMManager.getMessageManager().sendMessage(message.getTIMMessage(), null, img_group_id, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            requestCount = 0;
                            EventBus.getDefault().post(new ClockInEvent());
                            finish();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "创建打卡消息失败：" + code + "---" + desc);
                            if (requestCount >= 3) {
                                requestCount = 0;
                                ToastUtils.showShort(SportClockInActivity.this, "网络异常,请稍后打卡");
                            } else {
                                createCustomMessage(img_group_id, img_url_list, img_url, remark, cdate, time, food_type, id, sport_start_time,img_url_list_thumb);
                            }
                        }
                    }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the first page of up to 1000 sports without a loading indicator, rebuilds list and
     * idList, and opens a single-choice dialog. The other option is appended even when the
     * response reports an error, so the chooser always has at least that entry.
     */
    private void requestMealSection() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", "1");
        hashMap.put("page_size", "1000");
        HttpImpl.get().url(Constant.SPORT_LIST).request(new OkHttpBaseRequest(hashMap)).load(null).build().enqueue(new OkRequestCallback<SportMealSectionModel>() {
            @Override
            public void onResponse(SportMealSectionModel sportMealSection) {
                list.clear();
                idList.clear();

                if (sportMealSection.error_code == 0 && sportMealSection.data != null) {
                    idList.addAll(sportMealSection.data.list);
                    for (int i = 0; i < sportMealSection.data.list.size(); i++) {
                        list.add(sportMealSection.data.list.get(i).sport_name);
                    }
                }
                list.add("其他");

                DialogUtils.showSingleChooseDialog("运动项目", 0, list, SportClockInActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (list.size() == 0||list==null){
                            requestMealSection();
                        }else {
                            // options1 indexes list. The chosen name goes to sport_type, which
                            // btn_commit maps back to an id through idList.
                            String mealsectionName = list.get(options1);
                            tvSportMealsection.setText(mealsectionName);
                            sport_type = mealsectionName;
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showShort(SportClockInActivity.this, "网络异常，请稍后打卡");
            }
        });
    }


    /**
     * Confirming drops the selected photos and closes the screen without uploading.
     */
    private void showQuitDialog() {
        quitClockInDialog.show();
        quitClockInDialog.setOnButtonClickListener(new QuitClockInDialog.OnDialogButtonClickListener() {
            @Override
            public void okButtonClick(int flag) {
                quitClockInDialog.dismiss();
                photoList.clear();
                finish();
            }
        });
    }


    //点击关闭摄像头
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPhotoPath(CameraEventModel cameraEventModel) {
        // Runs on the main thread when the camera returns. It adds the main path and any extra
        // paths, removes the placeholder, then adds it back so it stays last. Example: [a, ""]
        // plus main b gives [a, "", b], then [a, b], then [a, b, ""]. It relies on
        // cardPhotoGridViewAdapter, which exists only in create mode.
        img_path = cameraEventModel.getPath();
        // The main photo is also shown in ivSport.
        GlideUtils.showImg(SportClockInActivity.this, ivSport, cameraEventModel.getPath());
        ArrayList<String> photo_path_list = cameraEventModel.getPhotoList();
        if (img_path != null && img_path != "") {
            photoList.add(img_path);
            img_file = new File(img_path);
        }
        if (photo_path_list != null && photo_path_list.size() > 0) {
            photoList.addAll(photo_path_list);
        }
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).equals("")){
                photoList.remove(i);
            }
        }
        photoList.add("");
        cardPhotoGridViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // String.matches must match the whole text, so only an exact "0" is cleared and "05"
        // stays. Clearing the text calls this watcher again with empty text, which does not match.
        if (tvSportTime.getText().toString().matches("^0")) {
            tvSportTime.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
    /**
     * Create mode asks for confirmation first, as the back row does.
     */
    @Override
    public void onBackPressed() {
        if (flag == 1) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    /**
     * Request 33 is the photo viewer started from the grid. Its returned image_list replaces
     * photoList and the placeholder is added back; any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33){
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("image_list");
            photoList.clear();
            photoList.addAll(stringArrayListExtra);
            photoList.add("");
            Log.e(TAG, "onActivityResult: "+stringArrayListExtra.toString() );
            cardPhotoGridViewAdapter.notifyDataSetChanged();
        }
    }
}
