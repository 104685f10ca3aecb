/*
 * Gson binding for one notice in the newer format, with eleven fields mixing strings, boxed Long
 * and Boolean values. It implements Serializable, and each field type is Serializable, so a whole
 * instance can pass through Java serialization. Gson writes the fields by reflection, so the
 * setters take no part in deserialization.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("content")
    private String mContent;
    /**
     * Unlike the notify package Datum, dataID, ID, noticeType and userID are numbers here, so a
     * non-numeric JSON string in these keys makes Gson fail the parse.
     */
    @SerializedName("dataID")
    private Long mDataID;
    @SerializedName("expcontent")
    private String mExpcontent;
    @SerializedName("ID")
    private Long mID;
    @SerializedName("jumplink")
    private String mJumplink;
    /**
     * NotImg and TheImg use capitalised keys, so lower-case keys in the JSON would leave these
     * fields null.
     */
    @SerializedName("NotImg")
    private String mNotImg;
    @SerializedName("noticeType")
    private Long mNoticeType;
    /**
     * A boxed Boolean has three states, with null when the key is absent, so test it with
     * Boolean.TRUE.equals rather than by unboxing.
     */
    @SerializedName("status")
    private Boolean mStatus;
    @SerializedName("TheImg")
    private String mTheImg;
    @SerializedName("userID")
    private Long mUserID;

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Long getDataID() {
        return mDataID;
    }

    public void setDataID(Long dataID) {
        mDataID = dataID;
    }

    public String getExpcontent() {
        return mExpcontent;
    }

    public void setExpcontent(String expcontent) {
        mExpcontent = expcontent;
    }

    public Long getID() {
        return mID;
    }

    public void setID(Long ID) {
        mID = ID;
    }

    public String getJumplink() {
        return mJumplink;
    }

    public void setJumplink(String jumplink) {
        mJumplink = jumplink;
    }

    public String getNotImg() {
        return mNotImg;
    }

    public void setNotImg(String notImg) {
        mNotImg = notImg;
    }

    public Long getNoticeType() {
        return mNoticeType;
    }

    public void setNoticeType(Long noticeType) {
        mNoticeType = noticeType;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

    public String getTheImg() {
        return mTheImg;
    }

    public void setTheImg(String theImg) {
        mTheImg = theImg;
    }

    public Long getUserID() {
        return mUserID;
    }

    public void setUserID(Long userID) {
        mUserID = userID;
    }
}
