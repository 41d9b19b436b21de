/*
 * Stand-in for TUIKit's full-screen text page (com.tencent.qcloud.tim.uikit, not served): the extra
 * "content" in large scrollable text; a tap closes it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.TextView;

public class TextFullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra("content"));
        text.setOnClickListener(v -> finish());
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.addView(text);
        setContentView(scroll);
    }
}
