/*
 * Overrides selection changes so the caret stays collapsed after the last character.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：光标总在文字末尾
 */
public class CursorEditText extends AppCompatEditText {

    public CursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Tapping at 1 in "abc" gives (1,1), which is reset to (3,3); that setSelection calls this
        // method again with matching values, so it stops there.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }
}
