package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean;

/**
 * Bus event: a comment was posted, so the open post detail reloads its comments.
 */
public class ResInsertEvent {

    private final boolean isInsert;

    public ResInsertEvent(boolean isInsert) {
        this.isInsert = isInsert;
    }

    public boolean isInsert() {
        return isInsert;
    }
}
