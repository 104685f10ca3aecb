/*
 * Gson binding for one learn record, holding six fields read by exact, case-sensitive JSON key.
 * The identifiers and status are boxed Long, so an absent key leaves null, and unboxing such a
 * getter result into a long throws NullPointerException.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist;

import com.google.gson.annotations.SerializedName;

public class LearnRecordlist {


    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("createtime")
    private String mCreatetime;
    @SerializedName("ID")
    private Long mID;
    /**
     * Also a string, so any arithmetic on the length needs the caller to parse it first.
     */
    @SerializedName("learnLength")
    private String mLearnLength;
    @SerializedName("learnName")
    private String mLearnName;
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("userID")
    private Long mUserID;

    public String getCreatetime() {
        return mCreatetime;
    }

    public void setCreatetime(String createtime) {
        mCreatetime = createtime;
    }

    public Long getID() {
        return mID;
    }

    public void setID(Long ID) {
        mID = ID;
    }

    public String getLearnLength() {
        return mLearnLength;
    }

    public void setLearnLength(String learnLength) {
        mLearnLength = learnLength;
    }

    public String getLearnName() {
        return mLearnName;
    }

    public void setLearnName(String learnName) {
        mLearnName = learnName;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }

    public Long getUserID() {
        return mUserID;
    }

    public void setUserID(Long userID) {
        mUserID = userID;
    }
}
