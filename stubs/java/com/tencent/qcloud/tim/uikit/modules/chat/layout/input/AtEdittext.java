/*
 * Stand-in for the app's TUIKit text input with @-mentions (com.tencent.qcloud.tim.uikit, not served):
 * typing "@" asks the jump listener to choose a member (whereFrom 1).
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AtEdittext extends AppCompatEditText {

    public interface OnJumpListener {
        void goToChooseContact(int whereFrom);
    }

    private OnJumpListener onJumpListener;

    public AtEdittext(Context context) {
        this(context, null);
    }

    public AtEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onJumpListener != null && count == 1 && s.charAt(start) == '@') {
                    onJumpListener.goToChooseContact(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnJumpListener(OnJumpListener listener) {
        onJumpListener = listener;
    }
}
