/*
 * Personal-intro editor that passes its own title, so flag 0 is never looked up and the hint
 * becomes 请输入个人简介.
 */
package com.midelin.healthmanager.view.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * 个人简介：多行输入，其余同ChangeNameDialog
 */
public class PersonalDocumentDialog extends ChangeNameDialog {

    public PersonalDocumentDialog(Context context, int themeResId, String intro) {
        super(context, themeResId, intro, 0, "个人简介");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which is where etContent is found.
        etContent.setSingleLine(false);
        etContent.setMinLines(3);
    }
}
