/*
 * Carries the ID of a message to delete together with a refresh flag; both are set in the
 * constructor and can be replaced later through the setters.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.event;

public class MessageDeleteEvent {


    /**
     * 要删除的消息的Id
     */
    private String noticeID;
    /**
     * 是否刷新
     */
    private boolean isRefresh;


    public MessageDeleteEvent(String noticeID, boolean isRefresh) {
        this.noticeID = noticeID;
        this.isRefresh = isRefresh;
    }

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
