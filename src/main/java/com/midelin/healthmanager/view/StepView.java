/*
 * Draws a step-count gauge: a 270-degree ring open at the bottom, filled clockwise from its
 * lower-left end by the share progress / max, with round dots at both ends, the whole progress
 * number in the middle and the unit 步 below it. setProgress animates toward a clamped target on a
 * background thread, while setProgressSync and drag touches jump straight to it. Both paths bump a
 * shared generation counter under progressLock, so an older animation stops at its next step. Give
 * setMax a positive value before setting progress, because checkProgress clamps to it and onDraw
 * divides by it.
 */
package com.midelin.healthmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StepView extends View {
    private volatile float progress;//精确的进度,随重绘而改变
    private final Object progressLock = new Object();
    /**
     * Incremented by each setProgress and setProgressSync call; an animation keeps writing
     * progress only while this still equals the value it took.
     */
    private int progressGeneration;
    private float max; //最大值
    private Paint progressPaint;
    private Paint textPaint;
    private int width, height;
    private static final int ARC_FULL_DEGREE = 270;
    private int circleRadius;
    private int centerX, centerY;
    private RectF circleRectF;
    private int STROKE_WIDTH;
    private Paint thumbPaint;
    private boolean draggingEnabled = false;//是否可以拖动

    public StepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepView(Context context) {
        super(context);
        init();
    }

    private void init() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);

        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "front/datatext.ttf"));
        textPaint.setTextSize(24);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is fixed at 264 by 231 whatever the measure specs say: radius 231 / 2 = 115
        // minus a 20 stroke = 95, centre (132, 115), arc box 37..227 across and 20..210 down.
        if (width == 0 || height == 0) {
            width = 264;
            height = 231;

            circleRadius = Math.min(width, height) / 2;
            STROKE_WIDTH = 20;
            circleRadius = circleRadius - STROKE_WIDTH;
            centerX = width / 2;
            centerY = height / 2;
            circleRectF = new RectF();
            circleRectF.left = centerX - circleRadius;
            circleRectF.top = centerY - circleRadius;
            circleRectF.right = centerX + circleRadius;
            circleRectF.bottom = centerY + circleRadius;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float degree = (progress / max) * ARC_FULL_DEGREE;//将进度转为度数
        progressPaint.setColor(Color.parseColor("#00CCA3"));
        progressPaint.setStrokeWidth(0);//实心
        progressPaint.setStyle(Paint.Style.FILL);
        // Cap dot of radius 10 at angle 135 (lower left), where the arc starts, in the fill
        // colour.
        canvas.drawCircle(centerX - (float) circleRadius * (float) Math.sin((float) (Math.PI / 4)), centerY + (float) circleRadius
                * (float) Math.cos((float) (Math.PI / 4)), STROKE_WIDTH / 2, progressPaint);

        progressPaint.setStrokeWidth(STROKE_WIDTH);
        progressPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(circleRectF, 135, degree, false, progressPaint);

        progressPaint.setColor(Color.parseColor("#CCF5ED"));
        canvas.drawArc(circleRectF, 135 + degree, ARC_FULL_DEGREE - degree, false, progressPaint);

        progressPaint.setStrokeWidth(0);//实心
        progressPaint.setStyle(Paint.Style.FILL);
        // End dot at angle 45 (lower right); the paint still holds the track colour here, so it
        // matches the unfilled part.
        canvas.drawCircle(centerX + (float) circleRadius * (float) Math.sin((float) (Math.PI / 4)), centerY + (float) circleRadius
                * (float) Math.cos((float) (Math.PI / 4)), STROKE_WIDTH / 2, progressPaint);
        textPaint.setTextSize(62);
        String progressNumStr = (int) (progress * 100 / 100) + "";
        float textWidth = textPaint.measureText(progressNumStr);
        // Height is taken from the glyph 8 rather than the number string, so the vertical position
        // does not change with which digits are shown.
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float textHeight = textBounds.height();

        canvas.drawText(progressNumStr, centerX - textWidth / 2, centerY - 30 + textHeight / 2, textPaint);

        textPaint.setTextSize(36);
        String dw = "步";
        float dwWidth = textPaint.measureText(dw);
        textPaint.getTextBounds(dw, 0, 1, textBounds);
        float dwHeight = textBounds.height();
        canvas.drawText(dw, centerX - dwWidth / 2, centerY + textHeight / 2 + dwHeight, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggingEnabled) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (checkOnArc(x, y)) {
                    // Degrees from the arc start map linearly to progress; a touch at the top
                    // (135) gives max / 2, and out-of-range values are clamped.
                    setProgressSync(calDegreeByPosition(x, y) / ARC_FULL_DEGREE * max);
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    if (checkOnArc(x, y)) {
                        setProgressSync(calDegreeByPosition(x, y) / ARC_FULL_DEGREE * max);
                    } else {
                        isDragging = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        // Returning true even for touches off the arc keeps the move and up events of the gesture
        // coming to this view.
        return true;
    }

    private float calDistance(float x1, float y1, float x2, float y2) {
        float a = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return a;
    }

    private boolean isDragging = false;

    private boolean checkOnArc(float x, float y) {
        float distance = calDistance(x, y, centerX, centerY);
        float degree = calDegreeByPosition(x, y);
        // Accepts points within 5 stroke widths of the ring (95 ± 100 with the fixed sizes) and up
        // to 8 degrees past either end of the 270-degree sweep.
        return distance > circleRadius - 5 * STROKE_WIDTH && distance < circleRadius
                + 5 * STROKE_WIDTH && degree >= -8 && degree <= ARC_FULL_DEGREE + 8;
    }

    private float calDegreeByPosition(float x, float y) {
        // Returns degrees clockwise from the lower-left start: (cx - d, cy + d) gives atan(1) =
        // 45, shifted to 0; the top gives 180 - 45 = 135; (cx + d, cy + d) gives -45 + 360 - 45 =
        // 270; the bottom gap falls below 0 or above 270.
        float degree = (float) (Math.atan((centerX - x) * 1.0f / (y - centerY)) / Math.PI * 180);
        if (y < centerY) {
            degree += 180;
        } else if (y > centerY) {//第三象限，第四象限
            if (x > centerX) {
                degree += 360;
            }
        }
        return degree - 45;
    }

    /**
     * 设置最大值
     *
     * @param max
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param finalProgress
     */
    public void setProgress(final float finalProgress) {

        final float validProgress = checkProgress(finalProgress);
        final int generation;
        synchronized (progressLock) {
            generation = ++progressGeneration;
        }
        // Animates from the current progress to the target in 100 equal steps 20 ms apart, about
        // two seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read once when the thread runs, so an interrupted earlier animation is continued
                // from where it stopped.
                final float startProgress = progress;

                for (int i = 1; i <= 100; i++) {
                    synchronized (progressLock) {
                        // A newer setProgress or setProgressSync changed the generation, so this
                        // run gives way.
                        if (generation != progressGeneration) {
                            return;
                        }
                        // Step i is start + (target - start) * i / 100; from 0 to 5000, step 10
                        // writes 500.
                        progress = startProgress + (validProgress - startProgress) * (i * 1.0f / 100);
                    }
                    postInvalidate();
                    SystemClock.sleep(20);
                }
            }
        }).start();
    }

    public void setProgressSync(float finalProgress) {

        final float validProgress = checkProgress(finalProgress);
        synchronized (progressLock) {
            // Bumping the generation makes any running animation quit at its next step instead of
            // overwriting this value.
            progressGeneration++;
            progress = validProgress;
        }
        invalidate();
    }

    private float checkProgress(float p) {
        // Clamps into [0, max] using max at call time; with max still 0 every value becomes 0.
        if (p < 0) {
            return 0;
        } else if (p > max) {
            return max;
        }
        return p;
    }

    private Rect textBounds = new Rect();

    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }
}
