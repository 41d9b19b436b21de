/*
 * A confirm/cancel dialog whose title is set in code to a question asking whether to accept the
 * consultation. Both buttons only forward taps to the listener and do not dismiss the dialog, so
 * the listener must close it. With no listener set, taps do nothing.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private OnDialogButtonClickListener buttonClickListner;
    private TextView tv_title, tv_cancel, tv_ok;

    public interface OnDialogButtonClickListener {
        void okButtonClick();
        void cancelButtonClick();
    }
    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_or_cancal);

        tv_title = findViewById(R.id.tv_title);
        // Set in onCreate, so the question replaces whatever title text the shared confirm/cancel
        // layout carries.
        tv_title.setText("确定要接诊吗?");
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null){
                    buttonClickListner.cancelButtonClick();
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null){
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }
}
