/*
 * Static helpers that convert between date strings in fixed SimpleDateFormat patterns, Date
 * objects and millisecond or second timestamps, and that render the gap between two instants as
 * day, hour and minute text. Most methods build a fresh formatter per call, but getDateToString
 * and getDateToString2 store theirs in the shared static sf field. Parse failures are mostly
 * caught and printed, so callers get an empty string, null, 0, false or the input back rather than
 * an exception. Some methods are instance methods and need a TimeUtil object, and isFastClick
 * keeps the last accepted click time in a static field shared by all callers.
 */
package com.midelin.healthmanager.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtil {

    /**
     * Units are approximate: a month is counted as 31 days and a year as 12 such months (372
     * days), which is how getTimeFormatText buckets ages. The 3600L literal keeps the product in
     * long arithmetic; the year value, 32,140,800,000, would overflow an int.
     */
    private static final long year = 3600L * 1000 * 24 * 31 * 12;//一年毫秒值
    private static final long month = 3600L * 1000 * 24 * 31;// 一月毫秒值
    private static final long day = 3600L * 1000 * 24;// 一天的毫秒值
    private static final long hour = 3600L * 1000; // 一小时的毫秒值
    private static final long minute = 60L * 1000; // 一分钟的毫米值

    /**
     * Epoch millis of the last call to isFastClick that returned true; it starts at 0, so the
     * first call passes the 2000 ms check.
     */
    private static long currentTime;
    /**
     * Reassigned by getDateToString and getDateToString2 on every call, so it holds whichever
     * pattern was set last.
     */
    public static SimpleDateFormat sf;

    /**
     * Takes an epoch-millis string, formats it to second precision and parses it back, so
     * milliseconds are dropped, e.g. "1000500" gives the Date at 1000000 ms. A non-numeric string
     * throws NumberFormatException.
     */
    public static Date toDate(String time) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(formatter.format(new Long(time)));
    }

    public static String getCDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    /**
     * Reduces a "yyyy-MM-dd" string to a zero-padded "MM-dd", e.g. month 3 day 7 gives "03-07";
     * returns "" when parsing fails.
     */
    public static String getDayInfo(String date) {
        String dayInfo = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate;
        try {
            myDate = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myDate);
            // Calendar.MONTH is zero-based, hence the +1.
            int month = (calendar.get(Calendar.MONTH) + 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dayInfo = month < 10 ? "0" + month : month + "";
            dayInfo += "-";
            dayInfo += day < 10 ? "0" + day : day + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dayInfo;
    }

    /**
     * Same parse as getDayInfo but unpadded, with month and day each followed by a Chinese unit
     * suffix; "" on parse failure.
     */
    public static String getDayInfoStr(String date) {
        String dayInfo = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate;
        try {
            myDate = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myDate);
            int month = (calendar.get(Calendar.MONTH) + 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dayInfo = month + "月";
            dayInfo += day + "日";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dayInfo;
    }


    public static String returnTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String returnTimeMinute(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }


    /**
     * Returns null when the text does not match "yyyy-MM-dd HH:mm", so callers must check the
     * result.
     */
    public static Date stringToDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date strtodate = null;
        try {
            strtodate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;
    }

    /**
     * Compares the date with now, picks the largest unit the elapsed time strictly exceeds and
     * returns the whole count with that unit's suffix. E.g. 90 minutes ago: 5,400,000 ms exceeds
     * an hour but not a day, 5,400,000 / 3,600,000 = 1 hour. One minute or less, or a future date
     * (negative diff), falls through to the "just now" text.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        long diff = new Date().getTime() - date.getTime();
        long r = 0;

        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }

        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }

        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }

        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }

        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    /**
     * 获得现在的时间
     */

    static public String getNowTime() {
        // Builds "yyyy-MM-dd HH:mm" with thanTen padding, the pattern compareNowTime parses;
        // Time.month is zero-based, hence the +1.
        Time t = new Time();
        t.setToNow();
        String mTimes = thanTen(t.year) + "-" + thanTen((t.month + 1)) + "-" + thanTen(t.monthDay) + " " + thanTen(t.hour) + ":"
                + thanTen(t.minute);
        return mTimes;
    }

    /**
     * Days in a 1-based month, using judge for February; any month other than 2, 4, 6, 9 or 11
     * returns 31, including values outside 1–12.
     */
    public int calculate(int year, int month) {
        if (judge(year)) {
            if (month == 2) {
                return 29;
            } else {
                if (month == 4 || month == 6 || month == 9 || month == 11) {
                    return 30;
                } else {
                    return 31;
                }
            }
        } else {
            if (month == 2) {
                return 28;
            } else {
                if (month == 4 || month == 6 || month == 9 || month == 11) {
                    return 30;
                } else {
                    return 31;
                }
            }
        }
    }

    /**
     * Gregorian leap rule: divisible by 400, or by 4 but not by 100; e.g. 1900 gives false and
     * 2000 gives true.
     */
    public boolean judge(int year) {
        if ((year % 400) == 0 || (((year % 4) == 0) && ((year % 100) != 0))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pads values below 10 with a leading zero so fields stay two digits, e.g. 7 gives "07" and 12
     * gives "12".
     */
    static public String thanTen(int num) {
        String str = "";
        if (num < 10) {
            str = "0" + num;
        } else {
            str += num;
        }
        return str;
    }

    /**
     * 计算两个时间差
     */
    public static String getDistanceTime(long date1, long date2) {
        // Uses the absolute difference, so argument order does not matter. The output shape
        // depends on the largest nonzero unit; below an hour it is unpadded minutes:seconds, e.g.
        // 125,000 ms gives "2:5". The int products such as 86,400,000 still fit in an int.
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long second = 0;
        long difference = 0;
        if (date1 < date2) {
            difference = date2 - date1;
        } else {
            difference = date1 - date2;
        }
        // Each step subtracts the larger units already counted, leaving hours 0–23, minutes 0–59
        // and seconds 0–59.
        days = difference / (1000 * 60 * 60 * 24);
        hours = (difference / (1000 * 60 * 60) - days * 24);
        minutes = (difference / (1000 * 60) - days * 24 * 60 - hours * 60);
        second = (difference / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
        if (days != 0) {
            return days + "天" + hours + "小时" + minutes + "分钟";
        } else if (hours != 0) {
            return hours + "小时" + minutes + "分钟";
        } else if (minutes != 0) {
            return minutes + ":" + second;
        } else if (second != 0) {
            return second + "";
        } else {
            return "0秒";
        }
    }

    /**
     * Same decomposition as getDistanceTime with named long units, but below an hour it returns
     * only minutes (dropping seconds) or only seconds, each with a unit suffix, e.g. 125,000 ms
     * gives 2 minutes.
     */
    public static String getDistanceTime2(long date1, long date2) {
        long sec = 1000;
        long min = sec * 60;
        long hour = min * 60;
        long day = hour * 24;
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long second = 0;
        long difference = 0;
        if (date1 < date2) {
            difference = date2 - date1;
        } else {
            difference = date1 - date2;
        }
        days = difference / (day);
        hours = (difference / (hour) - days * 24);
        minutes = (difference / (min) - days * 24 * 60 - hours * 60);
        second = (difference / sec - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
        if (days != 0) {
            return days + "天" + hours + "小时" + minutes + "分钟";
        } else if (hours != 0) {
            return hours + "小时" + minutes + "分钟";
        } else if (minutes != 0) {
            return minutes + "分钟";
        } else if (second != 0) {
            return second + "秒";
        } else {
            return "0秒";
        }
    }


    /**
     * 日期格式字符串转换成时间戳
     *
     * @param date 字符串日期
     */
    public static long dateToStamp(String date) {
        // Returns epoch millis for a "yyyy-MM-dd HH:mm:ss" string in the default time zone, or 0
        // on parse failure.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        long ts = 0;
        try {
            date1 = simpleDateFormat.parse(date);
            ts = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }


    /**
     * 计算两个时间相差的天、小时和分钟
     */
    public static String getTimeDifference(String date1, String date2) {
        // Signed difference date2 minus date1, split as in getDistanceTime, so a later date1 gives
        // negative parts. E.g. a gap of 1 day 2 hours 5 minutes gives "1天2小时5分"; "" on parse
        // failure.
        String timeWorkday = "";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date myDate;
        try {
            myDate = formatter.parse(date1);
            Date inputDate = formatter.parse(date2);
            long timeCha = inputDate.getTime() - myDate.getTime();
            long days = timeCha / (1000 * 60 * 60 * 24);
            long hours = (timeCha / (1000 * 60 * 60) - days * 24);
            long minutes = (timeCha / (1000 * 60) - days * 24 * 60 - hours * 60);
            long second = (timeCha / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
            String str = timeCha / (1000 * 60 * 60) + "";
            long timeHour = timeCha / (1000 * 60);
            if (days != 0) {
                timeWorkday = days + "天" + hours + "小时" + minutes + "分";
            } else {
                timeWorkday = days + "天" + hours + "小时" + minutes + "分";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeWorkday;
    }

    /**
     * 计算两个时间相差的小时数
     */
    public String getTimeDifferenceHour(String date1, String date2) {
        // Signed difference date2 minus date1 in fractional hours as float text, e.g. 90 minutes
        // gives 5,400,000 / 3,600,000 = "1.5"; "" on parse failure.
        String timeWorkday = "";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date myDate;
        try {
            myDate = formatter.parse(date1);
            Date inputDate = formatter.parse(date2);
            long timeCha = inputDate.getTime() - myDate.getTime();
            timeWorkday = Float.parseFloat(Long.toString(timeCha)) / 3600000 + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeWorkday;
    }

    /**
     * @param time 传过来要判断的时间
     * @param type 传过来的类型，1是获取年份 2是月份 3是日期 4是小时 5是分钟
     */
    public String getJsonParseShiJian(String time, int type) {
        // Splits "yyyy-MM-dd HH:mm" text on the first and last '-', the first space and the last
        // ':'; text missing these separators throws StringIndexOutOfBoundsException, and a type
        // outside 1–5 returns null.
        String returnTime = null;
        String Year = time.substring(0, time.indexOf("-"));
        String Month = time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"));
        String Day = time.substring(time.lastIndexOf("-") + 1, time.indexOf(" "));
        String Hour = time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));
        String minite = time.substring(time.lastIndexOf(":") + 1, time.length());
        switch (type) {
            case 1:
                returnTime = Year;
                break;
            case 2:
                returnTime = Month;
                break;
            case 3:
                returnTime = Day;
                break;
            case 4:
                returnTime = Hour;
                break;
            case 5:
                returnTime = minite;
                break;
        }
        return returnTime;
    }

    public int strToInt(String str) {
        // Throws NumberFormatException for non-numeric text.
        int returnInt = Integer.parseInt(str);
        return returnInt;
    }


    /**
     * 判断某一时间是否不早于当前时间
     */
    public boolean compareNowTime(String data) {
        // Now is formatted by getNowTime and reparsed with the same pattern, so both sides are cut
        // to the minute. Returns true when data is the current minute or later, and false on parse
        // failure.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        boolean isTure = false;
        try {
            date = simpleDateFormat.parse(data);
            if (simpleDateFormat.parse(getNowTime()).getTime() - date.getTime() <= 0L) {
                isTure = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isTure;
    }

    /**
     * 时间戳转换成字符窜
     *
     * @param milSecond 毫秒时间戳
     */
    public static String getDateToString(long milSecond) {

        // Formats epoch millis as "MM-dd HH:mm" in the default time zone.
        Date date = new Date(milSecond);

        sf = new SimpleDateFormat("MM-dd HH:mm");
        return sf.format(date);
    }

    public static String getDateToString2(long milSecond) {

        Date date = new Date(milSecond);

        // Two-digit year with seconds; dataTwo parses this pattern back.
        sf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return sf.format(date);
    }

    /**
     * Inverse of getDateToString's pattern; since the pattern has no year, SimpleDateFormat fills
     * in 1970, so the result is an offset within that year rather than a current timestamp.
     * Returns 0 on parse failure.
     */
    public static long dataOne(String time) {

        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        long l = 0;
        try {
            l = sdr.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public static long dataTwo(String time) {

        // The two-digit year is resolved by SimpleDateFormat to within 80 years before and 20
        // years after the time the formatter was created.
        SimpleDateFormat sdr = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.CHINA);

        long l = 0;

        try {

            l = sdr.parse(time).getTime();
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return l;

    }

    /**
     * 判断第二个日期是否不早于第一个日期
     */
    public boolean compareTwoTime(String data1, String data2) {
        // Compares at day precision; true when data2 is the same day as data1 or later, and false
        // if either string fails to parse.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        boolean isTure = false;
        try {
            date1 = simpleDateFormat.parse(data1);
            if (simpleDateFormat.parse(data2).getTime() - date1.getTime() >= 0L) {
                isTure = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isTure;
    }

    public boolean compareTwoTime2(String data1, String data2) {
        // Same as compareTwoTime but at minute precision with "yyyy-MM-dd HH:mm".
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1;
        boolean isTure = false;
        try {
            date1 = simpleDateFormat.parse(data1);
            if (simpleDateFormat.parse(data2).getTime() - date1.getTime() >= 0L) {
                isTure = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTure;
    }

    public String getTimeYear(String time) {
        // Keeps the text before the last space, e.g. the date part of "yyyy-MM-dd HH:mm"; text
        // with no space throws StringIndexOutOfBoundsException.
        String getTimeDate = time.substring(0, time.lastIndexOf(" "));
        return getTimeDate;
    }

    /**
     * Converts decimal-hour text to hours and minutes: "1.25" splits into "1" and "0.25", 0.25 ×
     * 60 = "15.0", and the part before the '.' gives "1小时15分". The input must contain a '.'.
     */
    private String convertTime(String time) {
        String hour = time.substring(0, time.lastIndexOf("."));
        String minite = Float.toString(Float.parseFloat("0." + time.substring((time.lastIndexOf(".")) + 1, time.length())) * 60);

        return hour + "小时" + minite.substring(0, minite.lastIndexOf(".")) + "分";
    }


    /**
     * 将长时间格式时间转换为字符串 yyyy-MM-dd HH:mm:ss
     *
     * @param intTime 秒级时间戳
     */
    public static String getCurrentTime(long intTime) {

        //把获取到int的时间戳转化为字符串，注意这里是10位的，如果是13位的话，需要先除以1000再转化为字符串，否则转化有误
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The argument is in seconds, so it is scaled to millis before formatting; the result is
        // also written to the debug log.
        Date date = new Date(intTime * 1000);
        String time = sdf.format(date);
        Log.d("xxx-------->", "转换后时间: " + time);
        return time;
    }


    /**
     * Parses with the caller's pattern and returns truncated epoch seconds as text; any exception,
     * including an invalid pattern, yields "".
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 直接将出生日期转化为中文日期形式
     */
    public static String getTextBirthday(String birthday) {
        // Rewrites "yyyy-MM-dd" with Chinese year, month and day suffixes; returns the input
        // unchanged when parsing fails.
        SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat newSdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            return newSdf.format(oldSdf.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
            return birthday;
        }
    }


    /**
     * 当前时间的前后一天
     *
     * @param specifiedDay  当前日期
     * @param tag           前一天还是后一天
     */
    public static String getSpecifiedDayAfter(String specifiedDay, int tag) {
        // tag -1 moves back one day, 3 keeps the day, and any other value moves forward one day.
        // Setting DATE to day±1 relies on the lenient Calendar to roll over month ends, e.g. the
        // 31st plus one becomes the 1st of the next month. Input is parsed with "yy-MM-dd" but
        // output uses "yyyy-MM-dd".
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        if (tag == 3){
            c.set(Calendar.DATE, day);
        }else {
            if (tag == -1) {
                c.set(Calendar.DATE, day - 1);
            } else {
                c.set(Calendar.DATE, day + 1);
            }
        }

        String dayAfter = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayAfter;
    }

    /**
     * 获取系统当前年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取系统当前月份
     */
    public static int getMonth() {
        // Calendar.MONTH is zero-based, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取系统当前日期
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * calendar转string格式
     */
    public static String getDate(com.haibin.calendarview.Calendar calendar) {
        // Joins the calendar's year, month and day as year-MM-dd, zero-padding month and day below
        // 10.
        String mm = "";
        if (calendar.getMonth() > 9) {
            mm = "" + calendar.getMonth();
        } else {
            mm = "0" + calendar.getMonth();
        }

        String dd = "";
        if (calendar.getDay() > 9) {
            dd = "" + calendar.getDay();
        } else {
            dd = "0" + calendar.getDay();
        }

        String date = calendar.getYear() + "-" + mm + "-" + dd;

        return date;

    }

    /**
     * 月份加减
     */
    public static String subMonth(String dateString,int i) {
        // Adds i months to a "yyyy-MM" string (negative i subtracts); Calendar.add carries into
        // the year, e.g. month 12 plus 1 becomes month 01 of the next year.
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //日历工具类Calendar
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);  //设置日期
        cal.add(Calendar.MONTH, i);

        return format.format(cal.getTime());
    }

    /**
     * 月份加减
     */
    public static String subMonth2(String dateString,int i,boolean flag) {
        // Same month arithmetic as subMonth, on the Chinese-suffixed year and month pattern.
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //日历工具类Calendar
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);  //设置日期
        cal.add(Calendar.MONTH, i);

        return format.format(cal.getTime());
    }

    /**
     * 是否是快速点击
     */
    public static boolean isFastClick() {
        // Returns true and records now when more than 2000 ms have passed since the last true
        // result; calls inside that window return false and leave the timestamp alone, so the
        // window counts from the last accepted click.
        if ((System.currentTimeMillis() - currentTime) > 2000) {
            currentTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static String stampToDate(String s) {
        // Formats an epoch-millis string as local "HH:mm"; non-numeric text throws
        // NumberFormatException.
        @SuppressLint({"NewApi", "LocalSuppress"}) SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        long longTime = new Long(s);
        Date longDate = new Date(longTime);
        String res = simpleDateFormat.format(longDate);
        return res;
    }


    /**
     * 在HH:mm的时间上进行时间加法
     */
    public static String addMinuteTimeStr(String time, String num) {
        // Adds num minutes to an "HH:mm" time and formats back to "HH:mm", so the result wraps
        // past midnight, e.g. "23:50" plus "20" gives "00:10". Any exception, such as bad time
        // text or a non-numeric num, is swallowed and null is returned.
        String date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date timeFormat = sdf.parse(time);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(timeFormat);
            calendar.add(Calendar.MINUTE, Integer.parseInt(num));
            Date time1 = calendar.getTime();
            date = sdf.format(time1);

        } catch (Exception e) {
        }
        return date;
    }

}
