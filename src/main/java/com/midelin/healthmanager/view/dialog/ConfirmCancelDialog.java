/*
 * Variant of MessageDialog that only replaces the title text with a question about saving changes.
 */
package com.midelin.healthmanager.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 离开前询问是否保存修改：确定 = 保存，取消 = 不保存
 */
public class ConfirmCancelDialog extends MessageDialog {

    public ConfirmCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title view is looked up only after the parent's onCreate, because this class relies
        // on the parent to set the layout.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("是否保存修改?");
    }
}
