package com.example.http_lib.v2okhttp.tool;

import android.content.Context;

import com.example.http_lib.R;
import com.example.http_lib.v2okhttp.LoadingDialog;

/**
 * The loading dialog that HttpImpl.load shows while a request runs.
 */
public class DefLoad {

    private final LoadingDialog dialog;

    private DefLoad(Context context) {
        dialog = new LoadingDialog(context, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static DefLoad use(Context context) {
        return new DefLoad(context);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Safe to call when the dialog is not showing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
