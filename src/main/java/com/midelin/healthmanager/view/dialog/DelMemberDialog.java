/*
 * Confirm dialog on the shared two-button layout that changes only its title. Cancel closes it and
 * OK calls the listener.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 群主踢出成员前的确认：取消关闭弹窗，确定交给 okButtonClick（由调用方关闭）。
 */
public class DelMemberDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;

    /**
     * The field is read at click time, so setting the listener after show() still works.
     */
    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public DelMemberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delcomment);
        ((TextView) findViewById(R.id.tv_title)).setText("确定将该成员移出群聊吗？");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Without a listener, OK has no effect and the dialog stays open.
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
