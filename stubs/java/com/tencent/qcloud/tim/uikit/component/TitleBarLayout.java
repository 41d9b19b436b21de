/*
 * Stand-in for TUIKit's title bar (com.tencent.qcloud.tim.uikit.component, as the app customised it;
 * not served): back icon, a clickable title block (title and a centre mark), a consultation block
 * (patient head, name, record count; hidden until used), an unread count, the right icon, and a line
 * under the bar. The public fields are the ones the app's screens reach into.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class TitleBarLayout extends LinearLayout {
    public View mTitleLayout;
    public View chart_belowView;
    public View mLayoutTitle;
    public View mConsultationTitle;
    public ImageView mRightIcon;
    public ImageView ivUserHead;
    public TextView tvUserName;
    public TextView tvRecordNum;
    public TextView tv_unread;
    private final ImageView leftIcon;
    private final TextView title;
    private final ImageView centerImg;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int icon = ScreenUtil.dp2px(context, 24);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mTitleLayout = row;
        leftIcon = new ImageView(context);
        // The back icon and the mark beside the title use platform drawables in this stub.
        // TUIKit's title bar takes its own images from the kit's resources.
        leftIcon.setImageResource(android.R.drawable.ic_media_previous);
        leftIcon.setContentDescription("返回");
        LinearLayout titleBlock = new LinearLayout(context);
        titleBlock.setGravity(Gravity.CENTER);
        title = new TextView(context);
        centerImg = new ImageView(context);
        centerImg.setImageResource(android.R.drawable.ic_lock_silent_mode);
        centerImg.setVisibility(GONE);
        titleBlock.addView(title);
        titleBlock.addView(centerImg, new LayoutParams(icon, icon));
        mLayoutTitle = titleBlock;
        LinearLayout consultation = new LinearLayout(context);
        consultation.setGravity(Gravity.CENTER_VERTICAL);
        consultation.setVisibility(GONE);
        ivUserHead = new ImageView(context);
        tvUserName = new TextView(context);
        tvRecordNum = new TextView(context);
        consultation.addView(ivUserHead, new LayoutParams(icon, icon));
        consultation.addView(tvUserName);
        consultation.addView(tvRecordNum);
        mConsultationTitle = consultation;
        tv_unread = new TextView(context);
        tv_unread.setVisibility(GONE);
        mRightIcon = new ImageView(context);
        mRightIcon.setContentDescription("更多");
        row.addView(leftIcon, new LayoutParams(icon, icon));
        row.addView(titleBlock, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(consultation);
        row.addView(tv_unread);
        row.addView(mRightIcon, new LayoutParams(icon, icon));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 48)));
        chart_belowView = new View(context);
        chart_belowView.setBackgroundColor(0xFFE5E5E5);
        addView(chart_belowView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getMiddleTitle() {
        return title;
    }

    /** Hides (true) or shows (false) the mark beside the title. */
    public void hiddenCenterImg(boolean hidden) {
        centerImg.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public View getRightIcon() {
        return mRightIcon;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
