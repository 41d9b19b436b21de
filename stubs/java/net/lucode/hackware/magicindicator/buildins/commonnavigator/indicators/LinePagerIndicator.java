/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served here):
 * a ViewPager tab strip with the members the consultation list uses. A rounded line under the selected
 * tab: MODE_EXACTLY draws it lineWidth wide, centred in the tab (tabs of equal widths).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private int count;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        setMinimumHeight((int) lineHeight);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(int position, int totalCount) {
        this.position = position;
        count = totalCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float tab = getWidth() / (float) count;
        float width = mode == MODE_EXACTLY ? lineWidth : tab;
        float left = tab * position + (tab - width) / 2;
        canvas.drawRoundRect(new RectF(left, getHeight() - lineHeight, left + width, getHeight()), roundRadius, roundRadius, paint);
    }
}
