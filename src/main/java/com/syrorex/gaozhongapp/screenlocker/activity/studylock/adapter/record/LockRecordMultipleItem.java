package com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.record;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the study records: type 1 is a month header (days holds the month), type 2 one
 * session (its start time, name, length and whether it was finished). The record id is not kept:
 * no row reads it.
 */
public class LockRecordMultipleItem implements MultiItemEntity {

    private final int itemType;
    private final String title;
    private final String times;
    private final String totalTime;
    private final boolean isScuess;
    private final String days;

    public LockRecordMultipleItem(int itemType, String title, String times, String totalTime, boolean isScuess, String id, String days) {
        this.itemType = itemType;
        this.title = title;
        this.times = times;
        this.totalTime = totalTime;
        this.isScuess = isScuess;
        this.days = days;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getTimes() {
        return times;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public boolean isScuess() {
        return isScuess;
    }

    public String getDays() {
        return days;
    }
}
