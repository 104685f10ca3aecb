/*
 * Gson binding for one notice, with all five fields held as strings read by exact JSON key. It
 * implements Serializable, and every field is a String, so a whole instance can be written with
 * Java serialization.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {


    @SerializedName("content")
    private String mContent;
    @SerializedName("dataID")
    private String mDataID;
    @SerializedName("ID")
    private String mID;
    @SerializedName("noticeType")
    private String mNoticeType;
    @SerializedName("userID")
    private String mUserID;

    /**
     * The dataID accessors keep the m prefix in their names, unlike the other accessors, so
     * callers must use getmDataID and setmDataID.
     */
    public String getmDataID() {
        return mDataID;
    }

    public void setmDataID(String mDataID) {
        this.mDataID = mDataID;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        mID = ID;
    }

    public String getNoticeType() {
        return mNoticeType;
    }

    public void setNoticeType(String noticeType) {
        mNoticeType = noticeType;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }
}
