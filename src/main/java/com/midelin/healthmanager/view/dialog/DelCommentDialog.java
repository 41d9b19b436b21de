/*
 * A confirmation dialog whose title depends on the flag passed at construction: 2 and 3 each set
 * their own question, and any other value keeps the title from the layout. Cancel dismisses the
 * dialog. Confirm only notifies the listener, so the caller decides whether to close it.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 用户删除己方评论
 * 2：确定要退出训练么？
 * 3：确定要删除评论吗？
 */
public class DelCommentDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    /**
     * Read only in onCreate when the title is chosen.
     */
    private int flag;
    private TextView tv_cancel, tv_ok, tvTitle;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public DelCommentDialog(Context context, int themeResId, int flag) {
        super(context, themeResId);
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delcomment);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tvTitle = findViewById(R.id.tv_title);

        if (flag == 2) {
            tvTitle.setText("确定要退出训练么？");
        } else if (flag == 3) {
            tvTitle.setText("确定要删除评论吗？");
        }

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        //删除
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays open.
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
