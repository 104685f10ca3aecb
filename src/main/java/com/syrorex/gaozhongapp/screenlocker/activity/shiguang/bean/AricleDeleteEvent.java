package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean;

/**
 * Bus event: the post shown at list row pos (-1: opened from no feed row) was deleted.
 */
public class AricleDeleteEvent {

    private final boolean isDelete;
    private final int pos;

    public AricleDeleteEvent(boolean isDelete, int pos) {
        this.isDelete = isDelete;
        this.pos = pos;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public int getPos() {
        return pos;
    }
}
