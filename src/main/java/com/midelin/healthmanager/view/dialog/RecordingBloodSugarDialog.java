/*
 * Shows a three-button dialog built from dialog_recording_blood_sugar. The ok and statistics
 * buttons each call the matching listener method, if a listener is set, and then close the dialog.
 * Cancel only closes it. The handlers read the listener field when tapped, so the listener can be
 * set before or after the dialog is shown.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.midelin.healthmanager.R;

/**
 * 小组邀请测血糖：查看小组成员血糖（okButtonClick）或统计（statistics），点击后关闭
 */
public class RecordingBloodSugarDialog extends Dialog {
    /**
     * Null until setOnButtonClickListener is called. Each handler checks it, so with no listener
     * the buttons just close the dialog.
     */
    private OnDialogButtonClickListener buttonClickListner;

    public interface OnDialogButtonClickListener {
        void statistics();

        void okButtonClick();
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    /**
     * group_id 为邀请的小组（调用方在 okButtonClick 中使用），flag、num、type 同记血糖弹窗
     */
    public RecordingBloodSugarDialog(Context context, int themeResId, String group_id, int flag, String num, String type) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recording_blood_sugar);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.okButtonClick();
                }
                // dismiss runs after the callback, so the listener still runs while the dialog is
                // showing.
                dismiss();
            }
        });
        findViewById(R.id.tv_statistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.statistics();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
