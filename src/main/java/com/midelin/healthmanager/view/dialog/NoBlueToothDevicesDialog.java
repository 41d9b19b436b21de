/*
 * Two-button hint dialog for a device search that found nothing. Cancel closes it, and the other
 * button hands control to a listener without closing it.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.midelin.healthmanager.R;

/**
 * 附近没有设备：提示如何让血糖仪被找到，"重新搜索"交给监听
 */
public class NoBlueToothDevicesDialog extends Dialog {
    private OnDialogButtonClickListener buttonClickListner;

    /**
     * The listener is looked up when the click happens, so it may be set before or after show().
     */
    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    public NoBlueToothDevicesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_bluetooth_devices);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this call, and the listener decides whether to close
                // it.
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
