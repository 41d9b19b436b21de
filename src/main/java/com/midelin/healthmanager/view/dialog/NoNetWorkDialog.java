/*
 * One-button notice whose only action is to call the listener; the button never closes the dialog
 * by itself.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 启动时取不到应用配置的提示框：确定交给监听
 */
public class NoNetWorkDialog extends Dialog {

    private OnDialogButtonClickListener buttonClickListner;

    public NoNetWorkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnDialogButtonClickListener {
        void okButtonClick();
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_network);
        TextView tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set at any time before the click is used, since the field is read
                // when the click happens.
                if (buttonClickListner != null) {
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }
}
