/*
 * Holds one row of a clock-in listing that Gson decodes from a JSON object, with counters and
 * identifiers as boxed Long and times and some counts as String. Because the Longs are boxed, an
 * absent key leaves them null instead of 0. Only getmOverpraise turns null into 0, so it is the
 * one counter that can be unboxed without a null check. Some accessors keep the m prefix in their
 * names (getmQty, getmStime) while the rest drop it; both kinds just read or write the field.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin;

import com.google.gson.annotations.SerializedName;

public class Datum {
    @SerializedName("avatar")
    private String mAvatar;
    /**
     * Counters such as continuous, monthcon, weekcon and totalcon are Long: Gson reads a JSON
     * number into them and fails the parse on a non-numeric value.
     */
    @SerializedName("continuous")
    private Long mContinuous;
    @SerializedName("createTime")
    private String mCreateTime;
    /**
     * etime, stime, eviptime, sviptime and createTime stay as the raw strings the server sends;
     * nothing here parses or compares them.
     */
    @SerializedName("etime")
    private String mEtime;
    @SerializedName("eviptime")
    private String mEviptime;
    @SerializedName("ID")
    private Long mID;
    @SerializedName("isvip")
    private Long mIsvip;
    @SerializedName("isvipcount")
    private Long mIsvipcount;
    /**
     * likespraisecount and Qty are held as String, so unlike overpraise they need parsing before
     * arithmetic.
     */
    @SerializedName("likespraisecount")
    private String mLikespraisecount;
    @SerializedName("monthcon")
    private Long mMonthcon;
    @SerializedName("overpraise")
    private Long mOverpraise;
    @SerializedName("Qty")
    private String mQty;
    @SerializedName("randomavatar")
    private String mRandomavatar;
    @SerializedName("rownum")
    private Long mRownum;
    @SerializedName("stime")
    private String mStime;
    @SerializedName("sviptime")
    private String mSviptime;
    @SerializedName("totalcon")
    private Long mTotalcon;
    /**
     * This uses the same JSON key as the String userID in the resp package's Datum, but it is a
     * Long here, so code that moves ids between the two must convert them.
     */
    @SerializedName("userID")
    private Long mUserID;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("weekcon")
    private Long mWeekcon;

    public Long getmIsvipcount() {
        return mIsvipcount;
    }

    public void setmIsvipcount(Long mIsvipcount) {
        this.mIsvipcount = mIsvipcount;
    }

    public String getmSviptime() {
        return mSviptime;
    }

    public void setmSviptime(String mSviptime) {
        this.mSviptime = mSviptime;
    }

    public String getmEviptime() {
        return mEviptime;
    }

    public void setmEviptime(String mEviptime) {
        this.mEviptime = mEviptime;
    }

    public String getmStime() {
        return mStime;
    }

    public void setmStime(String mStime) {
        this.mStime = mStime;
    }

    public String getmEtime() {
        return mEtime;
    }

    public void setmEtime(String mEtime) {
        this.mEtime = mEtime;
    }

    public String getmQty() {
        return mQty;
    }

    public void setmQty(String mQty) {
        this.mQty = mQty;
    }

    public String getmRandomavatar() {
        return mRandomavatar;
    }

    public void setmRandomavatar(String mRandomavatar) {
        this.mRandomavatar = mRandomavatar;
    }

    public String getmLikespraisecount() {
        return mLikespraisecount;
    }

    public void setmLikespraisecount(String mLikespraisecount) {
        this.mLikespraisecount = mLikespraisecount;
    }

    /**
     * Returns a primitive long and maps a null field (key absent or JSON null) to 0. For example,
     * a row without overpraise yields 0L rather than throwing on unboxing, while a call after
     * setmOverpraise(5L) yields 5.
     */
    public long getmOverpraise() {
        return mOverpraise != null ? mOverpraise : 0L;
    }

    public void setmOverpraise(Long mOverpraise) {
        this.mOverpraise = mOverpraise;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    /**
     * Returns the boxed value as stored, so it may be null; assign it to a long only after a null
     * check. The other Long getters behave the same way.
     */
    public Long getContinuous() {
        return mContinuous;
    }

    public void setContinuous(Long continuous) {
        mContinuous = continuous;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public Long getID() {
        return mID;
    }

    public void setID(Long ID) {
        mID = ID;
    }

    public Long getIsvip() {
        return mIsvip;
    }

    public void setIsvip(Long isvip) {
        mIsvip = isvip;
    }

    public Long getMonthcon() {
        return mMonthcon;
    }

    public void setMonthcon(Long monthcon) {
        mMonthcon = monthcon;
    }

    public Long getRownum() {
        return mRownum;
    }

    public void setRownum(Long rownum) {
        mRownum = rownum;
    }

    public Long getTotalcon() {
        return mTotalcon;
    }

    public void setTotalcon(Long totalcon) {
        mTotalcon = totalcon;
    }

    public Long getUserID() {
        return mUserID;
    }

    public void setUserID(Long userID) {
        mUserID = userID;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public Long getWeekcon() {
        return mWeekcon;
    }

    public void setWeekcon(Long weekcon) {
        mWeekcon = weekcon;
    }

    /**
     * Builds a debug string by concatenation; null Long fields print as null. The 0 fallback of
     * getmOverpraise is not applied here, so a missing overpraise shows null.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "mAvatar='" + mAvatar + '\'' +
                ", mContinuous=" + mContinuous +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", mID=" + mID +
                ", mIsvip=" + mIsvip +
                ", mMonthcon=" + mMonthcon +
                ", mRownum=" + mRownum +
                ", mTotalcon=" + mTotalcon +
                ", mUserID=" + mUserID +
                ", mUserName='" + mUserName + '\'' +
                ", mWeekcon=" + mWeekcon +
                ", mQty='" + mQty + '\'' +
                ", mRandomavatar='" + mRandomavatar + '\'' +
                ", mLikespraisecount='" + mLikespraisecount + '\'' +
                ", mOverpraise=" + mOverpraise +
                '}';
    }
}
