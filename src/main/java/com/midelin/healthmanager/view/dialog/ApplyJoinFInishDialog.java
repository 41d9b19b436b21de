/*
 * Single-button notice built on the shared two-button layout: it rewrites the title and the OK
 * text and hides the cancel button.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 申请已发出：只有一个“我知道了”，交给 onOkClick。
 */
public class ApplyJoinFInishDialog extends Dialog {
    private OnBtnOkClickListener onBtnOkClickListener;

    public void setOnBtnOkClickListener(OnBtnOkClickListener listener) {
        this.onBtnOkClickListener = listener;
    }

    public ApplyJoinFInishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delcomment);
        ((TextView) findViewById(R.id.tv_title)).setText("申请已发送，请等待群主审核");
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView ok = findViewById(R.id.tv_ok);
        ok.setText("我知道了");
        // The click does not dismiss the dialog; with no listener set, the button does nothing.
        ok.setOnClickListener(v -> {
            if (onBtnOkClickListener != null) {
                onBtnOkClickListener.onOkClick();
            }
        });
    }

    public interface OnBtnOkClickListener {
        void onOkClick();
    }
}
