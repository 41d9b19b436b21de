/*
 * Consent dialog that reuses the shared two-button layout with its own question and an OK label of
 * 同意. OK calls the listener without closing the dialog, and cancel closes it.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 加入糖尿病小组前的知情同意：同意交给 okButtonClick，取消关闭弹窗。
 */
public class BloodSugerAgreementDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public BloodSugerAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delcomment);
        ((TextView) findViewById(R.id.tv_title)).setText("加入该小组后，你记录的血糖数据将对小组成员可见，是否同意？");
        ((TextView) findViewById(R.id.tv_ok)).setText("同意");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Closing the dialog after consent is left to the listener; without one, OK has no effect.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (buttonClickListner != null) {
                buttonClickListner.okButtonClick();
            }
        });
    }

    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        void okButtonClick();
    }
}
