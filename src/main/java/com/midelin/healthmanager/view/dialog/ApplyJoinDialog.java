/*
 * Text-entry dialog whose title and hint change with flag. Cancel closes it, while OK passes the
 * trimmed input to a listener and leaves the dialog open.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 输入一段话再确定：flag 1 申请加入小组的备注，flag 2 群主拒绝申请的理由。确定把文字交给
 * okButtonClick，由调用方关闭弹窗。
 */
public class ApplyJoinDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    /**
     * Only 2 is tested, so every other value gets the join-request wording.
     */
    private final int flag;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public ApplyJoinDialog(Context context, int themeResId, int flag) {
        super(context, themeResId);
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_join);
        EditText etContent = findViewById(R.id.et_content);
        ((TextView) findViewById(R.id.tv_title)).setText(flag == 2 ? "拒绝理由" : "申请加入");
        etContent.setHint(flag == 2 ? "请输入拒绝理由" : "请输入申请备注");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Blank input reaches the listener as an empty string, because the dialog does no length
        // check of its own.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (buttonClickListner != null) {
                buttonClickListner.okButtonClick(etContent.getText().toString().trim());
            }
        });
    }

    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        void okButtonClick(String content);
    }
}
