/*
 * Confirm dialog for giving up a check-in: type picks the question and is handed back to the
 * listener on OK.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 放弃打卡
 * 4：确定要放弃本次饮食打卡吗？
 * 5：确定要放弃本次运动打卡吗？
 */
public class QuitClockInDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    /**
     * Only 5 selects the exercise text; 4 and any other value show the diet text.
     */
    private int type;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public QuitClockInDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delcomment);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 5 ? "确定要放弃本次运动打卡吗？" : "确定要放弃本次饮食打卡吗？");
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without telling the listener.
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    // The listener receives type unchanged, for example 5 for exercise, and has to
                    // close the dialog itself.
                    buttonClickListner.okButtonClick(type);
                }
            }
        });
    }

    public interface OnDialogButtonClickListener {
        void okButtonClick(int status);
    }
}
