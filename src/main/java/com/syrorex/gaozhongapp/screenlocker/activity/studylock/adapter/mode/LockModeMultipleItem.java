/*
 * Holds one lock-mode row for a multi-type list. The constructor stores display strings, a today
 * flag and an id, and getItemType returns the stored type so the adapter can pick a layout and a
 * binding branch. Every other member is a plain getter or setter with no checks.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.mode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LockModeMultipleItem implements MultiItemEntity {
    /**
     * These row type values are the ones matched by the switch in
     * LockModeMultipleItemAdapter.convert.
     */
    public static final int POSTIVE = 1;
    public static final int NAGITIVE = 2;
    private int itemType;
    private String title;

    //专注时长
    private String times;
    /**
     * When true, the adapter shows the today-record block and uses the alternate title-line color
     * and button background.
     */
    private boolean isLearnToday;


    //总次数
    private String counts;
    //总时长
    private String totalTime;
    //今日总次数
    private String todayCounts;
    private String id;

    /**
     * Arguments are stored as given. times and totalTime must hold decimal integers, because the
     * adapter parses them with Long.valueOf.
     */
    public LockModeMultipleItem(int itemType,String title,String times,String counts,String totalTime,String todayCounts,boolean isLearnToday,String id) {
        this.itemType = itemType;
        this.title = title;
        this.times = times;
        this.counts = counts;
        this.totalTime=totalTime;
        this.todayCounts=todayCounts;
        this.isLearnToday=isLearnToday;
        this.id=id;
    }

    public boolean isLearnToday() {
        return isLearnToday;
    }

    public void setLearnToday(boolean learnToday) {
        isLearnToday = learnToday;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTodayCounts() {
        return todayCounts;
    }

    public void setTodayCounts(String todayCounts) {
        this.todayCounts = todayCounts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
