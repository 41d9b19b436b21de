/*
 * A bottom dialog for writing a comment. On creation it focuses the text field, sets a hint, and
 * forces the soft keyboard open. The dialog is its own TextWatcher, so each edit updates the clear
 * icon and a counter of remaining characters. The send area passes the non-empty text, together
 * with the flag given at construction, to the registered listener without dismissing. Cancel
 * dismisses, and the overridden dismiss hides the keyboard for whichever view holds focus.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.utils.ToastUtils;

/**
 * 用户评论弹窗
 */
public class CommentDialog extends Dialog implements TextWatcher {
    /**
     * If no listener is set, pressing send with text does nothing.
     */
    private OnDialogButtonClickListener buttonClickListner;
    TextView tvCancel, tvCount;
    EditText etContent;
    RelativeLayout rlSend;
    ImageView imgClear;
    Context context;
    private String hintText;
    /**
     * Passed back unchanged as the second argument of okButtonClick.
     */
    private int flag;

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.buttonClickListner = listener;
    }

    /**
     * A null or empty hintext makes onCreate use the default hint.
     */
    public CommentDialog(Context context, int themeResId, String hintext, int flag) {
        super(context, themeResId);
        this.context = context;
        this.hintText = hintext;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        tvCancel = findViewById(R.id.tv_cancel);
        etContent = findViewById(R.id.et_content);
        imgClear = findViewById(R.id.img_clear);
        tvCount = findViewById(R.id.tv_count);
        rlSend = findViewById(R.id.rl_send);
        etContent.addTextChangedListener(this);

        //获取焦点，显示软键盘
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);

        etContent.setCursorVisible(true);
        etContent.requestFocus();
        if (!TextUtils.isEmpty(hintText)) {
            etContent.setHint(hintText);
        } else {
            etContent.setHint("简单说两句...");
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard without a user touch, and the keyboard stays up until it
        // is hidden explicitly. That is why cancel and dismiss both hide it.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss(), which has already tried to hide the keyboard for the
                // focused view; this call uses the cancel view's window token.
                hideSoftKeyboard(v);
            }
        });
        //发送评论内容
        rlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected, so text made only of spaces still reaches the
                // listener.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showShort(context, "请输入评论内容");
                } else {
                    if (buttonClickListner != null) {
                        buttonClickListner.okButtonClick(etContent.getText().toString(), flag);
                    }
                }
            }
        });
        //清空内容
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText("");
                // setText("") fires onTextChanged, which makes the icon INVISIBLE; this line then
                // changes it to GONE.
                imgClear.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.INVISIBLE);
        }
        // The counter shows 200 minus the current length, so 15 characters show "185". The value
        // is not clamped here.
        tvCount.setText((200 - charSequence.length()) + "");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public interface OnDialogButtonClickListener {
        void okButtonClick(String com, int flag);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Hides the keyboard using the window token of the given view.
     */
    public void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {

        // getCurrentFocus() can be null, and then no keyboard hide is attempted here. The hide
        // runs before super.dismiss(), while the focused view is still in the dialog's window.
        View view = getCurrentFocus();
        if (view != null) {
            hideSoftKeyboard(view);
        }
        super.dismiss();
    }


}
