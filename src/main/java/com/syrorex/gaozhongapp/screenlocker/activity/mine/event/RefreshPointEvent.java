/*
 * Wraps a single refresh flag as an event object, set in the constructor and read or replaced
 * through its accessors.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.event;

public class RefreshPointEvent {
    boolean  isRefresh;


    public RefreshPointEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
