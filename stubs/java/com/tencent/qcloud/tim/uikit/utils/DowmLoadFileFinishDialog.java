/*
 * Stand-in for TUIKit's DowmLoadFileFinishDialog (com.tencent.qcloud.tim.uikit, not served): the
 * app's picture viewer only declares a field of this type; a plain dialog.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Dialog;
import android.content.Context;

public class DowmLoadFileFinishDialog extends Dialog {

    public DowmLoadFileFinishDialog(Context context) {
        super(context);
    }
}
