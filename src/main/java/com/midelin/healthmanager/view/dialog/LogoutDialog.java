/*
 * A bottom-anchored logout confirmation with a cancel button and a logout text. Both only forward
 * taps to the registered listener, and neither dismisses the dialog, so the listener has to close
 * it. With no listener set, taps do nothing.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.midelin.healthmanager.R;

public class LogoutDialog extends Dialog {

    private Button btn_cancel;
    private TextView tv_logout;
    public LogoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stays null until setOnButtonClickListener is called; both click handlers check for null
     * first.
     */
    private OnDialogButtonClickListener buttonClickListner;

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
        setContentView(R.layout.dialog_logout);
        btn_cancel = findViewById(R.id.btn_cancel);
        tv_logout = findViewById(R.id.tv_logout);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null){
                    buttonClickListner.cancelButtonClick();
                }
            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null){
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }

    /**
     * After super.show(), the window is pinned to the bottom edge at full width and content
     * height, with decor padding cleared so it reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
