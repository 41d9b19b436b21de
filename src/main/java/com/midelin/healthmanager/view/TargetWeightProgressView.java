/*
 * Draws a target-weight gauge: a 270-degree ring open at the bottom, filled clockwise from the
 * lower-left end by the share progress / max, with round dots at both ends, the whole progress
 * value centred and the unit 公斤 under it. Calls to setProgress start a background thread that
 * eases toward the clamped target, whereas setProgressSync and drag touches set it at once. Each
 * path raises a generation counter under progressLock, and an animation whose generation is
 * outdated stops. Set a positive max first, since progress is clamped to it and onDraw divides by
 * it.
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

public class TargetWeightProgressView extends View {
    private volatile float progress;//精确的进度,随重绘而改变
    private final Object progressLock = new Object();
    /**
     * Raised by each setProgress and setProgressSync; a running animation compares it with its own
     * copy before every step.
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

    public TargetWeightProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TargetWeightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TargetWeightProgressView(Context context) {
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
        // Sizes are hard-coded to 264 by 231, ignoring the specs: radius 115 - 20 = 95, centre
        // (132, 115), arc box 37..227 by 20..210; runs only on the first pass.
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
        // Dot of radius 10 at the 135-degree start point (lower left), in the fill colour,
        // rounding the arc's beginning.
        canvas.drawCircle(centerX - (float) circleRadius * (float) Math.sin((float) (Math.PI / 4)), centerY + (float) circleRadius
                * (float) Math.cos((float) (Math.PI / 4)), STROKE_WIDTH / 2, progressPaint);

        progressPaint.setStrokeWidth(STROKE_WIDTH);
        progressPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(circleRectF, 135, degree, false, progressPaint);

        progressPaint.setColor(Color.parseColor("#CCF5ED"));
        canvas.drawArc(circleRectF, 135 + degree, ARC_FULL_DEGREE - degree, false, progressPaint);

        progressPaint.setStrokeWidth(0);//实心
        progressPaint.setStyle(Paint.Style.FILL);
        // Dot at the 45-degree end point (lower right); the paint still carries the light track
        // colour set above.
        canvas.drawCircle(centerX + (float) circleRadius * (float) Math.sin((float) (Math.PI / 4)), centerY + (float) circleRadius
                * (float) Math.cos((float) (Math.PI / 4)), STROKE_WIDTH / 2, progressPaint);
        textPaint.setTextSize(62);
        String progressNumStr = (int) (progress * 100 / 100) + "";
        float textWidth = textPaint.measureText(progressNumStr);
        // Digit height comes from 8, not from the shown string, so the number sits at the same
        // height whatever its digits.
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float textHeight = textBounds.height();

        canvas.drawText(progressNumStr, centerX - textWidth / 2, centerY - 30 + textHeight / 2, textPaint);

        textPaint.setTextSize(36);
        String dw = "公斤";
        float dwWidth = textPaint.measureText(dw);
        textPaint.getTextBounds(dw, 0, 2, textBounds);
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
                    // Degree over 270 times max: the top of the ring (135) gives half of max;
                    // values outside 0..max are clamped.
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
        // Consuming every event while dragging is enabled keeps the rest of the gesture coming
        // here even after a miss.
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
        // A hit is within 5 stroke widths of the ring (95 ± 100 with these sizes) and no more than
        // 8 degrees beyond either end of the sweep.
        return distance > circleRadius - 5 * STROKE_WIDTH && distance < circleRadius
                + 5 * STROKE_WIDTH && degree >= -8 && degree <= ARC_FULL_DEGREE + 8;
    }

    private float calDegreeByPosition(float x, float y) {
        // Degrees clockwise from the lower-left start: (cx - d, cy + d) yields atan(1) = 45,
        // shifted to 0; the top yields 135; (cx + d, cy + d) yields 270; the bottom gap lands
        // below 0 or above 270.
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
        // 100 steps 20 ms apart, so a full animation lasts about two seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read when the thread starts, so a new animation picks up from wherever the
                // interrupted one left progress.
                final float startProgress = progress;

                for (int i = 1; i <= 100; i++) {
                    synchronized (progressLock) {
                        // Another call changed the generation; this thread stops without touching
                        // progress.
                        if (generation != progressGeneration) {
                            return;
                        }
                        // Linear step: from 60 toward 50, step 50 writes 60 - 10 * 0.5 = 55.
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
            // Makes any animation still running exit at its next check instead of overwriting this
            // value.
            progressGeneration++;
            progress = validProgress;
        }
        invalidate();
    }

    private float checkProgress(float p) {
        // Clamps to [0, max] with the current max; with max 0, every input becomes 0.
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
