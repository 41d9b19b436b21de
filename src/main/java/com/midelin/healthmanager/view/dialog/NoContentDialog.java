/*
 * Single-button notice saying that an article or a video is missing; the button only calls the
 * listener.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 内容不存在
 * 1：该文章不存在
 * 2：该视频不存在
 */
public class NoContentDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    /**
     * Only 2 selects the video text; every other value, 1 included, shows the article text.
     */
    private int flag;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public NoContentDialog(Context context, int themeResId, int flag) {
        super(context, themeResId);
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_content);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(flag == 2 ? "该视频不存在" : "该文章不存在");
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so with no listener set the button does nothing and
                // the dialog stays.
                if (buttonClickListner != null) {
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }

    public interface OnDialogButtonClickListener {
        void okButtonClick();
    }
}
