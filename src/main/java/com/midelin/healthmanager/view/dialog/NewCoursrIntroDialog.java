package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 课程介绍弹窗. MultiCourseHomeActivity only declares a field of this type; nothing shows it.
 */
public class NewCoursrIntroDialog extends Dialog {

    public NewCoursrIntroDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
