/*
 * Static helpers that read calendar fields from the current time or from a given Date, and format
 * or parse dates with SimpleDateFormat patterns. Each field getter builds a fresh Calendar in the
 * default time zone and stores it in the shared static calendar field, so that field only holds
 * the last one made. The formatting helpers return an empty string for a null date, while
 * parseDate falls back to the current time.
 */
package com.mirotec.office.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static Date date = null;
    public static DateFormat dateFormat = null;
    public static Calendar calendar = null;

    /**
     * 获取当前时间的年份
     *
     * @return
     */
    public static int getCurrentYear() {
        calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取日期的年份
     *
     * @param date
     * @return
     */
    public static int getYear(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);

    }

    /**
     * 格式化日期
     *
     * @param date    日期
     * @param pattern 时间格式
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // A null date and a pattern that SimpleDateFormat rejects both yield the empty string,
        // because the exception is swallowed.
        String res = "";
        if (date != null) {
            try {
                dateFormat = new SimpleDateFormat(pattern);
                res = dateFormat.format(date);
            } catch (Exception e) {

            }
        }
        return res;
    }

    /**
     * 解析时间
     *
     * @param dateStr       时间字符串
     * @param parsedPattern 解析的时间格式
     * @return
     */
    public static Date parseDate(String dateStr, String parsedPattern) {

        // A null or empty pattern falls back to year-month-day plus 24-hour time with seconds.
        if (parsedPattern == null || "".equals(parsedPattern)) {
            parsedPattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleFormat = new SimpleDateFormat(parsedPattern,
                Locale.getDefault());
        try {
            return simpleFormat.parse(dateStr);
        } catch (ParseException e) {
            // Unparseable text yields the current time rather than null or an exception.
            return new Date();
        }
    }

    /**
     * 获取当前月
     *
     * @return
     */
    public static int getCurrentMonth() {
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January reads 0 and is returned as 1, giving the usual
        // 1 to 12 range.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getMonth(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 格式化milis时间，去掉time字段
     *
     * @param millString 毫秒字符字符串
     * @param pattern    时间格式
     * @return
     */
    public static String formatMillis(String millString, String pattern) {
        SimpleDateFormat simpleFormat = null;
        // A null or empty pattern keeps only year-month-day and drops the time of day.
        if (pattern == null || "".equals(pattern)) {
            simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            simpleFormat = new SimpleDateFormat(pattern);
        }
        // millString must be a decimal millisecond count since the epoch; any other text makes
        // Long.valueOf throw NumberFormatException, which this method does not catch.
        long millis = Long.valueOf(millString);

        return simpleFormat.format(new Date(millis));

    }

    /**
     * 格式化时间
     *
     * @param date   时间
     * @param format 时间格式
     * @return
     */
    public static String formatDateLogged(Date date, String format) {
        String res = "";
        if (date != null) {
            SimpleDateFormat simpleFormat = null;
            try {
                // Same as formatDate, except that a rejected pattern prints its stack trace before
                // the empty string is returned.
                simpleFormat = new SimpleDateFormat(format);
                res = simpleFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 获取当前天
     *
     * @return
     */
    public static int getCurrentDay() {
        calendar = Calendar.getInstance();
        // Calendar.DATE is the day of the month, 1 to 31.
        return calendar.get(Calendar.DATE);
    }

    /**
     * 获取时间中的日
     *
     * @param date
     * @return
     */
    public static int getDay(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        return day;
    }

    /**
     * 当前时间的小时
     *
     * @return
     */
    public static int getCurrentHour() {
        calendar = Calendar.getInstance();
        // HOUR_OF_DAY uses the 24-hour clock, so 3 pm reads 15.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取时间中的小时
     *
     * @param date
     * @return
     */
    public static int getHour(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * 获取当前分钟
     *
     * @return
     */
    public static int getCurrentMinute() {
        calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 获取时间中的分钟
     *
     * @param date
     * @return
     */
    public static int getMinute(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        int min = calendar.get(Calendar.MINUTE);
        return min;

    }

    /**
     * yyyy-MM-dd格式化
     *
     * @param date
     * @return
     */
    public static String formatDefault(Date date) {
        // Delegates to formatDateLogged, so a null date gives the empty string.
        return formatDateLogged(date, "yyyy-MM-dd");
    }
}
