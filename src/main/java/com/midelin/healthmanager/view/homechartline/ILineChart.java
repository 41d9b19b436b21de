/*
 * Draws one day's readings as a line chart. setData turns each record into a minute-of-day and
 * value pair and requests a redraw. onDraw maps those pairs to pixels through x and y, shades the
 * normal range band, joins the points in list order and colours out-of-range points red.
 */
package com.midelin.healthmanager.view.homechartline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.model.SugarRecordListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页血糖折线：横轴为当天 0–24 时，纵轴 0–20 mmol/L（更高的值画到顶），底色带为正常范围
 */
public class ILineChart extends View {

    private static final float MAX_VALUE = 20f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 每个点：一天中的分钟、数值 */
    private final List<float[]> points = new ArrayList<>();

    public ILineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param list 当天的记录，record_time 为 "yyyy-MM-dd HH:mm:ss"，按时间先后
     */
    public void setData(List<SugarRecordListModel.Record> list) {
        points.clear();
        for (SugarRecordListModel.Record record : list) {
            // substring(11) drops the date and leaves HH:mm:ss, so "08:30:00" gives 8*60+30 = 510;
            // the seconds are ignored.
            String[] time = record.record_time.substring(11).split(":");
            float minute = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
            points.add(new float[]{minute, Float.parseFloat(record.num)});
        }
        invalidate();
    }

    private float x(float minute) {
        // Scales minutes 0–1440 to the view width, e.g. minute 510 on a 720 px wide view gives
        // 255.
        return minute / (24 * 60) * getWidth();
    }

    private float y(double value) {
        // Flips the axis so larger values sit higher: with a height of 400, value 5 gives
        // 400*(1-0.25) = 300.
        return (float) (getHeight() * (1 - Math.min(value, MAX_VALUE) / MAX_VALUE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(40, 0x42, 0xBF, 0xC8));
        // The y of the maximum is smaller than the y of the minimum, so the band's top edge comes
        // from SUGAR_NORMAL_MAX.
        canvas.drawRect(0, y(Constant.SUGAR_NORMAL_MAX), getWidth(), y(Constant.SUGAR_NORMAL_MIN), paint);
        paint.setStrokeWidth(4);
        for (int i = 0; i < points.size(); i++) {
            float[] point = points.get(i);
            boolean normal = point[1] >= Constant.SUGAR_NORMAL_MIN && point[1] <= Constant.SUGAR_NORMAL_MAX;
            if (i > 0) {
                // The colour is reset before each segment, because the previous point's circle may
                // have left the paint red.
                paint.setColor(Color.rgb(0x42, 0xBF, 0xC8));
                canvas.drawLine(x(points.get(i - 1)[0]), y(points.get(i - 1)[1]), x(point[0]), y(point[1]), paint);
            }
            // The circle is drawn after the line so it covers the segment's end. Values equal to
            // either bound count as normal.
            paint.setColor(normal ? Color.rgb(0x42, 0xBF, 0xC8) : Color.rgb(0xF2, 0x5C, 0x5C));
            canvas.drawCircle(x(point[0]), y(point[1]), 6, paint);
        }
    }
}
