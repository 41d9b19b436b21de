/*
 * Asks whether to keep playing over mobile data, using the dialog_delcomment layout with its title
 * replaced in code. Ok forwards to okButtonClick and cancel forwards to cancelButtonClick. With no
 * listener set, taps have no effect at all, so closing the dialog is up to the caller.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 非Wi-Fi提示: play on mobile data (ok) or not (cancel). Neither button dismisses by itself.
 */
public class WifiOr4GDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;

    public WifiOr4GDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delcomment);
        ((TextView) findViewById(R.id.tv_title)).setText("当前为非Wi-Fi环境，是否使用流量观看？");
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.okButtonClick();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.cancelButtonClick();
                }
            }
        });
    }

    public interface OnDialogButtonClickListener {
        void okButtonClick();

        void cancelButtonClick();
    }
}
