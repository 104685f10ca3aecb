/*
 * Carries one user record that Gson fills from a JSON object: each @SerializedName binds an exact,
 * case-sensitive JSON key to a field, and Gson writes the fields directly rather than through the
 * setters. Keys absent from the response leave String fields null, the int fields 0 and the
 * boolean false, so a caller cannot tell a missing value from a real zero or false. The getters
 * and setters only read and write the fields.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp;

import com.google.gson.annotations.SerializedName;

public class Datum {
    /**
     * The count fields are declared as String, so Gson keeps a JSON number as text, and a caller
     * must parse it before doing arithmetic.
     */
    @SerializedName("articleCount")
    private String mArticleCount;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("finishTime")
    private String mFinishTime;
    /**
     * Stored as a primitive, so a missing or null newstate key reads back as 0.
     */
    @SerializedName("newstate")
    private int mNewstate;
    @SerializedName("noticeCount")
    private String mNoticeCount;
    @SerializedName("sex")
    private int mSex;
    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("userID")
    private String mUserID;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("wallpaperCount")
    private String mWallpaperCount;

    public int getNewstate() {
        return mNewstate;
    }

    public void setNewstate(int newstate) {
        mNewstate = newstate;
    }

    /**
     * Unlike the other accessors in this class, these keep the m prefix in their names; a missing
     * status key reads back as false.
     */
    public boolean getmStatus() {
        return mStatus;
    }

    public void setmStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public String getArticleCount() {
        return mArticleCount;
    }

    public void setArticleCount(String articleCount) {
        mArticleCount = articleCount;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public void setFinishTime(String finishTime) {
        mFinishTime = finishTime;
    }

    public String getNoticeCount() {
        return mNoticeCount;
    }

    public void setNoticeCount(String noticeCount) {
        mNoticeCount = noticeCount;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getWallpaperCount() {
        return mWallpaperCount;
    }

    public void setWallpaperCount(String wallpaperCount) {
        mWallpaperCount = wallpaperCount;
    }

    /**
     * Builds a debug string by concatenation; null String fields print as the text null rather
     * than throwing.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "mArticleCount='" + mArticleCount + '\'' +
                ", mAvatar='" + mAvatar + '\'' +
                ", mFinishTime='" + mFinishTime + '\'' +
                ", mNoticeCount='" + mNoticeCount + '\'' +
                ", mSex='" + mSex + '\'' +
                ", mUserID='" + mUserID + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mWallpaperCount='" + mWallpaperCount + '\'' +
                '}';
    }
}
