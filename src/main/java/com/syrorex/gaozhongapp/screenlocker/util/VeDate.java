package com.syrorex.gaozhongapp.screenlocker.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Long dates are "yyyy-MM-dd HH:mm:ss", short dates "yyyy-MM-dd".
 */
public class VeDate {

    private static final String LONG = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT = "yyyy-MM-dd";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Now as a long date. */
    public static String getStringDate() {
        return new SimpleDateFormat(LONG).format(new Date());
    }

    /** Today as a short date. */
    public static String getStringDateShort() {
        return new SimpleDateFormat(SHORT).format(new Date());
    }

    /** Parses a long date; null if it does not parse. */
    public static Date strToDateLong(String strDate) {
        return new SimpleDateFormat(LONG).parse(strDate, new ParsePosition(0));
    }

    /** Parses the short date at the start of the text (a time after it is ignored): that day's 00:00. */
    public static Date strToDate(String strDate) {
        return new SimpleDateFormat(SHORT).parse(strDate, new ParsePosition(0));
    }

    public static String dateToStrLong(Date date) {
        return new SimpleDateFormat(LONG).format(date);
    }

    /** For example "2020年06月07日". */
    public static String dateToStrZH(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    /**
     * Whole days from date2 to date1, both long dates: negative when date1 is earlier. 0 when
     * either does not parse.
     */
    public static long getDaysABS(String date1, String date2) {
        return between(strToDateLong(date1), strToDateLong(date2));
    }

    /** Days from the day of date2 to the day of date1 (times ignored); 0 when either does not parse. */
    public static long getDays(String date1, String date2) {
        return between(strToDate(date1), strToDate(date2));
    }

    private static long between(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return 0;
        }
        return (d1.getTime() - d2.getTime()) / DAY;
    }

    /** The short date delay days (e.g. "-1") after the short date nowDate. */
    public static String getNextDay(String nowDate, String delay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strToDate(nowDate));
        calendar.add(Calendar.DATE, Integer.parseInt(delay));
        return new SimpleDateFormat(SHORT).format(calendar.getTime());
    }

    /** The weekday of a short date, for example "星期日". */
    public static String getWeekStr(String sDate) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(strToDate(sDate));
    }
}
