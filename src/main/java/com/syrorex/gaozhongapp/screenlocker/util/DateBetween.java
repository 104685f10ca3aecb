package com.syrorex.gaozhongapp.screenlocker.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the days of a date span.
 */
public class DateBetween {

    /** Every day from start to end, both included, as "yyyy-MM-dd"; empty if a date does not parse. */
    public static List<String> getEveryday(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<String> days = new ArrayList<>();
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(startDate));
            Calendar end = Calendar.getInstance();
            end.setTime(format.parse(endDate));
            while (!day.after(end)) {
                days.add(format.format(day.getTime()));
                day.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }
}
