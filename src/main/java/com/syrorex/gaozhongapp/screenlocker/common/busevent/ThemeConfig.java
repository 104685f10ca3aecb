/*
 * Holds a theme's widget switches and target. The five flags, the target date and the target title
 * are fixed when the object is made and have no setters. Only the two background fields can
 * change, and they start as null until setBackUrl or setUrls is called.
 */
package com.syrorex.gaozhongapp.screenlocker.common.busevent;

/**
 * Settings of a new-style theme, cached as JSON under "theme_config" + theme id: which widgets
 * show, the target date ("yyyy年MM月dd日") and title, the chosen background and all backgrounds
 * (comma separated).
 */
public class ThemeConfig {

    private boolean cheerUpW;
    private boolean countDownW;
    private boolean messionW;
    private boolean newWordW;
    private boolean randomW;
    private String targetDate;
    private String targetString;
    /**
     * Null until setBackUrl is called; the constructor does not take it.
     */
    private String backUrl;
    /**
     * Null until setUrls is called; held as one string, not as a list.
     */
    private String urls;

    public ThemeConfig(boolean cheerUpW, boolean countDownW, boolean messionW, boolean newWordW,
                       boolean randomW, String targetDate, String targetString) {
        this.cheerUpW = cheerUpW;
        this.countDownW = countDownW;
        this.messionW = messionW;
        this.newWordW = newWordW;
        this.randomW = randomW;
        this.targetDate = targetDate;
        this.targetString = targetString;
    }

    public boolean getCheerUpW() {
        return cheerUpW;
    }

    public boolean getCountDownW() {
        return countDownW;
    }

    public boolean getMessionW() {
        return messionW;
    }

    public boolean getNewWordW() {
        return newWordW;
    }

    public boolean getRandomW() {
        return randomW;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public String getTargetString() {
        return targetString;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
