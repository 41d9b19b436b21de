/*
 * Stand-in for TUIKit's DateTimeUtil (com.tencent.qcloud.tim.uikit.utils), only the members the clock-in and review
 * screens call: reading "yyyy-MM-dd HH:mm[:ss]" and the texts they show for a time.
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** "yyyy-MM-dd HH:mm", seconds after it ignored. */
    public static Date converToDate(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
    }

    /** The time of day, "HH:mm". */
    public static String convertToString(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm". */
    public static String getTimeText(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (!date.before(today.getTime())) {
            return convertToString(date);
        } else if (date.getTime() >= today.getTimeInMillis() - DAY) {
            return "昨天 " + convertToString(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /** How long ago: "刚刚", "n分钟前", "n小时前", "n天前" within a month, else "yyyy-MM-dd". */
    public static String getTimeFormatText2(Date date) {
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
