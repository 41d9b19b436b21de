/*
 * Two-button confirm dialog: cancel closes it, while OK only calls the listener, which then
 * decides whether to dismiss it.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 手机号已注册、尚未绑定微信时的确认框：确定交给监听（发送验证码），取消关闭
 */
public class BindPhoneNumDialog extends Dialog {

    /**
     * Both views are looked up in onCreate and stay null until onCreate runs.
     */
    private TextView tv_cancel;
    private TextView tv_ok;
    /**
     * The field is read at click time, so the listener may be set before or after show().
     */
    private OnDialogButtonClickListener buttonClickListner;

    public BindPhoneNumDialog(Context context, int themeResId) {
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
        setContentView(R.layout.dialog_bindphonenum);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }
}
