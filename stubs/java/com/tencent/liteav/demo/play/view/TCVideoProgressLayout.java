/*
 * Stand-in for the SuperPlayer module's TCVideoProgressLayout (Tencent LiteAV, not served): the
 * controller's gesture-progress box; it stays empty here.
 */
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TCVideoProgressLayout extends RelativeLayout {

    public TCVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
