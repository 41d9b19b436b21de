/*
 * Confirm dialog for leaving or dissolving a group on the shared two-button layout. Cancel closes
 * it, and OK reports type to the listener without closing it.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 退出或解散小组的确认。type 1：成员退出；2：群主解散（群里只有自己）；5：群主解散（还有其他成员）。
 * 确定把 type 交给 okButtonClick。
 */
public class QuitGroupDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;
    /**
     * 1 gives the leave question, 5 the warning about other members, and any other value the plain
     * dissolve question.
     */
    private final int type;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public QuitGroupDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delcomment);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? "确定退出该小组吗？"
                : type == 5 ? "小组内还有其他成员，解散后将无法恢复，确定解散吗？" : "确定解散该小组吗？");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // With no listener set, OK does nothing and the dialog stays on screen.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (buttonClickListner != null) {
                buttonClickListner.okButtonClick(type);
            }
        });
    }

    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        void okButtonClick(int flag);
    }
}
