/*
 * Shows a two-button confirm dialog. Both buttons only forward to the listener given in the
 * constructor, and neither dismisses the dialog, so the listener must close it. setTitle replaces
 * the layout's title text, but ignores a null or empty string.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midelin.healthmanager.R;

public class SignatureModifyDialog extends Dialog{
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_ok;
    private OnDialogButtonClickListener buttonClickListner;

    public SignatureModifyDialog(Context context,int style, OnDialogButtonClickListener buttonClickListner){
        super(context,style);
        this.buttonClickListner=buttonClickListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signature_modify_cancal);
        tv_title=(TextView)findViewById(R.id.tv_title);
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
     * Works only after onCreate has bound tv_title, so call it after show(). A null or empty title
     * keeps the layout's default text.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
    }

    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        /**
         * Fired by tv_cancel; the dialog stays open unless the listener dismisses it.
         */
        void cancelButtonClick();

        void okButtonClick();
    }
}
