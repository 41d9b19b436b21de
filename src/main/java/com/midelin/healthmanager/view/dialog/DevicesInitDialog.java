/*
 * A two-button dialog that forwards each button to a listener and never dismisses itself, so the
 * caller closes it from cancelButtonClick or okButtonClick. Without a listener, both buttons do
 * nothing.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

public class DevicesInitDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    /**
     * noChanged is bound to tv_cancel and isChanged to tv_ok.
     */
    private TextView noChanged, isChanged;

    /**
     * The click handlers read this field when clicked, so it can be set before or after the dialog
     * is shown.
     */
    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public DevicesInitDialog(Context context,int themeResId) {
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_devicesinit);
        noChanged=findViewById(R.id.tv_cancel);
        isChanged=findViewById(R.id.tv_ok);
        noChanged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.cancelButtonClick();
                }
            }
        });
        isChanged.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }

    /**
     * Both methods are called from click handlers and neither one dismisses the dialog.
     */
    public interface OnDialogButtonClickListener {
        void okButtonClick();
        void cancelButtonClick();
    }
}
