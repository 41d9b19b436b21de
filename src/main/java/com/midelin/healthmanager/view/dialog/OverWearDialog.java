/*
 * Confirm dialog for the glucose meter whose question comes from one of two string resources
 * chosen by type. Cancel closes it and OK calls the listener.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 血糖仪确认框：type 1 结束佩戴，type 2 取消连接；确定交给监听，取消关闭
 */
public class OverWearDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    /**
     * Only 1 picks the end-wear question; every other value gets the cancel-connection question.
     */
    private final int type;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public OverWearDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_over_wear);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? R.string.meter_over_wear_ask : R.string.meter_cancel_connect_ask);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK keeps the dialog open and does not report type, so the caller has to know
                // which question it showed.
                if (buttonClickListner != null) {
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }

    public interface OnDialogButtonClickListener {
        void okButtonClick();
    }
}
