/*
 * Confirm dialog whose two buttons each call a listener method; its title text can be replaced
 * once the layout exists.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * Two-button confirm dialog of a prescription's actions. Neither button dismisses it, so the
 * listener must close it.
 */
public class PrescriptionMessageDialog extends Dialog {
    /**
     * Assigned in onCreate and dereferenced by setTitle, so it is still null before the dialog is
     * created.
     */
    private TextView tv_title;
    private OnDialogButtonClickListener buttonClickListner;

    public PrescriptionMessageDialog(Context context, int style) {
        super(context, style);
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener buttonClickListner) {
        this.buttonClickListner = buttonClickListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_or_cancal);
        tv_title = findViewById(R.id.tv_title);
        // Cancel is reported in the same way as OK, with no dismiss, so the listener closes the
        // dialog on either path.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (buttonClickListner != null) {
                buttonClickListner.cancelButtonClick();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (buttonClickListner != null) {
                buttonClickListner.okButtonClick();
            }
        });
    }

    /**
     * Sets tv_title of the layout; call it after show().
     */
    public void setTitle(String title) {
        // A null or empty title keeps the layout's default text. This String overload writes to
        // the view, not to the window title.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public interface OnDialogButtonClickListener {
        void okButtonClick();

        void cancelButtonClick();
    }
}
