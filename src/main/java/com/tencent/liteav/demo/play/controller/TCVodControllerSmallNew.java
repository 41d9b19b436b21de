/*
 * A video controller overlay that flips between two states: player controls (pause, progress, full
 * screen) while shown, and a social panel (author, title, like and comment counts, share, more)
 * while hidden. It inflates its own layout and routes every click through onClick. Playback clicks
 * go to the base class's mVodController; social clicks go to an optional OnVideoClicklistener. The
 * flags isHide and isShowClassBottom, set by hideBottomAndPersonl and hidClassBottom, decide how
 * onHide restores the bottom and personal rows. setData seeds the like count and status that later
 * setImgLike calls adjust and that a like click reports back.
 */
package com.tencent.liteav.demo.play.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.bean.PostDetailsModel;
import com.tencent.liteav.demo.play.utils.Utils;
import com.tencent.liteav.demo.play.view.TCVideoProgressLayout;

/**
 * Reuses the base class's mIvPause, mSeekBarProgress, mPlayType and mVodController, and serves as
 * the click listener for each child wired in initViews.
 */
public class TCVodControllerSmallNew extends TCVodControllerBase implements View.OnClickListener
{
    private static final String TAG = "TCVodControllerSmall";

    private LinearLayout      mLayoutTop;
    private LinearLayout      mLayoutBottom;

    private TextView          mTvTitle;
    private ImageView         mIvFullScreen;
    private ImageView         mIvWatermark;
    private TextView          mTvBackToLive;

    /**
     * Holds a bitmap passed to setBackground before mBackground has been looked up; initViews
     * passes it to setBackground again once the image view exists.
     */
    private Bitmap            mBackgroundBmp;
    private ImageView         mBackground;

    public ImageView imgHead;
    public ImageView imgComment;
    public ImageView imgLike;
    public ImageView imgVideoDetails;
    private TextView tvName, tvVideoName;
    private TextView tvCommentNum, tvLikeNum;
    private RelativeLayout rlComment, rlLike, rlRecommend, rlShare, rlPersonal;
    /**
     * May stay null; each social branch in onClick checks it before calling.
     */
    private OnVideoClicklistener onClicklistener;
    private int likeCount;
    private LinearLayout rlBottom;
    private LinearLayout llDetails;
    private TextView tv_current;
    private TextView tv_duration;
    private ImageView iv_fullscreen;
    /**
     * Holds "1" after a like and "0" after an unlike (see setImgLike), or the server value from
     * setData; onClick passes it to clickLike as it stands.
     */
    private String likeStatus;
    /**
     * Seeded from like_count in setData, then moved up or down by one on each setImgLike call, so
     * setData must run first.
     */
    private int goodNumCount;
    private String commentNum;
    /**
     * Written by hidClassBottom and read by onHide; false keeps rlBottom INVISIBLE, which still
     * takes up its layout space.
     */
    private boolean isShowClassBottom = true;
    /**
     * Written by hideBottomAndPersonl; when true, onHide makes the bottom and personal rows
     * visible again, and when false it removes them with GONE.
     */
    private boolean isHide;

    /**
     * Each constructor calls initViews only after super returns, so base fields such as
     * mLayoutInflater are ready before inflation.
     */
    public TCVodControllerSmallNew(Context context) {
        super(context);
        initViews();
    }

    public TCVodControllerSmallNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TCVodControllerSmallNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /**
     * Callbacks for the social panel; clickLike receives the current likeStatus so the receiver
     * sees the state before the tap.
     */
    public interface OnVideoClicklistener {
        void clickLike(String likeStatus);

        void clickCmoment();

        void clickShare();

        void clickMore();

        void clickPersonal();

        void clickVideoDetails();
    }

    public void setOnClicklistener(OnVideoClicklistener listener) {
        this.onClicklistener = listener;
    }

    /**
     * Control state: the social rows and details are removed and the time labels, full-screen and
     * pause buttons appear. The seek bar is re-enabled here because initViews disables it shortly
     * after inflation.
     */
    @Override
    protected void onShow() {
        mLayoutTop.setVisibility(GONE);
        rlBottom.setVisibility(View.GONE);
        llDetails.setVisibility(View.GONE);
        rlPersonal.setVisibility(GONE);
        tv_duration.setVisibility(View.VISIBLE);
        tv_current.setVisibility(View.VISIBLE);
        iv_fullscreen.setVisibility(View.VISIBLE);
        mIvPause.setVisibility(VISIBLE);
        mSeekBarProgress.setEnabled(true);
        // The back-to-live button is hidden only in play type 3, the one type where onHide and
        // updatePlayType show it.
        if (mPlayType == 3) {
            mTvBackToLive.setVisibility(GONE);
        }
    }

    /**
     * Social state, the reverse of onShow: the top bar and details appear, and the time labels,
     * full-screen and pause buttons are removed.
     */
    @Override
    public void onHide() {
        // rlBottom is first set VISIBLE and then overridden by isShowClassBottom. For example,
        // hideBottomAndPersonl(true) followed by hidClassBottom(false) leaves the personal row
        // visible and the bottom row INVISIBLE.
        if (isHide){
            rlBottom.setVisibility(View.VISIBLE);
            rlPersonal.setVisibility(VISIBLE);
            if (isShowClassBottom){
                rlBottom.setVisibility(View.VISIBLE);
            }else{
                rlBottom.setVisibility(View.INVISIBLE);
            }
        }else{
            rlBottom.setVisibility(View.GONE);
            rlPersonal.setVisibility(GONE);
        }

        mLayoutTop.setVisibility(VISIBLE);
        llDetails.setVisibility(View.VISIBLE);
        tv_duration.setVisibility(View.GONE);
        tv_current.setVisibility(View.GONE);
        iv_fullscreen.setVisibility(View.GONE);
        if (mPlayType == 3) {
            mTvBackToLive.setVisibility(View.VISIBLE);
        }
        mIvPause.setVisibility(GONE);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Passing this as the parent attaches the layout, so the findViewById calls below resolve
        // against it.
        mLayoutInflater.inflate(R.layout.vod_controller_small_new, this);
        mLayoutTop = findViewById(R.id.layout_top);
        mLayoutTop.setOnClickListener(this);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mLayoutBottom.setOnClickListener(this);
        mLayoutReplay = findViewById(R.id.layout_replay);

        mTvTitle = findViewById(R.id.tv_title);

        mIvPause = findViewById(R.id.iv_pause);
        mTvCurrent = findViewById(R.id.tv_current);
        mTvDuration = findViewById(R.id.tv_duration);
        mSeekBarProgress = findViewById(R.id.seekbar_progress);
        // The progress range is 0 to 100; updateReplay and updatePlayType use 100 as the end
        // position.
        mSeekBarProgress.setProgress(0);
        mSeekBarProgress.setMax(100);
        // Disabling is posted with a 100 ms delay, so the bar stays locked until onShow enables it
        // again.
        mSeekBarProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSeekBarProgress.setEnabled(false);
            }
        }, 100);

        mIvFullScreen = findViewById(R.id.iv_fullscreen);
        mTvBackToLive = findViewById(R.id.tv_backToLive);

        mPbLiveLoading = findViewById(R.id.pb_live);

        imgHead = (ImageView) findViewById(R.id.img_head);
        imgComment = (ImageView) findViewById(R.id.icon_comment);
        imgLike = (ImageView) findViewById(R.id.icon_like);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvVideoName = (TextView) findViewById(R.id.tv_video_title);
        tvCommentNum = (TextView) findViewById(R.id.tv_commentnum);
        tvLikeNum = (TextView) findViewById(R.id.tv_likenum);
        imgVideoDetails = (ImageView) findViewById(R.id.img_video_details);
        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        rlLike = (RelativeLayout) findViewById(R.id.rl_like);
        rlRecommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        rlShare = (RelativeLayout) findViewById(R.id.rl_shae);
        rlPersonal = (RelativeLayout) findViewById(R.id.rl_personal);
        rlBottom = (LinearLayout) findViewById(R.id.rl_bottom);
        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        iv_fullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        llDetails = (LinearLayout) findViewById(R.id.ll_details);
        // The digit typeface is loaded from app assets and applied only to the two count labels.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "front/DIN Condensed Bold.ttf");
        tvCommentNum.setTypeface(tf);
        tvLikeNum.setTypeface(tf);
        rlPersonal.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        rlRecommend.setOnClickListener(this);
        imgVideoDetails.setOnClickListener(this);




        mTvBackToLive.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mLayoutTop.setOnClickListener(this);
        mLayoutReplay.setOnClickListener(this);

        mSeekBarProgress.setOnSeekBarChangeListener(this);

        mGestureVideoProgressLayout = (TCVideoProgressLayout) findViewById(R.id.video_progress_layout);
        mBackground = findViewById(R.id.small_iv_background);
        // Re-applies any bitmap cached before mBackground existed; a null value is ignored inside
        // the posted runnable.
        setBackground(mBackgroundBmp);
        mIvWatermark = findViewById(R.id.small_iv_water_mark);
    }



    /**
     * 设置图片点击状态
     *
     * @param isClick true:代表点赞；false:取消点赞
     */
    public void setImgLike(boolean isClick) {
        // Adjusts the count by one and recolours it. For example, a count of 5 with isClick true
        // becomes 6, with a praised icon and red text. A count of 1 with isClick false becomes 0,
        // with a white praise icon.
        boolean showUnit = false;
        if (isClick) {
            goodNumCount++;
            likeStatus="1";
            imgLike.setImageResource(R.drawable.icon_praised);
            tvLikeNum.setVisibility(View.VISIBLE);
            // The count is converted by parseUnitToValue and then formatted by formatNum, with
            // showUnit false in both branches.
            tvLikeNum.setText(Utils.formatNum(String.valueOf(Utils.parseUnitToValue(String.valueOf(goodNumCount))), showUnit));
            tvLikeNum.setTextColor(Color.parseColor("#fa5050"));

        } else {
            goodNumCount--;
            likeStatus="0";
            imgLike.setImageResource(R.drawable.icon_praise);
            tvLikeNum.setVisibility(View.VISIBLE);
            tvLikeNum.setText(Utils.formatNum(String.valueOf(Utils.parseUnitToValue(String.valueOf(goodNumCount))), showUnit));
            tvLikeNum.setTextColor(Color.parseColor("#ffffff"));
          // The label is hidden when the formatted text is exactly "0", so an unliked item with no
          // likes shows the icon only.
          if (tvLikeNum.getText().toString().equals("0")){
              tvLikeNum.setVisibility(View.GONE);
          }
        }
    }


    /**
     * True shows rlBottom on a black bottom background; false makes it INVISIBLE over a
     * transparent one. The flag is stored so onHide restores the same choice.
     */
    public void hidClassBottom(boolean isShow) {
        isShowClassBottom = isShow;
        if (isShow){
            rlBottom.setVisibility(View.VISIBLE);
            mLayoutBottom.setBackgroundResource(R.color.black);
        }else{
            rlBottom.setVisibility(View.INVISIBLE);
            mLayoutBottom.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * True shows both the bottom row and the personal row; false removes both with GONE. The flag
     * is stored for onHide to repeat.
     */
    public void hideBottomAndPersonl(boolean isHide){
        this.isHide = isHide;
        if (isHide){
            rlBottom.setVisibility(View.VISIBLE);
            rlPersonal.setVisibility(View.VISIBLE);
        }else{
            rlBottom.setVisibility(View.GONE);
            rlPersonal.setVisibility(View.GONE );
        }
    }


    public void setCommentNum(String number){

    }

    /**
     * Sets the social panel's video title, not mTvTitle, which updateTitle fills.
     */
    public void resetTitle(String title){
        tvVideoName.setText(title);
    }

    /**
     * Expects data.data, author_info, addition_info and behavior_info to be non-null. like_count
     * must parse as an int, or Integer.valueOf throws NumberFormatException before any view
     * changes.
     */
    public void setData(PostDetailsModel data) {
        goodNumCount = Integer.valueOf(data.data.like_count);
        commentNum = data.data.comment_count;
        boolean showUnit = false;
        tvName.setText(data.data.author_info.nick_name);
        tvVideoName.setText(data.data.title);
        tvLikeNum.setText(com.tencent.liteav.demo.play.utils.Utils.formatNum(String.valueOf(goodNumCount),showUnit));
        likeCount = Integer.parseInt(data.data.like_count);
        Log.e(TAG, "当前点赞书：" + data.data.like_count);
        if (data.data.author_info.addition_info.is_certified != null && data.data.author_info.addition_info.is_certified.equals("1")) {
            String isCertifiedDesc = data.data.author_info.addition_info.is_certified_desc;
        }
        // A comment count of exactly "0" hides the label; any other string is formatted and shown.
        if ("0".equals(data.data.comment_count)) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(com.tencent.liteav.demo.play.utils.Utils.formatNum(data.data.comment_count,showUnit));
        }
        // With zero likes, the icon is the unliked one, the count is hidden and like_status is
        // copied even if null. Otherwise a null status becomes "0". A status of "1" gives the red
        // praised look, for example like_count "12" shows red "12". A status of "0" gives white
        // text. Any other status leaves the icon and likeStatus unchanged.
        if ("0".equals(data.data.like_count)) {
            imgLike.setImageResource(R.drawable.icon_praise);
            tvLikeNum.setVisibility(View.GONE);
            likeStatus = data.data.behavior_info.like_status;
        }else{
            if (data.data.behavior_info.like_status==null){
                imgLike.setImageResource(R.drawable.icon_praise);
                tvLikeNum.setVisibility(View.GONE);
                likeStatus = "0";
            }else{
                if(data.data.behavior_info.like_status.equals("1")){
                    likeStatus = data.data.behavior_info.like_status;
                    imgLike.setImageResource(R.drawable.icon_praised);
                    tvLikeNum.setVisibility(View.VISIBLE);
                    tvLikeNum.setText(com.tencent.liteav.demo.play.utils.Utils.formatNum(String.valueOf(goodNumCount),showUnit));
                    tvLikeNum.setTextColor(Color.parseColor("#fa5050"));

                }else  if(data.data.behavior_info.like_status.equals("0")) {
                    likeStatus = data.data.behavior_info.like_status;
                    imgLike.setImageResource(R.drawable.icon_praise);
                    tvLikeNum.setVisibility(View.VISIBLE);
                    tvLikeNum.setText(com.tencent.liteav.demo.play.utils.Utils.formatNum(String.valueOf(goodNumCount),showUnit));
                    tvLikeNum.setTextColor(Color.parseColor("#ffffff"));

                }
            }

        }
        // The details icon is shown only for non-empty content; otherwise it is INVISIBLE so
        // neighbouring views keep their positions.
        if (data.data.content!=null&&data.data.content.length()>0&&!data.data.content.equals("")){
            imgVideoDetails.setVisibility(View.VISIBLE);
        }else{
            imgVideoDetails.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same visibility rule as the content check in setData, for callers that have only the content
     * text.
     */
    public void showDetailIcon(String content){
        if (!TextUtils.isEmpty(content)){
            imgVideoDetails.setVisibility(View.VISIBLE);
        }else{
            imgVideoDetails.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置背景图
     * @param bitmap
     */
    public void setBackground(final Bitmap bitmap){
        // Runs on the UI thread through post. A null bitmap is dropped; if the image view is not
        // yet looked up, the bitmap is cached for initViews.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (bitmap == null)
                {
                    return;
                }
                if (mBackground == null)
                {
                    mBackgroundBmp = bitmap;
                }
                else
                {
                    setBitmap(mBackground, bitmap);
                }
            }
        });
    }

    /**
     * 开始动画
     */
    public void dismissBackground(){
        // Fades mBackground from alpha 1 to 0 over 500 ms and sets it GONE on the last frame. It
        // returns early when the view is not visible, so repeated calls do not restart the fade.
        post(new Runnable() {
            @Override
            public void run() {
                if (mBackground.getVisibility() != VISIBLE)
                    return;

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float)animation.getAnimatedValue();
                        mBackground.setAlpha(value);
                        if (value == 0){
                            mBackground.setVisibility(GONE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    public void showBackground(){
        post(new Runnable() {
            @Override
            public void run() {
                // Animates alpha from 0 to 1 over 500 ms, but visibility switches to VISIBLE only
                // when the value reaches 1. A view that was GONE therefore appears all at once at
                // the end.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float)animation.getAnimatedValue();
                        mBackground.setAlpha(value);
                        if (value == 1f){
                            mBackground.setVisibility(VISIBLE);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * Toggles play and pause through the base class, the same action as tapping the pause button.
     */
    public void setPLayStatus(){
        changePlayState();
    }

    /**
     * Dispatches by view id: the top bar, pause, full-screen, replay and back-to-live buttons
     * drive playback here, and the social rows and details icon go to onClicklistener. Clicks on
     * the bottom layout match no branch and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.layout_top) {
            onBack();

        } else if (id == R.id.iv_pause) {
            changePlayState();

        } else if (id == R.id.iv_fullscreen) {
            fullScreen();

        } else if (id == R.id.layout_replay) {
            replay();

        } else if (id == R.id.tv_backToLive) {
            backToLive();
        } else if (id == R.id.rl_comment) {
            if (onClicklistener != null) {
                onClicklistener.clickCmoment();
            }
        } else if (id == R.id.rl_like) {
            if (onClicklistener != null) {
                onClicklistener.clickLike(likeStatus);
            }
        } else if (id == R.id.rl_shae) {
            if (onClicklistener != null) {
                onClicklistener.clickShare();
            }
        } else if (id == R.id.rl_recommend) {
            if (onClicklistener != null) {
                onClicklistener.clickMore();
            }
        } else if (id == R.id.rl_personal) {
            if (onClicklistener != null) {
                onClicklistener.clickPersonal();
            }
        } else if (id == R.id.img_video_details) {
            if (onClicklistener != null) {
                onClicklistener.clickVideoDetails();
            }
        }
    }

    private void backToLive() {
        mVodController.resumeLive();
    }

    private void onBack() {
        mVodController.onBackPress(1);
    }

    /**
     * The play-mode request is sent only while playing, so a tap while paused or stopped is
     * ignored.
     */
    private void fullScreen() {

        if (mVodController.isPlaying()) {
            mVodController.onRequestPlayMode(2);
        }
    }



    /**
     * True shows the pause icon, meaning playback is running; false shows the play icon.
     */
    public void updatePlayState(boolean isShowPause) {
        if (isShowPause){
            mIvPause.setImageResource(R.drawable.icon_pause);
        }else{
            mIvPause.setImageResource(R.drawable.icon_play);
        }
    }
    @Override
    public void updateTitle(String title) {
        // The base call stores the title in mTitle, which is then shown, so super must run first.
        super.updateTitle(title);

        mTvTitle.setText(mTitle);
    }

    @Override
    public void updateReplay(boolean isShow) {
        if (isShow) {
            mLayoutReplay.setVisibility(VISIBLE);

            // Moving the bar to the end is posted to the seek bar's queue, so it is applied on a
            // later UI pass rather than inside this call.
            mSeekBarProgress.post(new Runnable() {
                @Override
                public void run() {
                    mSeekBarProgress.setProgress(100);
                }
            });
        } else {
            mLayoutReplay.setVisibility(GONE);
        }
    }

    @Override
    public void updatePlayType(int playType) {
        TXCLog.i(TAG, "updatePlayType playType:" + playType);
        // The base class records the type first, which onShow and onHide later read through
        // mPlayType. Types other than 1, 2 and 3 change nothing here.
        super.updatePlayType(playType);
        switch (playType) {
            case 1:
                mTvBackToLive.setVisibility(GONE);
                break;
            case 3:
                // In type 3 the back-to-live button appears only if the bottom layout is visible
                // at that moment.
                if (mLayoutBottom.getVisibility() == VISIBLE) {
                    mTvBackToLive.setVisibility(VISIBLE);
                }
                break;
            case 2:
                mTvBackToLive.setVisibility(GONE);
                // Type 2 pins the progress bar at its end position of 100.
                mSeekBarProgress.setProgress(100);
                break;
        }
    }

    @Override
    public void setWaterMarkBmp(final Bitmap bmp, final float xRatio, final float yRatio){
        super.setWaterMarkBmp(bmp, xRatio, yRatio);

        // A null bitmap hides the watermark at once. Otherwise positioning is posted so getWidth
        // and getHeight reflect the laid-out size.
        if (bmp != null){
            post(new Runnable() {
                @Override
                public void run() {
                    int width = getWidth();
                    int height = getHeight();

                    // Centres the bitmap on the ratio point. For example, width 1000, xRatio 0.5
                    // and a 100-pixel-wide bitmap give x = 500 - 50 = 450.
                    int x = (int) (width * xRatio) - bmp.getWidth() / 2;
                    int y = (int) (height * yRatio) - bmp.getHeight() / 2;

                    mIvWatermark.setX(x);
                    mIvWatermark.setY(y);
                    mIvWatermark.setVisibility(VISIBLE);
                    setBitmap(mIvWatermark, bmp);
                }
            });
        }else{
            mIvWatermark.setVisibility(GONE);
        }
    }
}
