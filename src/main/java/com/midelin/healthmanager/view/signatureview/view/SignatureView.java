/*
 * Collects touch strokes into one Path, draws it with a round-capped black line, and renders it
 * onto a white bitmap on request. Each press starts a new subpath, and moves and the release
 * extend it. The listener hears onStartSigning on every press and onSigned once per signature.
 * onClear comes after clear(), which also resets the path and the signed flag so onSigned can fire
 * again.
 */
package com.midelin.healthmanager.view.signatureview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad that draws the user's touch strokes. getSignatureBitmap() gives the strokes on white, the
 * size of the view.
 */
public class SignatureView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener onSignedListener;
    /**
     * Becomes true on the first drawn segment and stays true until clear(), so onSigned fires once
     * per signature.
     */
    private boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6f);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        onSignedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo begins a new subpath, so separate strokes are not joined by a straight
                // line.
                path.moveTo(event.getX(), event.getY());
                if (onSignedListener != null) {
                    onSignedListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                if (!signed && onSignedListener != null) {
                    onSignedListener.onSigned();
                }
                signed = true;
                break;
            default:
                // Other actions, such as a cancel, are not consumed and do not trigger a redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
        if (onSignedListener != null) {
            onSignedListener.onClear();
        }
    }

    public Bitmap getSignatureBitmap() {
        // Math.max keeps createBitmap from getting a zero size when this is called before layout;
        // that case yields a 1x1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Gives an opaque white background, because onDraw itself only draws the strokes over
        // whatever lies behind the view.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }
}
