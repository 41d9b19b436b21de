/*
 * Stand-in for TUIKit's date helper (com.tencent.qcloud.tim.uikit.utils, not served): a
 * "yyyy-MM-dd HH:mm:ss" text to milliseconds, and milliseconds to "yyyy-MM-dd HH:mm".
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateToStamp(String s) throws ParseException {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime());
    }

    public static String getCurrentToTime2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
