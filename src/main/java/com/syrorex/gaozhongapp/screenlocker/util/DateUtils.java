package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;

/**
 * Clock text and study-time text.
 */
public class DateUtils {

    /** The time of day, as DateFormatUtils gives it. */
    public static String getHourString(Context context, long millis) {
        return DateFormatUtils.getHourString(context, millis);
    }

    /** A number of minutes as days, hours and minutes, leaving out zero parts: 120 gives "2小时". */
    public static String minConvertDayHourMin(Long min) {
        long day = min / (24 * 60);
        long hour = min % (24 * 60) / 60;
        long minute = min % 60;
        String text = (day > 0 ? day + "天" : "") + (hour > 0 ? hour + "小时" : "");
        return minute > 0 || text.isEmpty() ? text + minute + "分钟" : text;
    }
}
