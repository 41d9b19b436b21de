/*
 * Renders custom IM messages whose payload is a JSON object with a string "type" and a "data"
 * object, drawing each one as one of many card panels inside a single layout. initVariableViews
 * looks up every panel and widget once per holder. layoutVariableViews then parses the payload on
 * each bind, hides the panels that type does not use, fills the chosen panel and copies into
 * fields the values its tap handler needs. Those fields (type, content_id, id_2, groupid and the
 * rest) are the state shared between binding and the listeners attached at the end of the same
 * bind, so a tap acts on whatever message was bound last. Taps start host-app activities by class
 * name from the application context, post an EventBus event, or open routed Flutter pages through
 * startFlutterActivity. Long presses on the card panels are forwarded to the item listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.consultation.ConsultationImageAdapter;
import com.tencent.qcloud.tim.uikit.modules.event.TIMMessageCustomEvent;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateUtils;
import com.tencent.qcloud.tim.uikit.utils.MediumBoldTextView;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息视图布局
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    private static final int DEFAULT_RADIUS = 5;
    /**
     * Longest side, in pixels, that type 17 images and type 18 video covers are scaled to; the
     * shorter side is derived from the aspect ratio in the Glide callbacks.
     */
    private static final int DEFAULT_MAX_SIZE = 360;
    /**
     * Three-column grid for the type 19 photo strip; created once per holder and set on rvPhoto
     * again on each type 19 bind.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Top-level card panels. A recycled holder keeps whatever visibility the previous message
     * left, so each branch must hide every panel it does not use, either one by one, through
     * hideConsultationLayout, or through hideLayout.
     */
    private RelativeLayout rl_bloodsuger, rlGroup, rl_word_order_task, rlGraphicConsultation, rlPrescriptionNotes, rlConsultationSummary,
            rlConsultationTips, rlInsulinTips, layoutMedicationSuggestions;
    private RelativeLayout rl_set_blood_suger;
    private RelativeLayout rl_image_and_video, rl_no_type;
    /**
     * llGraphicConsultation wraps the type 19 photo grid and is hidden when the images array is
     * empty.
     */
    private LinearLayout ll_custonm_item, llGraphicConsultation;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_word_order_task_title;
    private TextView share_text;
    private ImageView img_play;
    private ImageView video_image_icon;
    private ImageView img_content;
    private ImageView imgHead;
    private ImageView imgGroup;
    private TextView tvName;
    private TextView blood_gerouname;
    private TextView tvGroupName;
    private TextView tvGroupIntro;
    private TextView tvStatus;
    private TextView tvContent;
    /**
     * Author of a comment for types 11, 13 and 14; the type 14 header and the rl_answer tap both
     * look up this user's nickname through the IM SDK.
     */
    private String from_user_id;
    private String nick_name;
    private String member_img_url;
    private String team_img_url;
    private String team_name;
    private String apply_group_time;
    /**
     * Group id, read from "group_id" for types 3 and 5 and from "groupid" for types 1, 2 and 4,
     * then passed to the blood-sugar, check-in and apply-group screens or posted on the EventBus.
     */
    private String groupid;
    private String team_introduce;
    private String gender, real_name, group_img, avatar;
    /**
     * Scratch string reused by several branches (types 5, 23 and the insulin types) for the body
     * text they display; it is not read by any click handler.
     */
    private String tvcontent;
    private String age, intro;
    private String cityName;
    private String provinceName;
    /**
     * id_2 holds a different id depending on type: the applicant's user_id for types 1, 2 and 4,
     * the check-in or comment id for types 10 to 14, and the patient's user_id for the insulin
     * types, where rlInsulinTips sends it as userId. content_id is the article, video, group or
     * guide id that rl_content and rl_use_guide open.
     */
    private String id_2, content_id;
    private RelativeLayout rlApplyGroup;
    /**
     * Check-in details saved by types 10 to 13 for the check-in and comment screens. For sport
     * types 12 and 13, food_type holds the sport_type value, so one field feeds both the food_type
     * and sport_type extras.
     */
    private String food_img_url, food_time, food_cdate, food_remark, food_type, food_comments, sport_start_time, cdate;
    private ImageView img_food2_1;
    private ConsultationImageAdapter consultationImageAdapter;
    private RecyclerView rvPhoto;
    private ImageView img_food2_2, img_food3_1, img_food3_2, img_food3_3, card_image_type;
    private LinearLayout one_layout;
    private LinearLayout two_layout, three_layout;
    private TextView tv_food_cdate, tv_food_time, tv_food_type, tv_food_remark, tv_food_comment, tv_consume;
    private TextView tv_food_comment_time;
    private ImageView img_food_url;
    private TextView tv_food_comment_remark;
    private TextView tvTips;
    private RelativeLayout rl_clock_answer;
    private TextView answer_comment_time;
    private TextView tv_answer_comment;
    /**
     * Two alternative layouts inside rl_content; the new one is chosen only when a type 7 payload
     * has isNewStye equal to "1".
     */
    private RelativeLayout old_version_video_layout, new_version_video_layout, video_image_layout;
    private RelativeLayout rl_img;
    private TextView tv_answer_name;
    private RelativeLayout rl_answer, rl_food_comment, rl_food_clockin, rl_content;
    private TextView tv_food_username;
    private View clockin_line;
    /**
     * Type code of the comment a type 14 reply refers to; it picks the time-line format during
     * binding and the check-in screen rl_clock_answer opens.
     */
    private String from_type;
    //使用指南
    private String guide_title;
    private String guide_img;
    private RelativeLayout rl_use_guide;
    private TextView use_guide_title;
    private ImageView use_guide_img;
    private ImageView use_guide_play_img;
    private TextView use_guide_text;
    private RelativeLayout rl_use_guide_img, rl_use_guide_video, food_card_view, rl_use_guide_defult;
    private TextView use_guide_video_title;
    private ImageView use_guide_content_img;
    /**
     * Type code of the message bound last. Click handlers read this field at tap time, not the
     * message, so they act on the most recent bind.
     */
    private String type;
    /**
     * Sub-type of a type 16 guide card; "1", "2" and "3" select both the layout in the bind and
     * the target screen on tap.
     */
    private String ctype, sport_type;

    //图片视频
    private ImageView contentImage;
    private ImageView videoPlayBtn;
    private TextView videoDurationText;
    private String imageUrl;
    private String videoCoverImage;
    private String videoUrl;
    private String videoDuration;
    private View video_image_layer_layout;
    /**
     * Shared Glide options for check-in photos: the same default drawable is shown while loading,
     * when the URL is null and when loading fails.
     */
    private RequestOptions optionsbig;
    /**
     * img_width and img_height are strings from a type 7 payload used to size the new-style cover;
     * share_img_url is that cover's URL with "/shareimg" appended; video_play_url is passed to the
     * player opened from a type 18 card.
     */
    private String img_width, img_height, share_img_url, video_play_url;

    /**
     * Reused list of check-in thumbnail URLs; cleared before each fill and handed to sendImageing.
     */
    private ArrayList<String> webGetPhotoList;
    private TextView share_video_desc_tv, share_video_time_tv, share_video_auth_name;
    private ImageView share_video_auth_image;
    /**
     * Work-order fields from a type 15 payload, read on tap: d_type picks the food or sport
     * check-in screen, and redirect_url_app equal to "1" opens the insulin task page when d_type
     * matches neither.
     */
    private String word_order_task_id;
    private String word_order_task_type;
    private LinearLayout ll_word_order_task_button;
    private View view_word_order_task;
    private String redirect_url_app;

    private TextView tvSuggestionsContent,tvPrescriptionNotesInfo, tvPrescriptionNotesContent, tvDate, tvConsultationSummaryContent, tvInfo,
            tvInsulinContent;
    private MediumBoldTextView tvInsulinTitle, insulinMedicineItemTextView;
    private ImageView insulinMedicineItemIcon;
    private LinearLayout llInsulinTips;
    /**
     * Ids captured by the consultation and medication branches for their tap handlers:
     * prescriptionId and inquiryId for the prescription screen, inquiryId for the consultation
     * screen, the summary text for the summary screen and suggestionsId for the medication advice
     * page.
     */
    private String prescriptionId, consultationSummaryContent, inquiryId, suggestionsId;
    /**
     * Insulin service id from types 24, 25, 26 and 29, sent with id_2 to the insulin service page.
     */
    private String serviceId;

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_costom_apply;
    }

    /**
     * Looks up every panel and widget once per holder and creates the grid manager, the reused
     * photo list and the shared Glide options. layoutVariableViews and sendImageing depend on all
     * of these having been set here before the first bind.
     */
    @Override
    public void initVariableViews() {
        gridLayoutManager = new GridLayoutManager(TUIKit.getAppContext(), 3);
        tvName = rootView.findViewById(R.id.tv_name);
        tvStatus = rootView.findViewById(R.id.tv_status);
        tvGroupName = rootView.findViewById(R.id.tv_groupname);
        tvGroupIntro = rootView.findViewById(R.id.tv_groupintro);
        imgHead = rootView.findViewById(R.id.img_head);
        imgGroup = rootView.findViewById(R.id.img_group);
        rlApplyGroup = rootView.findViewById(R.id.rl_applygroup);
        rlGroup = rootView.findViewById(R.id.rl_group);
        rl_bloodsuger = rootView.findViewById(R.id.rl_bloodsuger);
        tv_content = rootView.findViewById(R.id.tv_content);
        blood_gerouname = rootView.findViewById(R.id.blood_gerouname);
        rl_set_blood_suger = rootView.findViewById(R.id.rl_set_blood_suger);
        rl_content = rootView.findViewById(R.id.rl_content);
        tv_title = rootView.findViewById(R.id.tv_title);
        img_play = rootView.findViewById(R.id.img_play);
        img_content = rootView.findViewById(R.id.content_img);
        rl_img = rootView.findViewById(R.id.rl_img);
        share_text = rootView.findViewById(R.id.text);
        rl_no_type = rootView.findViewById(R.id.rl_no_type);
        ll_custonm_item = rootView.findViewById(R.id.ll_custonm_item);
        rl_content = rootView.findViewById(R.id.rl_content);

        video_image_layout = rootView.findViewById(R.id.video_image_layout);
        video_image_layer_layout = rootView.findViewById(R.id.video_image_layer_layout);

        new_version_video_layout = rootView.findViewById(R.id.new_version_video_layout);
        old_version_video_layout = rootView.findViewById(R.id.old_version_video_layout);
        video_image_icon = rootView.findViewById(R.id.video_image_icon);

        share_video_time_tv = rootView.findViewById(R.id.share_video_time_tv);
        share_video_desc_tv = rootView.findViewById(R.id.share_video_desc_tv);

        share_video_auth_image = rootView.findViewById(R.id.share_video_auth_image);
        share_video_auth_name = rootView.findViewById(R.id.share_video_auth_name);

        rl_food_clockin = rootView.findViewById(R.id.rl_food_clockin);
        img_food_url = rootView.findViewById(R.id.img_food);
        tv_food_time = rootView.findViewById(R.id.tv_food_time);
        tv_food_cdate = rootView.findViewById(R.id.tv_food_cdate);
        tv_food_type = rootView.findViewById(R.id.tv_food_type);
        tv_food_remark = rootView.findViewById(R.id.tv_food_remark);
        one_layout = rootView.findViewById(R.id.one_layout);
        two_layout = rootView.findViewById(R.id.two_layout);
        three_layout = rootView.findViewById(R.id.three_layout);
        img_food2_1 = rootView.findViewById(R.id.img_food2_1);
        img_food2_2 = rootView.findViewById(R.id.img_food2_2);
        img_food3_1 = rootView.findViewById(R.id.img_food3_1);
        img_food3_2 = rootView.findViewById(R.id.img_food3_2);
        img_food3_3 = rootView.findViewById(R.id.img_food3_3);
        card_image_type = rootView.findViewById(R.id.card_image_type);
        tv_consume = rootView.findViewById(R.id.tv_consume);

        rl_food_comment = rootView.findViewById(R.id.rl_food_comment);
        tv_food_comment = rootView.findViewById(R.id.tv_food_comment);
        tv_food_username = rootView.findViewById(R.id.tv_food_username);
        tv_food_comment_time = rootView.findViewById(R.id.tv_food_comment_time);
        tv_food_comment_remark = rootView.findViewById(R.id.tv_food_comment_remark);
        rl_answer = rootView.findViewById(R.id.rl_answer);
        clockin_line = rootView.findViewById(R.id.clockin_line);
        rl_clock_answer = rootView.findViewById(R.id.rl_clock_answer);
        tv_answer_name = rootView.findViewById(R.id.answer_username);
        answer_comment_time = rootView.findViewById(R.id.answer_comment_time);
        tv_answer_comment = rootView.findViewById(R.id.tv_answer_comment);

        rl_use_guide = rootView.findViewById(R.id.rl_use_guide);
        food_card_view = rootView.findViewById(R.id.food_card_view);
        use_guide_title = rootView.findViewById(R.id.use_guide_title);
        use_guide_img = rootView.findViewById(R.id.use_guide_img);
        use_guide_play_img = rootView.findViewById(R.id.use_guide_img_play);
        use_guide_text = rootView.findViewById(R.id.use_guide_text);
        rl_use_guide_img = rootView.findViewById(R.id.rl_use_guide_img);
        rl_use_guide_video = rootView.findViewById(R.id.rl_use_guide_video);
        rl_use_guide_defult = rootView.findViewById(R.id.rl_use_guide_defult);
        use_guide_video_title = rootView.findViewById(R.id.use_guide_video_title);
        use_guide_content_img = rootView.findViewById(R.id.use_guide_content_img);

        rl_image_and_video = rootView.findViewById(R.id.custom_image_rl);
        contentImage = rootView.findViewById(R.id.content_image_iv);
        videoPlayBtn = rootView.findViewById(R.id.video_play_btn);
        videoDurationText = rootView.findViewById(R.id.video_duration_tv);
        webGetPhotoList = new ArrayList<>();

        rl_word_order_task = rootView.findViewById(R.id.layout_word_order_task);
        tv_word_order_task_title = rootView.findViewById(R.id.tv_word_order_task_title);
        ll_word_order_task_button = rootView.findViewById(R.id.ll_word_order_task_button);
        view_word_order_task = rootView.findViewById(R.id.view_word_order_task);

        rlGraphicConsultation = rootView.findViewById(R.id.layout_graphic_consultation);
        tvInfo = rootView.findViewById(R.id.tv_info);
        tvContent = rootView.findViewById(R.id.tv_consultation_content);
        rvPhoto = rootView.findViewById(R.id.rv_photo);
        llGraphicConsultation = rootView.findViewById(R.id.ll_graphic_consultation);

        rlPrescriptionNotes = rootView.findViewById(R.id.layout_prescription_notes);
        tvPrescriptionNotesInfo = rootView.findViewById(R.id.tv_prescription_info);
        tvPrescriptionNotesContent = rootView.findViewById(R.id.tv_prescription_content);

        tvDate = rootView.findViewById(R.id.tv_prescription_date);

        rlConsultationSummary = rootView.findViewById(R.id.layout_consultation_summary);
        tvConsultationSummaryContent = rootView.findViewById(R.id.tv_summary_content);

        rlConsultationTips = rootView.findViewById(R.id.layout_consultation_tips);
        tvTips = rootView.findViewById(R.id.tv_tips);

        // Built once per holder so every check-in image load reuses the same options object.
        optionsbig = new RequestOptions()
                .placeholder(R.drawable.iv_clockin_defult)
                .fallback(R.drawable.iv_clockin_defult)
                .error(R.drawable.iv_clockin_defult);

        rlInsulinTips = rootView.findViewById(R.id.layout_insulin_tips);
        tvInsulinContent = rootView.findViewById(R.id.tv_insulin_content);
        llInsulinTips = rootView.findViewById(R.id.ll_insulin_tips);
        tvInsulinTitle = rootView.findViewById(R.id.tv_insulin_title);
        insulinMedicineItemIcon = rootView.findViewById(R.id.insulin_medicine_item_icon);
        insulinMedicineItemTextView = rootView.findViewById(R.id.insulin_medicine_item_text);

        layoutMedicationSuggestions = rootView.findViewById(R.id.layout_medication_suggestions);
        tvSuggestionsContent = rootView.findViewById(R.id.tv_suggestions_content);
    }

    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
    }

    /**
     * Parses the custom element as JSON and walks one branch per type code: 5 is tested first,
     * every code other than 1, 2 and 4 goes through the long chain that ends in the unknown-type
     * panel, and 1, 2 and 4 share the final branch. After the try block completes or a
     * JSONException is caught, every click and long-click listener is attached again, so the
     * listeners capture this bind's msg and position.
     */
    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        V2TIMMessage customMessage = msg.getTIMMessage();
        V2TIMCustomElem data = customMessage.getCustomElem();
        // new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
        String json_info = new String(data.getData());
        JSONObject json = null;
        JSONObject json1 = null;
        // getString and getJSONObject throw JSONException when a key is missing or of the wrong
        // kind. The catch at the end only logs, so a failing branch stops where it is, with some
        // panels already switched, and the listeners below are still attached.
        try {
            json = new JSONObject(json_info);
            json1 = json.getJSONObject("data");

            type = json.getString("type");
            // Status text for the apply and invite cards; codes outside 1, 2, 4 and 5 leave
            // tvStatus as the previous bind set it.
            if (type.equals("1")) {
                tvStatus.setText("申请加入");
            } else if (type.equals("4")) {
                tvStatus.setText("管理员拒绝了您的申请");
            } else if (type.equals("2")) {
                tvStatus.setText("已将您加入小组");
            } else if (type.equals("5")) {
                tvStatus.setText("邀请你测血糖");
            }
            // Type 5 shows the applicant header together with rl_bloodsuger; tapping rl_bloodsuger
            // posts groupid on the EventBus.
            if (type.equals("5")) {
                rl_clock_answer.setVisibility(View.GONE);
                rl_no_type.setVisibility(View.GONE);
                rlApplyGroup.setVisibility(View.VISIBLE);
                rl_set_blood_suger.setVisibility(View.GONE);
                rlGroup.setVisibility(View.GONE);
                rl_bloodsuger.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);

                rl_food_clockin.setVisibility(View.GONE);
                rl_food_comment.setVisibility(View.GONE);
                rl_use_guide.setVisibility(View.GONE);
                rl_image_and_video.setVisibility(View.GONE);
                rl_word_order_task.setVisibility(View.GONE);

                hideConsultationLayout();

                // Every key here is read with getString, so a type 5 payload missing any of them
                // stops before the name and texts are set.
                groupid = json1.getString("group_id");
                nick_name = json1.getString("nick_name");
                real_name = json1.getString("real_name");
                group_img = json1.getString("team_img");
                avatar = json1.getString("avatar");
                tvcontent = json1.getString("content");
                team_name = json1.getString("team_name");
                tvName.setText(real_name);
                // The avatar is loaded through the application context, so the request is tied to
                // the application lifecycle rather than to the hosting screen.
                Glide.with(TUIKit.getAppContext()).load(avatar).into(imgHead);
                blood_gerouname.setText("来自小组" + team_name);
                tv_content.setText(tvcontent);
            } else if (!("1".equals(type) || "2".equals(type) || "4".equals(type))) {
                // Type 3 only reveals rl_set_blood_suger and stores the group id; its tap opens
                // the group's blood-sugar page with flag 1.
                if ("3".equals(type)) {
                    rl_no_type.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.VISIBLE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    groupid = json1.getString("group_id");
                } else if ("6".equals(type)) {//发文章
                    // optString returns "" for a missing key, so an absent or empty isNewStye
                    // switches rl_content to the old layout. Types 8 and 9 repeat this check.
                    if (TextUtils.equals(json1.optString("isNewStye"), "")) {
                        new_version_video_layout.setVisibility(View.GONE);
                        old_version_video_layout.setVisibility(View.VISIBLE);
                    }
                    rl_no_type.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    rl_img.setVisibility(View.GONE);
                    hideConsultationLayout();
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    share_text.setText("分享了文章");
                    tv_title.setMaxLines(2);
                    tv_title.setText(json1.getString("title"));
                    content_id = json1.getString("content_id");
                    Glide.with(TUIKit.getAppContext()).load(json1.getString("img_url")).into(img_content);
                } else if ("7".equals(type)) {//发视频
                    if (TextUtils.equals(json1.optString("isNewStye"), "1")) {//新样式
                        new_version_video_layout.setVisibility(View.VISIBLE);
                        old_version_video_layout.setVisibility(View.GONE);
                        // The author avatar is circle-cropped, and the same default head drawable
                        // covers loading, a null URL and failure.
                        Glide.with(TUIKit.getAppContext()).load(json1.optString("author_avatar"))
                                .apply(
                                        RequestOptions.bitmapTransform(new CircleCrop()).
                                                error(R.drawable.head_defult).
                                                placeholder(R.drawable.head_defult).
                                                fallback(R.drawable.head_defult))
                                .into(share_video_auth_image);

                        share_video_time_tv.setText(json1.optString("video_time_duration"));
                        share_video_desc_tv.setText(json1.optString("title"));
                        share_video_auth_name.setText(json1.optString("author_nick_name"));

                        // optString returns "" instead of throwing, so missing new-style fields
                        // display as empty rather than aborting the branch.
                        content_id = json1.optString("content_id");
                        Log.e("content_id", "content_id : " + content_id);
                        img_width = json1.optString("img_width");
                        img_height = json1.optString("img_height");
                        // Reset on every bind so a payload without img_url never keeps the
                        // previous message's cover URL.
                        share_img_url = "";
                        if (!TextUtils.isEmpty(json1.optString("img_url"))) {
                            share_img_url = json1.optString("img_url") + "/shareimg";
                        }
                        // Cover width is fixed at 180dp and the height follows the image ratio,
                        // clamped to 100 to 180dp. For 1280 wide by 720 high: 180*720/1280 = 101
                        // after integer division. For 720 by 1280 the result is 320, clamped to
                        // 180. For 1920 by 800 it is 75, raised to 100.
                        int maxHeight = 180;
                        // The isEmpty checks come first so Integer.valueOf is never called on an
                        // empty string, and the zero checks keep the division below from throwing
                        // ArithmeticException; either case keeps the 180dp default.
                        if (TextUtils.isEmpty(img_width) || TextUtils.isEmpty(img_height)
                                || Integer.valueOf(img_height) == 0
                                || Integer.valueOf(img_width) == 0) {
                            maxHeight = 180;
                        } else {
                            // Multiplying before dividing keeps precision that integer division
                            // would lose if the ratio were computed first.
                            maxHeight = 180 * Integer.valueOf(img_height) / Integer.valueOf(img_width);
                            if (maxHeight < 100) {
                                maxHeight = 100;
                            }
                            if (maxHeight > 180) {
                                maxHeight = 180;
                            }
                        }
                        // The overlay layer and the image container are given the same dp size;
                        // the casts require both views to sit inside a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_image_layer_layout.getLayoutParams();
                        layoutParams.width = ScreenUtil.dp2px(TUIKit.getAppContext(), 180);
                        layoutParams.height = ScreenUtil.dp2px(TUIKit.getAppContext(), maxHeight);
                        video_image_layer_layout.setLayoutParams(layoutParams);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_image_layout.getLayoutParams();
                        params.width = ScreenUtil.dp2px(TUIKit.getAppContext(), 180);//宽固定180dp，高按比例
                        params.height = ScreenUtil.dp2px(TUIKit.getAppContext(), maxHeight);
                        video_image_layout.setLayoutParams(params);

                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.video_image_defalut_icon)
                                .fallback(R.drawable.video_image_defalut_icon)
                                .error(R.drawable.video_image_defalut_icon);
                        // override asks Glide for exactly the container's pixel size, so the cover
                        // is decoded at the size it is shown; the video default drawable covers
                        // loading, null and failure.
                        Glide.with(TUIKit.getAppContext()).load(share_img_url).apply(
                                options.override(ScreenUtil.dp2px(TUIKit.getAppContext(), 180), ScreenUtil.dp2px(TUIKit.getAppContext(), maxHeight))
                        ).into(video_image_icon);
                    } else {//旧样式
                        // Old style uses getString, so a missing title, content_id or img_url
                        // aborts the branch before the visibility block below.
                        new_version_video_layout.setVisibility(View.GONE);
                        old_version_video_layout.setVisibility(View.VISIBLE);
                        share_text.setText("分享了视频");
                        tv_title.setMaxLines(1);
                        tv_title.setText(json1.getString("title"));
                        content_id = json1.getString("content_id");
                        Glide.with(TUIKit.getAppContext()).load(json1.getString("img_url")).into(img_content);
                    }

                    // These settings run after either style branch; they hide the same
                    // consultation, work-order, insulin and medication panels that
                    // hideConsultationLayout covers, written out inline.
                    rl_no_type.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.VISIBLE);
                    rl_img.setVisibility(View.VISIBLE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rlPrescriptionNotes.setVisibility(View.GONE);
                    rlConsultationSummary.setVisibility(View.GONE);
                    rlGraphicConsultation.setVisibility(View.GONE);
                    rlConsultationTips.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);
                    rlInsulinTips.setVisibility(View.GONE);
                    layoutMedicationSuggestions.setVisibility(View.GONE);

                } else if ("8".equals(type)) {//发小组邀请
                    if (TextUtils.equals(json1.optString("isNewStye"), "")) {
                        new_version_video_layout.setVisibility(View.GONE);
                        old_version_video_layout.setVisibility(View.VISIBLE);
                    }
                    rl_no_type.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    team_name = json1.getString("title");
                    tv_title.setText(team_name);
                    content_id = json1.getString("content_id");
                    Glide.with(TUIKit.getAppContext()).load(json1.getString("img_url")).into(img_content);
                } else if ("9".equals(type)) {//分享五驾主张
                    if (TextUtils.equals(json1.optString("isNewStye"), "")) {
                        new_version_video_layout.setVisibility(View.GONE);
                        old_version_video_layout.setVisibility(View.VISIBLE);
                    }
                    rl_no_type.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    tv_title.setText(json1.getString("title"));
                    content_id = json1.getString("content_id");
                    Glide.with(TUIKit.getAppContext()).load(json1.getString("img_url")).into(img_content);
                } else if ("10".equals(type)) {//饮食打卡
                    if (json1.getString("remark").equals("")) {
                        tv_food_remark.setVisibility(View.GONE);
                    } else {
                        tv_food_remark.setVisibility(View.VISIBLE);
                        tv_food_remark.setText("备注: " + json1.getString("remark"));
                    }
                    food_card_view.setVisibility(View.VISIBLE);
                    tv_consume.setVisibility(View.GONE);
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.VISIBLE);
                    rl_food_comment.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    // These fields feed FoodClockInActivity when rl_food_clockin is tapped; the
                    // date and meal time are also shown on the card.
                    food_img_url = json1.getString("img_url");
                    food_time = json1.getString("time");
                    food_cdate = json1.getString("cdate");
                    food_type = json1.getString("food_type");
                    food_remark = json1.getString("remark");
                    tv_food_cdate.setText(json1.getString("cdate"));
                    tv_food_time.setText("用餐时间: " + json1.getString("time"));
                    tv_food_type.setText(json1.getString("food_type") + "打卡");
                    // An amber colour and the food icon mark food check-ins; type 12 uses blue and
                    // the sport icon in the same views.
                    tv_food_type.setTextColor(Color.rgb(247, 181, 0));
                    card_image_type.setBackgroundResource(R.drawable.food_image);
                    id_2 = json1.getString("id");

                    food_remark = json1.getString("remark");
                    // img_list_thumb is a comma-separated list of URLs: "a,b,c" splits into three
                    // entries and fills the three-image row. String.split drops trailing empty
                    // entries, so "a,b," yields two. Without the key, only img_url is shown in the
                    // one-image row.
                    if (json1.has("img_list_thumb")) {
                        String img_list_thumb = "" + json1.getString("img_list_thumb");
                        String[] array = img_list_thumb.split(",");
                        webGetPhotoList.clear();
                        for (int i = 0; i < array.length; i++) {
                            webGetPhotoList.add(array[i]);
                        }
                        sendImageing(webGetPhotoList);

                    } else {
                        // Without a thumbnail list the row visibility is set explicitly to the
                        // single-image row before loading img_url.
                        one_layout.setVisibility(View.VISIBLE);
                        two_layout.setVisibility(View.GONE);
                        three_layout.setVisibility(View.GONE);
                        Glide.with(TUIKit.getAppContext()).asBitmap().load(food_img_url)
                                .apply(optionsbig)
                                .into(img_food_url);
                    }
                } else if ("11".equals(type)) {//饮食点评
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.VISIBLE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    tv_food_comment.setText(Html.fromHtml(json1.optString("comments")));
                    tv_food_comment_time.setText("用餐时间: " + json1.optString("cdate") + " " + json1.optString("time"));
                    // Stored with getString after the optString display above, so a missing
                    // comments key aborts here after the text has already been set.
                    food_comments = json1.getString("comments");

                    food_img_url = json1.getString("img_url");
                    food_time = json1.getString("time");
                    food_cdate = json1.getString("cdate");
                    food_type = json1.getString("food_type");
                    food_remark = json1.getString("remark");
                    id_2 = json1.getString("id");
                    cdate = json1.getString("cdate");

                    from_user_id = json1.getString("from_user_id");
                    // The reply button appears only when the commented check-in belongs to the
                    // logged-in IM user; otherwise it is hidden and the header names the
                    // check-in's owner instead of saying "my".
                    if (V2TIMManager.getInstance().getLoginUser().equals(json1.optString("user_id"))) {
                        rl_answer.setVisibility(View.VISIBLE);
                        tv_food_username.setText("点评了我的" + json1.optString("food_type") + "打卡");
                    } else {
                        rl_answer.setVisibility(View.GONE);
                        tv_food_username.setText("点评了" + json1.optString("username") + "的" + json1.optString("food_type") + "打卡");
                    }

                } else if ("12".equals(type)) {//运动打卡
                    if (json1.getString("remark").equals("")) {
                        tv_food_remark.setVisibility(View.GONE);
                    } else {
                        tv_food_remark.setVisibility(View.VISIBLE);
                        tv_food_remark.setText("备注: " + json1.getString("remark"));
                    }
                    // The calorie line is hidden when sport_calorie is absent, empty or "0"; a
                    // value of "150" shows as "消耗: 150千卡".
                    if (json1.has("sport_calorie")) {
                        if (json1.getString("sport_calorie").equals("") || json1.getString("sport_calorie").equals("0")) {
                            tv_consume.setVisibility(View.GONE);
                        } else {
                            tv_consume.setVisibility(View.VISIBLE);
                            tv_consume.setText("消耗: " + json1.getString("sport_calorie") + "千卡");
                        }
                    } else {
                        tv_consume.setVisibility(View.GONE);
                    }
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.VISIBLE);
                    rl_food_comment.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();


                    // food_type takes sport_type so the sport screen receives it under the
                    // sport_type extra; sport_start_time is passed only to the sport screen.
                    id_2 = json1.getString("id");
                    cdate = json1.getString("cdate");
                    food_img_url = json1.getString("img_url");
                    food_time = json1.getString("time");
                    food_cdate = json1.getString("cdate");
                    food_type = json1.getString("sport_type");
                    food_remark = json1.getString("remark");
                    tv_food_cdate.setText(json1.getString("cdate"));
                    tv_food_time.setText(json1.getString("sport_type") + ": " + json1.getString("time") + "分钟");
                    tv_food_type.setText("运动打卡");
                    tv_food_type.setTextColor(Color.rgb(0, 145, 255));
                    card_image_type.setBackgroundResource(R.drawable.suport_image);
                    sport_start_time = json1.getString("sport_start_time");

                    food_remark = json1.getString("remark");
                    // Unlike type 10, a thumbnail list that is blank after trimming hides the
                    // whole photo card instead of filling a row.
                    if (json1.has("img_list_thumb")) {

                        String img_list_thumb = "" + json1.getString("img_list_thumb");
                        if (StringUtils.isEmpty(img_list_thumb.trim())) {
                            food_card_view.setVisibility(View.GONE);
                        } else {
                            food_card_view.setVisibility(View.VISIBLE);
                            String[] array = img_list_thumb.split(",");
                            webGetPhotoList.clear();
                            for (int i = 0; i < array.length; i++) {
                                webGetPhotoList.add(array[i]);
                            }
                            sendImageing(webGetPhotoList);
                        }
                    } else {
                        Glide.with(TUIKit.getAppContext()).asBitmap().load(food_img_url)
                                .apply(optionsbig)
                                .into(img_food_url);
                    }
                } else if ("13".equals(type)) {//点评了运动打卡
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    id_2 = json1.getString("id");
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.VISIBLE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    tv_food_comment.setText(Html.fromHtml(json1.getString("comments")));
                    tv_food_comment_time.setText(json1.getString("sport_type") + ": " + json1.getString("time") + "分钟");
                    food_comments = json1.getString("comments");
                    food_img_url = json1.getString("img_url");
                    food_time = json1.getString("time");
                    food_cdate = json1.getString("cdate");
                    food_type = json1.getString("sport_type");
                    food_remark = json1.getString("remark");
                    sport_start_time = json1.getString("sport_start_time");


                    // The check against the logged-in user decides, as in type 11, whether the
                    // reply button is shown.
                    from_user_id = json1.getString("from_user_id");
                    if (V2TIMManager.getInstance().getLoginUser().equals(json1.optString("user_id"))) {
                        rl_answer.setVisibility(View.VISIBLE);
                        tv_food_username.setText("点评了我的运动打卡");
                    } else {
                        rl_answer.setVisibility(View.GONE);
                        tv_food_username.setText("点评了" + json1.getString("username") + "的运动打卡");
                    }


                } else if ("14".equals(type)) {//答复
                    rl_clock_answer.setVisibility(View.VISIBLE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    from_user_id = json1.getString("from_user_id");
                    id_2 = json1.getString("id");
                    // The answer text goes through FaceManager so emoji codes in it are rendered
                    // as images.
                    FaceManager.handlerEmojiText(tv_answer_comment, json1.getString("answer"));
                    cdate = json1.optString("cdate");
                    food_time = json1.optString("time");
                    from_type = json1.getString("from_type");
                    // A from_type of "11" shows the meal date and time; "13" shows answer_type
                    // followed by the minutes.
                    if ("11".contains(from_type)) {
                        answer_comment_time.setText("用餐时间: " + json1.optString("cdate") + " " + json1.optString("time"));
                    } else if ("13".contains(from_type)) {
                        answer_comment_time.setText(json1.getString("answer_type") + ": " + json1.optString("time") + "分钟");
                    }

                    // The sender's nickname is fetched asynchronously. The header is set only in
                    // onSuccess, using the first entry of the result; an error leaves whatever
                    // text the view already had.
                    List<String> userIDList = new ArrayList<>();
                    userIDList.clear();
                    userIDList.add(from_user_id);
                    V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                            tv_answer_name.setText("提问了" + v2TIMUserFullInfos.get(0).getNickName() + "的点评");
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                } else if (type.equals("16")) {//使用指南
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.VISIBLE);
                    rl_image_and_video.setVisibility(View.GONE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    guide_title = json1.getString("title");
                    guide_img = json1.getString("img_url");
                    use_guide_title.setText(guide_title);
                    content_id = json1.getString("content_id");
                    ctype = json1.getString("ctype");
                    // The single-argument setTextSize uses sp. ctype 1 swaps the emphasis so the
                    // caption is large and the title small, the reverse of ctypes 2 and 3.
                    if (ctype.equals("1")) {
                        use_guide_text.setText("每日健康工作台使用指南");
                        use_guide_title.setMaxLines(2);
                        use_guide_text.setTextSize(16);
                        use_guide_title.setTextSize(12);
                        use_guide_text.setTextColor(Color.parseColor("#333333"));
                        use_guide_title.setTextColor(Color.parseColor("#969BA5"));
                        rl_use_guide_img.setVisibility(View.VISIBLE);
                        use_guide_play_img.setVisibility(View.GONE);
                        rl_use_guide_video.setVisibility(View.GONE);
                        rl_use_guide_defult.setVisibility(View.VISIBLE);
                    } else if (ctype.equals("2")) {
                        use_guide_text.setText("分享了使用指南");
                        use_guide_title.setTextSize(16);
                        use_guide_title.setTextColor(Color.parseColor("#333333"));
                        use_guide_text.setTextSize(12);
                        use_guide_text.setTextColor(Color.parseColor("#666666"));
                        rl_use_guide_img.setVisibility(View.GONE);
                        rl_use_guide_video.setVisibility(View.GONE);
                        rl_use_guide_defult.setVisibility(View.VISIBLE);
                    } else if (ctype.equals("3")) {
                        use_guide_title.setMaxLines(1);
                        use_guide_text.setText("分享了使用指南");
                        use_guide_title.setTextSize(16);
                        use_guide_title.setTextColor(Color.parseColor("#333333"));
                        use_guide_text.setTextSize(12);
                        use_guide_text.setTextColor(Color.parseColor("#666666"));
                        rl_use_guide_img.setVisibility(View.VISIBLE);
                        use_guide_play_img.setVisibility(View.VISIBLE);
                        // ctype 3 replaces the default caption block with the video block, which
                        // shows the guide title again over the cover image.
                        rl_use_guide_defult.setVisibility(View.GONE);
                        rl_use_guide_video.setVisibility(View.VISIBLE);
                        //分享了视频
                        use_guide_video_title.setText(guide_title);
                        Glide.with(TUIKit.getAppContext()).load(guide_img).into(use_guide_content_img);
                    }
                    Glide.with(TUIKit.getAppContext()).load(guide_img).into(use_guide_img);
                } else if (type.equals("17")) {//图片
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.VISIBLE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    // The play button and duration belong to type 18 and must be hidden here,
                    // because both types share this panel.
                    videoPlayBtn.setVisibility(View.GONE);
                    videoDurationText.setVisibility(View.GONE);

                    imageUrl = json1.getString("img_url");
                    Log.e("imageUrl", "imageUrl : " + imageUrl);
                    Glide.with(TUIKit.getAppContext())
                            .asDrawable().load(imageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            // With 800 by 600 the width stays 360 and the height becomes
                            // 360*600/800 = 270; with 600 by 800 the width becomes 270. Square
                            // images take the else branch and stay 360 by 360.
                            int width = DEFAULT_MAX_SIZE;
                            int height = DEFAULT_MAX_SIZE;
                            int originW = drawable.getIntrinsicWidth();
                            int originH = drawable.getIntrinsicHeight();
                            if (originW > originH) {
                                height = DEFAULT_MAX_SIZE * originH / originW;
                            } else {
                                width = DEFAULT_MAX_SIZE * originW / originH;
                            }
                            // fitCenter scales the image inside the computed box, HIGH priority
                            // moves the request ahead of others, and memory caching stays enabled.
                            Glide.with(TUIKit.getAppContext()).load(imageUrl).apply(new RequestOptions().override(width, height).priority(Priority.HIGH)
                                    .skipMemoryCache(false).fitCenter()).into(contentImage);
                        }
                    });

                } else if (type.equals("18")) {//发送视频
                    rl_clock_answer.setVisibility(View.GONE);
                    rl_food_clockin.setVisibility(View.GONE);
                    rl_food_comment.setVisibility(View.GONE);
                    rlApplyGroup.setVisibility(View.GONE);
                    rl_set_blood_suger.setVisibility(View.GONE);
                    rlGroup.setVisibility(View.GONE);
                    rl_bloodsuger.setVisibility(View.GONE);
                    rl_content.setVisibility(View.GONE);
                    rl_no_type.setVisibility(View.GONE);
                    rl_use_guide.setVisibility(View.GONE);
                    rl_image_and_video.setVisibility(View.VISIBLE);
                    rl_word_order_task.setVisibility(View.GONE);

                    hideConsultationLayout();

                    videoPlayBtn.setVisibility(View.VISIBLE);
                    videoDurationText.setVisibility(View.VISIBLE);

                    videoCoverImage = json1.getString("cover_url");
                    videoDuration = json1.getString("video_time_duration");
                    videoUrl = json1.getString("video_feed");
                    Log.e("videoUrl", "content : " + json1);
                    // video_play_url is assigned only when the key is present.
                    if (json1.has("video_play_url")) {
                        video_play_url = json1.getString("video_play_url");
                    }


                    videoDurationText.setText(videoDuration);

                    Glide.with(TUIKit.getAppContext())
                            .asDrawable().load(videoCoverImage).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            // Same arithmetic as the type 17 callback, applied to the cover: a
                            // 1280 by 720 cover is requested at 360 by 202 px.
                            int width = DEFAULT_MAX_SIZE;
                            int height = DEFAULT_MAX_SIZE;
                            int originW = drawable.getIntrinsicWidth();
                            int originH = drawable.getIntrinsicHeight();
                            if (originW > originH) {
                                height = DEFAULT_MAX_SIZE * originH / originW;
                            } else {
                                width = DEFAULT_MAX_SIZE * originW / originH;
                            }
                            Glide.with(TUIKit.getAppContext()).load(videoCoverImage).apply(new RequestOptions().override(width, height).priority(Priority.HIGH)
                                    .skipMemoryCache(false).fitCenter()).into(contentImage);
                        }
                    });

                } else if (type.equals("15")) {//工单通知
                    workOrderView(json1, type);
                } else if (type.equals("19")) {//图文咨询订单消息
                    inquiryId = json1.optString("inquiryId");
                    tvInfo.setText(json1.optString("name") + "·" + json1.optString("gender") + "·" + json1.optString("age") + "岁");
                    tvContent.setText(json1.optString("patientCondition"));
                    List<String> photoList = new ArrayList<>();
                    JSONArray array = json1.optJSONArray("images");
                    for (int i = 0; i < array.length(); i++) {
                        photoList.add(array.get(i).toString());
                    }
                    if (photoList.size() > 0) {
                        llGraphicConsultation.setVisibility(View.VISIBLE);
                    } else {
                        llGraphicConsultation.setVisibility(View.GONE);
                    }
                    consultationImageAdapter = new ConsultationImageAdapter(photoList, inquiryId);
                    rvPhoto.setLayoutManager(gridLayoutManager);
                    rvPhoto.setAdapter(consultationImageAdapter);
                    // hideLayout runs after the fields are filled, and the consultation panel is
                    // made visible only after it, so the order keeps the panel shown.
                    hideLayout();
                    rlGraphicConsultation.setVisibility(View.VISIBLE);
                } else if (type.equals("20")) { //图文咨询开处方
                    hideLayout();
                    String info = json1.optString("name") + "·" + json1.optString("gender") + "·" + json1.optString("age") + "岁";
                    rlPrescriptionNotes.setVisibility(View.VISIBLE);
                    String content = json1.optString("diagnosticResult");
                    prescriptionId = json1.optString("prescriptionId");
                    inquiryId = json1.optString("inquiryId");
                    tvPrescriptionNotesInfo.setText(info);
                    tvPrescriptionNotesContent.setText(content.replace("*###*", "、"));
                    // The raw prescriptionDate is shown first. If DateUtils can parse it, the
                    // reformatted value replaces it; on ParseException the raw text stays.
                    tvDate.setText(json1.optString("prescriptionDate"));
                    try {
                        tvDate.setText(DateUtils.getCurrentToTime2(Long.valueOf(DateUtils.dateToStamp(json1.optString("prescriptionDate")))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else if (type.equals("21")) { //小结
                    hideLayout();
                    consultationSummaryContent = json1.optString("diagnosticSummary");
                    tvConsultationSummaryContent.setText(consultationSummaryContent);
                    rlConsultationSummary.setVisibility(View.VISIBLE);

                } else if (type.equals("22")) { //温馨提示
                    hideLayout();
                    usernameText.setVisibility(View.GONE);
                    leftUserIcon.setVisibility(View.GONE);
                    userIdentity.setVisibility(View.GONE);
                    rightUserIcon.setVisibility(View.GONE);
                    tvTips.setText(json1.optString("tipsContent"));
                    rlConsultationTips.setVisibility(View.VISIBLE);

                } else if (type.equals("23")) {//转交接收回复消息
                    workOrderView(json1, type);
                } else if (type.equals("24") || type.equals("25")
                || type.equals("26") || type.equals("29")) {//调整胰岛素
                   insulinTipsView(json1,type);
                } else if (type.equals("28")) {//用药建议
                    hideLayout();
                    layoutMedicationSuggestions.setVisibility(View.VISIBLE);
                    String doctorName = json1.optString("doctor_name");
                    String doctorId = json1.optString("doctor_id");
                    int docId = 0;
                    if(!StringUtils.isEmpty(doctorId)){
                        docId = Integer.parseInt(doctorId);
                    }
                    if(docId > 0 && !StringUtils.isEmpty(doctorName)){
                        tvSuggestionsContent.setText(json1.optString("user_real_name")+"收到新的用药建议"+"\n"+"开具医生："+json1.optString("doctor_name"));
                    }else {
                        tvSuggestionsContent.setText(json1.optString("user_real_name")+"收到新的用药建议");
                    }

                    // Kept for the tap, which sends it as the id argument of the medication advice
                    // page.
                    suggestionsId = json1.optString("suggest_id");
                } else {
                    hideLayout();
                    rl_no_type.setVisibility(View.VISIBLE);
                }

            } else {
                rl_no_type.setVisibility(View.GONE);
                rl_food_clockin.setVisibility(View.GONE);
                rl_food_comment.setVisibility(View.GONE);
                rl_clock_answer.setVisibility(View.GONE);
                rlApplyGroup.setVisibility(View.VISIBLE);
                rl_set_blood_suger.setVisibility(View.GONE);
                rlGroup.setVisibility(View.VISIBLE);
                rl_bloodsuger.setVisibility(View.GONE);
                rl_content.setVisibility(View.GONE);
                rl_use_guide.setVisibility(View.GONE);
                rl_image_and_video.setVisibility(View.GONE);
                rl_word_order_task.setVisibility(View.GONE);

                hideConsultationLayout();

                // id_2 carries the applicant's user id here, which the tap sends as member_id.
                id_2 = json1.getString("user_id");
                nick_name = json1.getString("nick_name");
                gender = json1.getString("gender");
                member_img_url = json1.getString("avatar");
                team_name = json1.getString("team_name");
                team_img_url = json1.getString("team_img_url");
                team_introduce = json1.getString("team_introduce");
                apply_group_time = json1.getString("apply_group_time");
                provinceName = json1.getString("province_name");
                cityName = json1.getString("city_name");
                intro = json1.getString("intro");
                age = json1.getString("age");
                groupid = json1.getString("groupid");
                // Both avatars are loaded without placeholders, so an empty or failing URL leaves
                // the view empty.
                Glide.with(TUIKit.getAppContext()).load(member_img_url).into(imgHead);
                Glide.with(TUIKit.getAppContext()).load(team_img_url).into(imgGroup);
                tvName.setText(nick_name);
                tvGroupIntro.setText(team_introduce);
                tvGroupName.setText(team_name);
                groupid = json1.getString("groupid");
                rl_content.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Listeners are replaced on every bind, and each reads the fields set above at tap time.
        // Types 1 and 4 open the member screen; type 2 shows the same card, but a tap on it does
        // nothing.
        rlApplyGroup.setOnClickListener(new View.OnClickListener() {//跳转到添加成员的界面
            @Override
            public void onClick(View v) {
                if ("1".equals(type) || "4".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.SystemMessageActivity");
                    intent.putExtra("member_id", id_2);
                    intent.putExtra("member_name", nick_name);
                    intent.putExtra("member_img_url", member_img_url);
                    intent.putExtra("team_name", team_name);
                    intent.putExtra("team_img_url", team_img_url);
                    intent.putExtra("team_introduce", team_introduce);
                    intent.putExtra("apply_group_time", apply_group_time);
                    intent.putExtra("gender", gender);
                    intent.putExtra("intro", intro);
                    intent.putExtra("provinceName", provinceName);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("age", age);
                    intent.putExtra("groupid", groupid);
                    intent.putExtra("type", type);
                    // Activities are started from the application context, not from an Activity,
                    // and Android requires FLAG_ACTIVITY_NEW_TASK in that case; every launch in
                    // this file sets it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });
        // Opens prescription details with fromChat set to true, using the ids stored by the last
        // type 20 bind.
        rlPrescriptionNotes.setOnClickListener(new View.OnClickListener() {//跳转到处方详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.patient_consultation.ui.prescription.PrescriptionDetailsActivity");
                intent.putExtra("prescript_id", prescriptionId);
                intent.putExtra("fromChat", true);
                intent.putExtra("inquiryId", inquiryId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }
        });

        // Opens the consultation detail screen, passing inquiryId under the order_id extra.
        rlGraphicConsultation.setOnClickListener(new View.OnClickListener() {//跳转到咨询详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.patient_consultation.ui.consultation.PatientMessageInfoActivity");
                intent.putExtra("order_id", inquiryId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }
        });

        // Passes the summary text itself instead of an id, so the summary screen shows what the
        // message carried.
        rlConsultationSummary.setOnClickListener(new View.OnClickListener() {//跳转到问诊小结
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.patient_consultation.ui.consultation.QuestioningSummaryActivity");
                intent.putExtra("content", consultationSummaryContent);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getAppContext().startActivity(intent);
            }
        });


        // Only type 5 reacts; it posts groupid in a TIMMessageCustomEvent for EventBus
        // subscribers.
        rl_bloodsuger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("5")) {
                    EventBus.getDefault().post(new TIMMessageCustomEvent(groupid));
                }

            }
        });


        // Only type 3 reacts; flag 1 and the group id go to the group blood-sugar page.
        rl_set_blood_suger.setOnClickListener(new View.OnClickListener() {//跳转到血糖
            @Override
            public void onClick(View v) {
                if (type.equals("3")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.webactivity.AllMemberSugerDataWebActivity");
                    intent.putExtra("group_id", groupid);
                    intent.putExtra("flag", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });
        // One panel serves types 6 to 9, so the type picks the destination: article by content_id,
        // video by videoId, group join with group_name and flag 2, or a web page with flag 3.
        rl_content.setOnClickListener(new View.OnClickListener() {//跳转到详情
            @Override
            public void onClick(View v) {
                if (type.equals("6")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.PostDetailsActivity");
                    intent.putExtra("id", content_id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else if (type.equals("7")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.VideoPlayerActivity");
                    intent.putExtra("videoId", content_id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else if (type.equals("8")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.JoinGroupActivity");
                    intent.putExtra("content", content_id);
                    intent.putExtra("flag", 2);
                    intent.putExtra("group_name", team_name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else if (type.equals("9")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.webactivity.FiveCarriagesWebActivity");
                    intent.putExtra("flag", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });

        // Opens the food or sport check-in screen with from_to 2; the sport screen also gets
        // sport_start_time, and its sport_type comes from food_type.
        rl_food_clockin.setOnClickListener(new View.OnClickListener() {//跳转到打卡界面
            @Override
            public void onClick(View v) {
                if ("10".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.FoodClockInActivity");
                    intent.putExtra("remark", food_remark);
                    intent.putExtra("img_url", food_img_url);
                    intent.putExtra("food_type", food_type);
                    intent.putExtra("food_time", food_time);
                    intent.putExtra("from_to", 2);
                    intent.putExtra("id", id_2);
                    intent.putExtra("groupid", groupid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else if ("12".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.SportClockInActivity");
                    intent.putExtra("remark", food_remark);
                    intent.putExtra("img_url", food_img_url);
                    intent.putExtra("sport_type", food_type);
                    intent.putExtra("sport_time", food_time);
                    intent.putExtra("from_to", 2);
                    intent.putExtra("sport_start_time", sport_start_time);
                    intent.putExtra("id", id_2);
                    intent.putExtra("groupid", groupid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });

        // Opens the same screens as the check-in card, but with from_to 3 and the comment text
        // added.
        rl_food_comment.setOnClickListener(new View.OnClickListener() {//跳转到点评界面
            @Override
            public void onClick(View v) {
                if ("11".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.FoodClockInActivity");
                    intent.putExtra("remark", food_remark);
                    intent.putExtra("img_url", food_img_url);
                    intent.putExtra("food_type", food_type);
                    intent.putExtra("food_time", food_time);
                    intent.putExtra("comments", food_comments);
                    intent.putExtra("from_to", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", id_2);
                    intent.putExtra("groupid", groupid);
                    TUIKit.getAppContext().startActivity(intent);
                } else if ("13".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.SportClockInActivity");
                    intent.putExtra("remark", food_remark);
                    intent.putExtra("img_url", food_img_url);
                    intent.putExtra("sport_type", food_type);
                    intent.putExtra("sport_time", food_time);
                    intent.putExtra("comments", food_comments);
                    intent.putExtra("from_to", 3);
                    intent.putExtra("sport_start_time", sport_start_time);
                    intent.putExtra("id", id_2);
                    intent.putExtra("groupid", groupid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });

        // The target screen follows from_type, and the time is sent under food_time when from_type
        // is "11" and under sport_time otherwise.
        rl_clock_answer.setOnClickListener(new View.OnClickListener() {//跳转到点评界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if ("11".equals(from_type)) {
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.FoodClockInActivity");
                } else if ("13".equals(from_type)) {
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.SportClockInActivity");
                }
                intent.putExtra("groupid", groupid);
                intent.putExtra("cdate", cdate);
                intent.putExtra("11".equals(from_type) ? "food_time" : "sport_time", food_time);
                intent.putExtra("from_to", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", id_2);
                TUIKit.getAppContext().startActivity(intent);
            }
        });

        // An empty listener makes the unknown-type panel clickable while doing nothing on tap.
        rl_no_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Long presses on each card panel go to longClick with this bind's position and message.
        // Returning true consumes the press, so no click is delivered after it.
        rl_image_and_video.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });

        rl_food_clockin.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });

        rl_food_comment.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });

        rl_content.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });
        rl_set_blood_suger.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });
        rl_food_clockin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });
        rlApplyGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });
        rl_bloodsuger.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });
        rl_clock_answer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });

        rl_use_guide.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position, msg);
                return true;
            }
        });

        // Only type 16 reacts: ctype 3 opens the video player with where_from 1, ctype 2 the guide
        // detail screen with sharing enabled, and ctype 1 the guide list. Other ctypes do nothing.
        rl_use_guide.setOnClickListener(new View.OnClickListener() {//跳转到使用指南
            @Override
            public void onClick(View v) {
                if (type.equals("16")) {
                    if (ctype.equals("3")) {
                        Intent intent = new Intent();
                        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.VideoPlayerActivity");
                        intent.putExtra("title", guide_title);
                        intent.putExtra("shareImg", guide_img);
                        intent.putExtra("videoId", content_id);
                        intent.putExtra("where_from", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                    } else if (ctype.equals("2")) {
                        Intent intent = new Intent();
                        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.UseGuideDetailsActivity");
                        intent.putExtra("title", guide_title);
                        intent.putExtra("shareImg", guide_img);
                        intent.putExtra("id", content_id);
                        intent.putExtra("isShowShare", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                    } else if (ctype.equals("1")) {
                        Intent intent = new Intent();
                        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.UseGuideActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                    }
                }
            }
        });
        // Type 17 opens the full-size photo viewer. The other type that shows this panel, 18,
        // opens the IM video player with both the play URL and the feed URL.
        rl_image_and_video.setOnClickListener(new View.OnClickListener() {//跳转到查看放大界面
            @Override
            public void onClick(View v) {
                if (type.equals("17")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.CustomPhotoViewActivity");
                    intent.putExtra("img_url", imageUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "custom_video");
                    intent.putExtra("video_play_url", video_play_url);
                    intent.putExtra("camera_video_path", videoUrl);
                    intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.IMVideoPlayerActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });

        // Looks up the commenter's nickname first, then hands the comment details to
        // onCustomAnswerClick. Nothing happens if no listener is set or the lookup fails.
        rl_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> userIDList = new ArrayList<>();
                userIDList.clear();
                userIDList.add(from_user_id);
                V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        if (onItemClickListener != null) {
                            if (type.contains("11")) {
                                onItemClickListener.onCustomAnswerClick(id_2, v2TIMUserFullInfos.get(0).getNickName(), from_user_id, food_time, food_comments, cdate, food_type, type);
                            } else if (type.contains("13")) {
                                onItemClickListener.onCustomAnswerClick(id_2, v2TIMUserFullInfos.get(0).getNickName(), from_user_id, food_time, food_comments, cdate, food_type, type);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });

            }
        });

        // For type 15, a d_type of "1" or "2" takes precedence, and redirect_url_app "1" is
        // checked only when d_type matches neither. Type 23 always opens the insulin task list
        // with an empty argument map.
        rl_word_order_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("15".equals(type)) {
                    if ("1".equals(word_order_task_type)) {//1,饮食
                        Intent intent = new Intent();
                        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.FoodClockInActivity");
                        intent.putExtra("from_to", 2);
                        intent.putExtra("id", word_order_task_id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);

                    } else if ("2".equals(word_order_task_type)) {//2,运动
                        Intent intent = new Intent();
                        intent.setClassName("com.midelin.healthmanager", "com.midelin.healthmanager.activity.SportClockInActivity");
                        intent.putExtra("from_to", 2);
                        intent.putExtra("id", word_order_task_id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                    } else if ("1".equals(redirect_url_app)){//胰岛素调整工单
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("taskId",word_order_task_id);
                        startFlutterActivity("com.midelin.healthmanager", "com.midelin.healthmanager.activity.flutteractivity.InsulinTaskDetailsActivity",map,
                                "insulinTaskDetailPage");
                    }
                }else if ("23".equals(type)){//转交接收回复消息

                    HashMap<String,Object> map = new HashMap<>();
                    startFlutterActivity("com.midelin.healthmanager", "com.midelin.healthmanager.activity.flutteractivity.InsulinTaskListActivity",map,
                            "insulinTaskListPage");
                }
            }
        });

        // Opens the medication advice route with the suggestion id and a fixed type of "2".
        layoutMedicationSuggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object> map = new HashMap<>();
                map.put("id",suggestionsId);
                map.put("type","2");//参考值：2
                startFlutterActivity("com.midelin.healthmanager", "com.midelin.healthmanager.activity.flutteractivity.MedicationSuggestionsActivity",map,
                        "medicineUsageAdvicePage");
            }
        });

        // Sends the patient id (id_2) and service id from the last insulin bind, each passed
        // through safeString, to the insulin service page.
        rlInsulinTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object> map = new HashMap<>();
                map.put("userId", com.tencent.qcloud.tim.uikit.utils.StringUtils.safeString(id_2));
                map.put("serviceId",com.tencent.qcloud.tim.uikit.utils.StringUtils.safeString(serviceId));
                startFlutterActivity("com.midelin.healthmanager", "com.midelin.healthmanager.activity.flutteractivity.InsulinServerDetailsActivity",map,
                        "insulinServiceDetailsPage");
            }
        });



    }

    /**
     * Shows the insulin panel for types 24, 25, 26 and 29, storing user_id in id_2 and service_id
     * for the tap. Type 29 builds a termination message from the doctor name, patient name and
     * reason with a stop icon; the other codes show the payload's content with the insulin centre
     * label. Missing keys throw JSONException to the caller's handler.
     */
    private void insulinTipsView(JSONObject json1, String type) throws JSONException {
        hideLayout();
        rlInsulinTips.setVisibility(View.VISIBLE);
        llInsulinTips.setVisibility(View.VISIBLE);
        id_2 = json1.getString("user_id");
        serviceId = json1.getString("service_id");
        if(type.equals("29")){
            String userName = com.tencent.qcloud.tim.uikit.utils.StringUtils.safeString(json1.getString("user_real_name"));
            String doctorName = com.tencent.qcloud.tim.uikit.utils.StringUtils.safeString(json1.getString("doctor_name"));
            String closeInstructionRemark = com.tencent.qcloud.tim.uikit.utils.StringUtils.safeString(json1.getString("reason"));
            // The doctor name, patient name and reason go into fixed text, with the reason on a
            // second line after "原因：".
            tvcontent = "医生您好，调药医生"+doctorName+"医生建议终止患者"+userName+"的线上调药服务"+"\n"+"原因："+closeInstructionRemark;
            tvInsulinContent.setText(tvcontent);
            insulinMedicineItemIcon.setImageResource(R.drawable.forbidden);
            insulinMedicineItemTextView.setText("建议终止服务");
        }else {
            tvcontent = json1.getString("content");
            tvInsulinContent.setText(tvcontent);
            insulinMedicineItemIcon.setImageResource(R.drawable.insulin_medicine_item_icon);
            insulinMedicineItemTextView.setText("胰岛素调整中心");
        }

    }

    /**
     * Shared by types 15 and 23: both reveal rl_word_order_task after hiding every other panel.
     * Type 15 hides the button row, shows title and intro on two lines, and saves d_type,
     * out_trace_id and redirect_url_app for the tap. Type 23 shows the button row with the content
     * text. Missing keys throw to the caller.
     */
    private void workOrderView(JSONObject json1, String type) throws JSONException {
        hideLayout();
        rl_word_order_task.setVisibility(View.VISIBLE);
        if ("15".equals(type)) {
            ll_word_order_task_button.setVisibility(View.GONE);
            view_word_order_task.setVisibility(View.GONE);
            String content_word_order_task_title = json1.getString("title");
            String content_word_order_task_intro = json1.getString("intro");
            word_order_task_type = json1.getString("d_type");
            word_order_task_id = json1.getString("out_trace_id");
            redirect_url_app = json1.getString("redirect_url_app");//1:胰岛素调整工单
            tv_word_order_task_title.setText(content_word_order_task_title + "\n" + content_word_order_task_intro);

        } else if ("23".equals(type)) {
            ll_word_order_task_button.setVisibility(View.VISIBLE);
            view_word_order_task.setVisibility(View.VISIBLE);
            tvcontent = json1.getString("content");
            tv_word_order_task_title.setText(tvcontent);
        }
    }

    /**
     * Starts a host activity by class name with the route name under pageUrl and its arguments
     * under mapDate; a HashMap is Serializable, so putExtra stores it as a Serializable extra.
     */
    private void startFlutterActivity(String packageName, String className, HashMap<String, Object> map, String pageUrl) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mapDate", map);
        intent.putExtra("pageUrl", pageUrl);
        TUIKit.getAppContext().startActivity(intent);
    }

    /**
     * Forwards a long press to the item click listener, if one is set, with the view, adapter
     * position and message.
     */
    private void longClick(View view, int position, MessageInfo messageInfo) {
        if (onItemClickListener != null) {
            onItemClickListener.onCustomMessageLongClick(view, position, messageInfo);
        }
    }

    /**
     * Rebuilds the root as the time label at index 0 followed by the given view at index 1; a null
     * view leaves only the time label. The casts require rootView to be a RelativeLayout.
     */
    @Override
    public void addMessageItemView(View view) {
        ((RelativeLayout) rootView).removeAllViews();
        ((RelativeLayout) rootView).addView(chatTimeText, 0);
        if (view != null) {
            ((RelativeLayout) rootView).addView(view, 1);
        }
    }

    /**
     * Replaces the content frame's children with the given view; a null view leaves the frame
     * unchanged.
     */
    @Override
    public void addMessageContentView(View view) {
        if (view != null) {
            msgContentFrame.removeAllViews();
            msgContentFrame.addView(view);
        }
    }

    private boolean isOwner;

    /**
     * Records the owner flag from the group info; a null argument leaves isOwner unchanged.
     */
    private void setGroupInfo(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        isOwner = groupInfo.isOwner();
    }

    /**
     * Converts dp to pixels with the display density, rounding by adding 0.5 before truncating:
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dp2px(final float dp) {
        return (int) (dp * (TUIKit.getAppContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Chooses the one-, two- or three-image row by list size and loads the URLs in order with
     * optionsbig. Sizes outside 1 to 3 change nothing, so the rows keep their previous visibility.
     */
    public void sendImageing(ArrayList<String> webGetPhotoList) {
        if (webGetPhotoList.size() == 1) {
            one_layout.setVisibility(View.VISIBLE);
            two_layout.setVisibility(View.GONE);
            three_layout.setVisibility(View.GONE);
            Glide.with(TUIKit.getAppContext()).asBitmap().load(webGetPhotoList.get(0))
                            .apply(optionsbig)
                            .into(img_food_url);
        } else if (webGetPhotoList.size() == 2) {
            one_layout.setVisibility(View.GONE);
            two_layout.setVisibility(View.VISIBLE);
            three_layout.setVisibility(View.GONE);

            Glide.with(TUIKit.getAppContext()).asBitmap().load(webGetPhotoList.get(0))
                            .apply(optionsbig)
                            .into(img_food2_1);
            Glide.with(TUIKit.getAppContext()).asBitmap().load(webGetPhotoList.get(1))
                            .apply(optionsbig)
                            .into(img_food2_2);
        } else if (webGetPhotoList.size() == 3) {

            one_layout.setVisibility(View.GONE);
            two_layout.setVisibility(View.GONE);
            three_layout.setVisibility(View.VISIBLE);
            Glide.with(TUIKit.getAppContext()).asBitmap().load(webGetPhotoList.get(0))
                            .apply(optionsbig)
                            .into(img_food3_1);
            Glide.with(TUIKit.getAppContext()).asBitmap().load(webGetPhotoList.get(1))
                            .apply(optionsbig)
                            .into(img_food3_2);
            Glide.with(TUIKit.getAppContext()).asBitmap().load(webGetPhotoList.get(2))
                            .apply(optionsbig)
                            .into(img_food3_3);
        }
    }

    /**
     * Hides every top-level card panel; the newer branches call it first and then show only their
     * own panel.
     */
    private void hideLayout() {
        rl_clock_answer.setVisibility(View.GONE);
        rl_food_clockin.setVisibility(View.GONE);
        rl_food_comment.setVisibility(View.GONE);
        rlApplyGroup.setVisibility(View.GONE);
        rl_set_blood_suger.setVisibility(View.GONE);
        rlGroup.setVisibility(View.GONE);
        rl_bloodsuger.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
        rl_no_type.setVisibility(View.GONE);
        rl_use_guide.setVisibility(View.GONE);
        rl_image_and_video.setVisibility(View.GONE);
        rlPrescriptionNotes.setVisibility(View.GONE);
        rlConsultationSummary.setVisibility(View.GONE);
        rlGraphicConsultation.setVisibility(View.GONE);
        rlConsultationTips.setVisibility(View.GONE);
        rl_word_order_task.setVisibility(View.GONE);
        rlInsulinTips.setVisibility(View.GONE);
        layoutMedicationSuggestions.setVisibility(View.GONE);
    }

    /**
     * Hides only the consultation, work-order, insulin and medication panels; the branches that
     * call it hide the other panels themselves.
     */
    private void hideConsultationLayout() {
        rlPrescriptionNotes.setVisibility(View.GONE);
        rlConsultationSummary.setVisibility(View.GONE);
        rlGraphicConsultation.setVisibility(View.GONE);
        rlConsultationTips.setVisibility(View.GONE);
        rl_word_order_task.setVisibility(View.GONE);
        rlInsulinTips.setVisibility(View.GONE);
        layoutMedicationSuggestions.setVisibility(View.GONE);

    }

}
