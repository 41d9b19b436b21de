/*
 * A dialog with three choices. Cancel dismisses it, while complete and refund only call the
 * matching listener method and leave the dialog open for the caller to close. If no listener is
 * set, those two buttons do nothing.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 结束会话
 */
public class EndOfConsultationDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    private TextView tvCancel, tvComplete, tvRefund;

    /**
     * The handlers read this field when clicked, so it can be set before or after the dialog is
     * shown.
     */
    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public EndOfConsultationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end_of_consultation);
        tvComplete = findViewById(R.id.tv_complete);
        tvRefund = findViewById(R.id.tv_refund);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //完成
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, because setOnButtonClickListener may never have been
                // called.
                if (buttonClickListner != null) {
                    buttonClickListner.completeClick();
                }
            }
        });
        //退款
        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.refundClick();
                }
            }
        });
    }

    /**
     * Implementations decide whether to dismiss, since neither the complete nor the refund handler
     * does so.
     */
    public interface OnDialogButtonClickListener {
        void completeClick();

        void refundClick();
    }
}
