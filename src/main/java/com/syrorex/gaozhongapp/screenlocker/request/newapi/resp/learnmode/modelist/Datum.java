/*
 * One learn mode entry from the mode list reply, built by Gson from ten JSON keys. Its IDs,
 * lengths, counts and status are all kept as strings, with no parsing or range check, so numeric
 * work on learncount, todaycount, lenAll or learnLength needs the caller to convert first.
 * RespLearnModeList holds a list of these objects, and toString prints every field for logging.
 * Fields whose keys are missing stay null.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.modelist;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("createtime")
    private String mCreatetime;
    @SerializedName("ID")
    private String mID;
    @SerializedName("learnLength")
    private String mLearnLength;
    @SerializedName("learnName")
    private String mLearnName;
    @SerializedName("learncount")
    private String mLearncount;
    /**
     * The JSON key "learntheway" fills this field, but its accessors are named getmLearntheway and
     * setmLearntheway, with the m prefix, unlike the other fields, so code using it must call
     * those exact names.
     */
    @SerializedName("learntheway")
    private String mLearntheway;
    @SerializedName("lenAll")
    private String mLenAll;
    /**
     * The status comes through as a string, so comparisons must be string comparisons, for example
     * "1".equals(getStatus()).
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("todaycount")
    private String mTodaycount;
    @SerializedName("userID")
    private String mUserID;

    /**
     * Prints the fields in a different order from their declarations, with mLearntheway last, and
     * shows a null field as 'null' in quotes, so a missing value cannot be told apart from the
     * text "null".
     */
    @Override
    public String toString() {
        return "Datum{" +
                "mCreatetime='" + mCreatetime + '\'' +
                ", mID='" + mID + '\'' +
                ", mLearnLength='" + mLearnLength + '\'' +
                ", mLearnName='" + mLearnName + '\'' +
                ", mLearncount='" + mLearncount + '\'' +
                ", mLenAll='" + mLenAll + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mTodaycount='" + mTodaycount + '\'' +
                ", mUserID='" + mUserID + '\'' +
                ", mLearntheway='" + mLearntheway + '\'' +
                '}';
    }

    /**
     * Returns the value Gson read from "learntheway", or null if the key was absent.
     */
    public String getmLearntheway() {
        return mLearntheway;
    }

    public void setmLearntheway(String mLearntheway) {
        this.mLearntheway = mLearntheway;
    }

    public String getCreatetime() {
        return mCreatetime;
    }

    public void setCreatetime(String createtime) {
        mCreatetime = createtime;
    }

    public String getID() {
        return mID;
    }

    public void setID(String iD) {
        mID = iD;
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

    public String getLearncount() {
        return mLearncount;
    }

    public void setLearncount(String learncount) {
        mLearncount = learncount;
    }

    public String getLenAll() {
        return mLenAll;
    }

    public void setLenAll(String lenAll) {
        mLenAll = lenAll;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTodaycount() {
        return mTodaycount;
    }

    public void setTodaycount(String todaycount) {
        mTodaycount = todaycount;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

}
