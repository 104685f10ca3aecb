package com.haibin.calendarview;

import android.os.Build;

import java.io.Serializable;

/**
 * Stand-in for haibin CalendarView's Calendar (the library is not served here): one day, with
 * an optional scheme (a mark text and colour). toString gives yyyyMMdd, the key of a scheme map.
 */
public class Calendar implements Serializable {

    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "冬月", "腊月"};

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** The Chinese lunar day ("初八"), or the lunar month ("腊月") on its first day. */
    public String getLunar() {
        if (Build.VERSION.SDK_INT < 24) {
            return "";
        }
        java.util.Calendar solar = java.util.Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(solar.getTime());
        int lunarDay = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            return LUNAR_MONTHS[lunar.get(android.icu.util.ChineseCalendar.MONTH)];
        }
        return LUNAR_DAYS[lunarDay - 1];
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
