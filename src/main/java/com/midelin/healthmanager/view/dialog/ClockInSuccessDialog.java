/*
 * One-button success notice whose button closes the dialog directly, with no listener involved.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.midelin.healthmanager.R;

/**
 * 打卡成功
 */
public class ClockInSuccessDialog extends Dialog {

    public ClockInSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clockin_success);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only action, so callers learn of the close only through the
                // Dialog's own dismiss callbacks.
                dismiss();
            }
        });
    }
}
