/*
 * Shows a fixed confirmation asking whether to go back and lose unsaved data. Both buttons only
 * forward to the optional listener. Neither button dismisses the dialog, so the listener must
 * close it.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

public class SummaryMessageDialog extends Dialog{
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_ok;
    private OnDialogButtonClickListener buttonClickListner;

    /**
     * Without a listener both buttons do nothing, and the dialog can then be closed only by the
     * usual back or outside-touch handling.
     */
    public void setOnButtonClickListener(SummaryMessageDialog.OnDialogButtonClickListener buttonClickListner) {
        this.buttonClickListner = buttonClickListner;
    }
    public SummaryMessageDialog(Context context, int style){
        super(context,style);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_or_cancal);
        tv_title=(TextView)findViewById(R.id.tv_title);
        // The title is fixed in code, replacing any text from the shared confirm layout.
        tv_title.setText("返回将无法保存数据,确认返回?");
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        tv_ok=(TextView)findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListner!=null){
                    buttonClickListner.cancelButtonClick();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListner!=null){
                    buttonClickListner.okButtonClick();
                }
            }
        });
    }
    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        /**
         * Fired by tv_ok, meaning the user confirms going back.
         */
        void okButtonClick();

        void cancelButtonClick();
    }
}
