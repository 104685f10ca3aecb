/*
 * Formats clock times and derives dates for a screen locker. getHourString chooses a 12- or
 * 24-hour pattern from the system TIME_12_24 setting. countTwoDate counts days between two dates,
 * and getEndDate maps a validity code to a target year and returns 7 June of that year at 08:00.
 * getEndDate works through static fields, so a code outside 0–2 reuses the subtract left by the
 * previous call.
 */
package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.socks.library.KLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    private static SimpleDateFormat sHourFormat24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat sHourFormat12 = new SimpleDateFormat("hh:mm", Locale.getDefault());

    public static String getHourString(Context context, long systemMilliTime){
        // Only a setting of exactly "12" selects the 12-hour format; null or any other value falls
        // through to the 24-hour pattern.
        if ("12".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24))) {
            try {
                return sHourFormat12.format(systemMilliTime);
            } catch (Exception e) {
                //ignore
            }
        }
        return sHourFormat24.format(systemMilliTime);
    }

    /**
     * 两个日期之间相差的天数
     */
    public static int countTwoDate(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        long l1 = calendar1.getTime().getTime();
        long l2 = calendar2.getTime().getTime();

        // Whole days come from the millisecond gap, truncated. For 1 June 10:00 to 2 June 09:00
        // the 23-hour gap gives 0; moving calendar2 back one day lands on 1 June, matching
        // calendar1's day of month, so the result becomes 1.
        int day = (int) ((l2 - l1) / (24 * 60 * 60 * 1000));
        calendar2.add(Calendar.DATE, -day);
        calendar2.add(Calendar.DATE, -1);
        if (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)) {
            day++;
        } else {
            day += 0;

        }
        return day;
    }
    private static boolean flag = false;
    private  static int subtract = 0;
    private static int interval;


    @Nullable
    public  static  Date  getEndDate(Date date, int vipValidDate){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        //获取距离高考还有的年数
        switch (vipValidDate) {
            case 0:
                subtract = 3;
                break;
            case 1:
                subtract = 2;
                break;
            case 2:
                subtract = 1;
                break;
        }


        //判断出6月日期之后，会员时长是否用满
        if (calendar.get(Calendar.MONTH) < 6) {
            subtract -= 1;
        } else if (calendar.get(Calendar.MONTH) == 6 && (calendar.get(Calendar.DAY_OF_MONTH) == 7 || calendar.get(Calendar.DAY_OF_MONTH) == 8 )) {
            flag = true;
        }


            int year = calendar.get(Calendar.YEAR) + subtract;

            String str = year + "";

        KLog.i(year + "year-------");



        SimpleDateFormat sdf=new SimpleDateFormat("-MM-dd HH:mm:ss");
        // If parsing fails, endTime stays null, which the method then returns.
        String sTime= str + "-06-07 08:00:00";
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endTime = null;
        try {
            endTime = format.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        KLog.i(format.format(date));
        KLog.i(format.format(endTime));
        return  endTime;
    }
}
