/*
 * Compound view that inflates layout_consultation_status into itself. It exposes its child views
 * as public fields so callers can set status text, the icon, the countdown and the agree, refuse
 * and finish buttons directly. All three constructors end in init, so the fields are bound however
 * the view is created.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.MediumBoldTextView;

/**
 * Description:状态容器
 */
public class ConsultationStatusLayout extends LinearLayout {
    public MediumBoldTextView tvArgee;
    public MediumBoldTextView tvRefuse;
    public MediumBoldTextView tvNowFinish;
    public TextView tvCountDownTime;
    public LinearLayout layoutRight;
    public TextView tvStatus;
    public ImageView ivStatus;
    public LinearLayout layoutStatus;

    public ConsultationStatusLayout(Context context) {
        super(context);
        init();
    }

    public ConsultationStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConsultationStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to this LinearLayout. The
        // findViewById calls below then search only inside it.
        inflate(getContext(), R.layout.layout_consultation_status, this);
        layoutStatus = (LinearLayout) findViewById(R.id.consultation_layout);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvStatus = (TextView) findViewById(R.id.tv_consultation_status);

        // The right-hand group holds the countdown text and the finish button.
        layoutRight=(LinearLayout) findViewById(R.id.layout_right);
        tvCountDownTime = (TextView) findViewById(R.id.tv_count_down_time);
        tvNowFinish = (MediumBoldTextView) findViewById(R.id.tv_now_finish);

        // The refuse and agree buttons are bound last. Callers attach their own listeners to these
        // fields.
        tvRefuse = (MediumBoldTextView) findViewById(R.id.tv_refuse);
        tvArgee = (MediumBoldTextView) findViewById(R.id.tv_agree);

    }
}
