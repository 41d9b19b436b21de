/*
 * Formats and parses dates in millisecond timestamps. Each call builds a fresh SimpleDateFormat in
 * the device's default time zone and locale, so no formatter is shared between threads.
 */
package com.midelin.healthmanager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具：时间戳为毫秒
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // 今天的 "yyyy-M"（月份不补零）
    public static String getDataYearAndMonth() {
        // Leaves the month unpadded, so the third month appears as "3", not "03".
        return new SimpleDateFormat("yyyy-M").format(new Date());
    }

    // 今天的 "yyyy-MM-dd"
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // "yyyy-MM-dd HH:mm:ss" → 毫秒时间戳字符串
    public static String dateToStamp(String time) {
        try {
            // Text that does not match returns "" instead of throwing. Parsing is lenient by
            // default, so out-of-range fields roll over.
            return String.valueOf(new SimpleDateFormat(SERVER_FORMAT).parse(time).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    // 毫秒时间戳字符串 → "yyyy-MM-dd HH:mm:ss"
    public static String stampToDate(String stamp) {
        // Long.parseLong throws NumberFormatException on input that is not a number.
        return new SimpleDateFormat(SERVER_FORMAT).format(new Date(Long.parseLong(stamp)));
    }

    public static Date stringToDate(String time, String pattern) throws ParseException {
        // Parse errors reach the caller.
        return new SimpleDateFormat(pattern).parse(time);
    }

    // pattern 为 null 时按服务器格式解析
    public static Date parseServerTime(String time, String pattern) throws ParseException {
        // A null pattern uses SERVER_FORMAT, and parse errors reach the caller.
        return new SimpleDateFormat(pattern == null ? SERVER_FORMAT : pattern).parse(time);
    }

    // 毫秒时间戳 → "yyyy-MM-dd HH:mm"
    public static String getCurrentTime(long millis) {
        // Output stops at minutes, and the seconds are dropped.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
