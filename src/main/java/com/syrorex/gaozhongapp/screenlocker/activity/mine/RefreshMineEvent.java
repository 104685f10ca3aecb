/*
 * RxBus event holding one refresh flag; the nickname screen sends it with true after a successful
 * rename.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

public class RefreshMineEvent {
    boolean isRefresh;

    public RefreshMineEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
