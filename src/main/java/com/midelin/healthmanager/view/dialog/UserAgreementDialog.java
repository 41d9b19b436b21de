/*
 * Shows the user agreement prompt. Four clickable views report to one listener method with a
 * different flag each: 1 for btn_ok, 2 for tv_no, 3 for the agreement text and 4 for the policy
 * text. The dialog never dismisses itself, so the listener decides what each flag does, such as
 * opening a document or closing the dialog.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midelin.healthmanager.R;

public class UserAgreementDialog extends Dialog{
    private Button btn_ok;
    private TextView tv_no;
    private TextView tv_argeement;
    private TextView tv_policy;
    private LinearLayout layout;
    private OnDialogButtonClickListener buttonClickListner;

    /**
     * Without a listener every click is ignored.
     */
    public void setOnButtonClickListener(UserAgreementDialog.OnDialogButtonClickListener buttonClickListner) {
        this.buttonClickListner = buttonClickListner;
    }
    public UserAgreementDialog(Context context, int style){
        super(context,style);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        btn_ok=(Button)findViewById(R.id.btn_ok);
        tv_no=(TextView)findViewById(R.id.tv_no);
        tv_argeement=(TextView)findViewById(R.id.tv_agreement);
        tv_policy=(TextView)findViewById(R.id.tv_policy);
        layout=(LinearLayout)findViewById(R.id.layout);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListner!=null){
                    buttonClickListner.okButtonClick(1);
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListner!=null){
                    buttonClickListner.okButtonClick(2);
                }
            }
        });
        tv_argeement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListner!=null){
                    buttonClickListner.okButtonClick(3);
                }
            }
        });
        tv_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListner!=null){
                    buttonClickListner.okButtonClick(4);
                }
            }
        });
    }
    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        /**
         * flag is 1 for btn_ok, 2 for tv_no, 3 for tv_agreement and 4 for tv_policy.
         */
        void okButtonClick(int flag);

    }
}
