/*
 * Stand-in for TUIKit's time-text helper (com.tencent.qcloud.tim.uikit.utils, not served): a
 * server time to a Date, and a Date to the texts of lists and cards (today "HH:mm", "昨天 HH:mm",
 * this year "MM-dd HH:mm", earlier the full date; "刚刚" / "N分钟前" / "N小时前" for recent times).
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm". */
    public static Date converToDate(String text) throws ParseException {
        String pattern = text != null && text.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text == null ? "" : text.trim());
    }

    /** "MM月dd日 HH:mm" */
    public static String convertToString(Date date) {
        return format("MM月dd日 HH:mm", date);
    }

    /** "刚刚", "N分钟前", "N小时前", else "yyyy-MM-dd HH:mm". */
    public static String getTimeText(Date date) {
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** Conversation list: today "HH:mm", "昨天 HH:mm", this year "MM-dd", earlier "yyyy-MM-dd". */
    public static String getTimeFormatText(Date date) {
        return relative(date, "MM-dd", "yyyy-MM-dd");
    }

    /** Cards: as getTimeFormatText with the time also on older days. */
    public static String getTimeFormatText2(Date date) {
        return relative(date, "MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    private static String relative(Date date, String thisYear, String older) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(older, date);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format("HH:mm", date);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", date);
        }
        return format(thisYear, date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
