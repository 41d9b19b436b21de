/*
 * Shows a full-width bottom dialog for writing a short comment. It is prefilled with intro, and
 * the keyboard is forced open. The dialog is its own TextWatcher: each change to the field updates
 * a remaining-character counter out of 30 and shows or hides a clear button. OK hands the text to
 * the listener only when the text is non-empty and the tap is not a repeat. Cancel just dismisses
 * and never calls cancelButtonClick, and OK does not dismiss, so the listener must close the
 * dialog.
 */
package com.midelin.healthmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.utils.NoDoubleClickUtils;
import com.midelin.healthmanager.utils.ToastUtils;

public class SubmitCommentDialog extends Dialog implements View.OnFocusChangeListener, TextWatcher {
    EditText etDocument;
    RelativeLayout rlOk;
    TextView tvCancel;
    private OnDialogButtonClickListener buttonClickListner;
    private String intro;
    private Context context;
    ImageView img_clear;
    TextView tvCount;

    public void setOnButtonClickListener(SubmitCommentDialog.OnDialogButtonClickListener buttonClickListner) {
        this.buttonClickListner = buttonClickListner;
    }
    public SubmitCommentDialog(Context context, int style, String intro){
        super(context,style);
        this.context=context;
        this.intro=intro;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_comment);
        etDocument = (EditText) findViewById(R.id.et_document);
        rlOk=(RelativeLayout) findViewById(R.id.rl_ok);
        tvCancel=(TextView) findViewById(R.id.tv_cancel);
        img_clear=(ImageView) findViewById(R.id.img_clear);
        tvCount=(TextView) findViewById(R.id.tv_count);
        // The watcher is registered before setText(intro), so the prefilled text already updates
        // the counter and the clear button.
        etDocument. addTextChangedListener(this);
        etDocument. setFocusable(true);
        etDocument. setFocusableInTouchMode(true);
        etDocument. requestFocus();
        etDocument. setCursorVisible(true);
        etDocument. setText(intro);
        // Puts the cursor after the prefilled text so typing appends to it.
        etDocument. setSelection(etDocument. getText(). length());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDocument.setText("");
                img_clear.setVisibility(View.GONE);
            }
        });
        rlOk. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Empty input only shows a toast; the listener is not called.
                    if(TextUtils.isEmpty(etDocument.getText().toString())) {
                        ToastUtils.showShort(context,"输入内容不能为空");
                    }else if(buttonClickListner!=null&&!NoDoubleClickUtils.isDoubleClick()){
                        buttonClickListner.okButtonClick(etDocument.getText().toString());
                    }

            }
        });
        tvCancel. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    //在底部横向铺满显示
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;    //设置位置在底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;   //设置为横向全屏
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //设置为纵向高度自定义
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the clear button visible only while there is text, including right after the
        // prefilled intro.
        if(s.length()>0){
            img_clear.setVisibility(View.VISIBLE);
        }else{
            img_clear.setVisibility(View.GONE);
        }
        // Shows how many characters remain out of 30; for example, 12 typed characters display
        // "18".
        tvCount.setText(""+(30-s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 自定义dialog单击事件接口
     */
    public interface OnDialogButtonClickListener {
        /**
         * Receives the current, non-empty field text.
         */
        void okButtonClick(String string);

        void cancelButtonClick();
    }
}
