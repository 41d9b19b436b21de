/*
 * Information dialog about the glucose meter that picks its text from two string resources by type
 * and closes itself from its only button.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

/**
 * 血糖仪说明：type 2 如何佩戴，其余为对准说明；"知道了"关闭
 */
public class AlignIntroDialog extends Dialog {
    /**
     * Any type other than 2 shows the alignment text.
     */
    private final int type;

    public AlignIntroDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_align_intro);
        ((TextView) findViewById(R.id.tv_content)).setText(type == 2 ? R.string.meter_wear_intro : R.string.meter_align_intro);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is involved; the button only closes the dialog.
                dismiss();
            }
        });
    }
}
