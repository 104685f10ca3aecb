/*
 * Describes one span reported in the calendar reply's "viptime" array, with "createTime" and
 * "finishTime" kept as the unparsed strings the server sends and "ID" read as a number. Callers
 * must parse the times themselves.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander;

import com.google.gson.annotations.SerializedName;

public class Viptime {

    /**
     * The string is stored as received, with no date parsing or format check.
     */
    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("finishTime")
    private String mFinishTime;
    /**
     * Unlike the string IDs in the other response models, this ID is a boxed Long, so a
     * non-numeric "ID" makes Gson fail to parse the reply.
     */
    @SerializedName("ID")
    private Long mID;

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public void setFinishTime(String finishTime) {
        mFinishTime = finishTime;
    }

    public Long getID() {
        return mID;
    }

    public void setID(Long iD) {
        mID = iD;
    }

}
