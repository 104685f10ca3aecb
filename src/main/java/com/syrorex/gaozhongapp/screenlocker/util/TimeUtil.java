/*
 * Turns the gap between now and a date into the largest whole unit that fits, using fixed 30-day
 * months and 365-day years.
 */
package com.syrorex.gaozhongapp.screenlocker.util;

import java.util.Date;

/**
 * Post times as the time passed since them.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /** For example "刚刚", "5分钟前", "3小时前", "2天前", "4个月前", "1年前". */
    public static String getTimeFormatText(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < MONTH) {
            return diff / DAY + "天前";
        }
        // A 45-day gap passes the day check and gives 45 / 30 = 1 in the month text. A future date
        // gives a negative diff and lands in the first branch.
        if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }
}
