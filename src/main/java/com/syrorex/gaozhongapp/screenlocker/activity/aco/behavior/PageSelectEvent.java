package com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior;

/**
 * Sent on the bus by the tab host when a tab is selected; page is the tab's index
 * (1 Times, 2 Discover, 3 Mine).
 */
public class PageSelectEvent {

    private final int page;

    public PageSelectEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
