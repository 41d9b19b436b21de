/*
 * Single-line edit dialog. The constructors work out the title and hint once, onCreate fills the
 * layout with them and the starting text, and both buttons forward to a listener instead of
 * closing the dialog.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.view.ClearEditText;

/**
 * One-line input seeded with text. flag picks the title when none is given: 1 群名称, 2 昵称, 3 姓名.
 * Neither button dismisses the dialog; the listener gets the text as typed.
 */
public class ChangeNameDialog extends Dialog {

    /**
     * Indexed by flag. When no title is passed, a flag outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"", "群名称", "昵称", "姓名"};

    private final String text;
    private final String title;
    private final String hint;
    /**
     * Protected so that subclasses can change the field after super.onCreate has found it.
     */
    protected ClearEditText etContent;
    private OnDialogButtonClickListener buttonClickListner;

    public ChangeNameDialog(Context context, int themeResId, String text, int flag) {
        // The shorter constructors chain with a null title and a null hint, and these fall back to
        // the flag lookup.
        this(context, themeResId, text, flag, null);
    }

    public ChangeNameDialog(Context context, int themeResId, String text, int flag, String title) {
        this(context, themeResId, text, flag, title, null);
    }

    public ChangeNameDialog(Context context, int themeResId, String text, int flag, String title, String hint) {
        super(context, themeResId);
        this.text = text;
        // A title passed in explicitly takes precedence over the flag lookup.
        this.title = title != null ? title : TITLES[flag];
        // Example: flag 2 with no title or hint gives the title 昵称 and the hint 请输入昵称.
        this.hint = hint != null ? hint : "请输入" + this.title;
    }

    public interface OnDialogButtonClickListener {
        void okButtonClick(String content);
        void cancelButtonClick();
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_name);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        etContent = findViewById(R.id.et_content);
        etContent.setText(text);
        etContent.setHint(hint);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    buttonClickListner.cancelButtonClick();
                }
            }
        });

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListner != null) {
                    // The text is passed untrimmed, with any spaces kept.
                    buttonClickListner.okButtonClick(etContent.getText().toString());
                }
            }
        });
    }
}
