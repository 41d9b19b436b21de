/*
 * Draws the A–Z and "#" index as one column and reports which entry the finger is over. onDraw
 * splits the height into equal slots, one per letter, and onTouchEvent maps the touch y onto the
 * same slots. The listener is called only when the slot changes, and the choice is reset on
 * release, so the same letter can fire again on the next touch.
 */
package com.midelin.healthmanager.view.pinyinsort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：A-Z 和 "#"，按下或滑动到某个字母时回调 onTouchingLetterChanged。
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the last reported letter, or -1 when no touch is in progress.
     */
    private int choose = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // Each letter's baseline sits at the bottom of its slot. On a 540 px view each of the
            // 27 slots is 20 px, so "A" is drawn at y=20 and "#" at y=540.
            canvas.drawText(LETTERS[i], x, height * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same slot math as onDraw: y=50 on a 540 px view gives 50/540*27 = 2.5, which
        // truncates to 2, or "C". A y at or past the bottom gives 27 or more, which the range
        // check ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Every event is consumed so the view keeps receiving the move and up events of the same
        // gesture.
        return true;
    }
}
