/*
 * Carries one record that Gson builds from a JSON object, binding eleven keys such as comID,
 * comsubID and the rec and send user fields to private fields through @SerializedName. Gson fills
 * the fields by reflection, so the JSON key strings decide what gets read, not the field or
 * accessor names. The getters and setters only copy values in and out and do no checking.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.sub;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a boxed type and stays null when the JSON omits its key or sends null. A caller
 * that unboxes one, for example testing getComsubsta() in an if or passing getComID() to a long
 * parameter, throws NullPointerException when the value is missing.
 */
public class Datum {

    @SerializedName("comID")
    private Long mComID;
    @SerializedName("comsubID")
    private Long mComsubID;
    @SerializedName("comsubcontent")
    private String mComsubcontent;
    /**
     * The creation time is kept as the raw JSON string and is not parsed here, so its format is
     * whatever the response contains.
     */
    @SerializedName("comsubcreateTime")
    private String mComsubcreateTime;
    @SerializedName("comsubsta")
    private Boolean mComsubsta;
    @SerializedName("recavatar")
    private String mRecavatar;
    @SerializedName("recuserID")
    private Long mRecuserID;
    @SerializedName("recuserName")
    private String mRecuserName;
    @SerializedName("sendavatar")
    private String mSendavatar;
    @SerializedName("senduserID")
    private Long mSenduserID;
    @SerializedName("senduserName")
    private String mSenduserName;

    public Long getComID() {
        return mComID;
    }

    public void setComID(Long mComID) {
        this.mComID = mComID;
    }

    public Long getComsubID() {
        return mComsubID;
    }

    public void setComsubID(Long mComsubID) {
        this.mComsubID = mComsubID;
    }

    public String getComsubcontent() {
        return mComsubcontent;
    }

    public void setComsubcontent(String mComsubcontent) {
        this.mComsubcontent = mComsubcontent;
    }

    public String getComsubcreateTime() {
        return mComsubcreateTime;
    }

    public void setComsubcreateTime(String mComsubcreateTime) {
        this.mComsubcreateTime = mComsubcreateTime;
    }

    public Boolean getComsubsta() {
        return mComsubsta;
    }

    public void setComsubsta(Boolean mComsubsta) {
        this.mComsubsta = mComsubsta;
    }

    public String getRecavatar() {
        return mRecavatar;
    }

    public void setRecavatar(String mRecavatar) {
        this.mRecavatar = mRecavatar;
    }

    public Long getRecuserID() {
        return mRecuserID;
    }

    public void setRecuserID(Long mRecuserID) {
        this.mRecuserID = mRecuserID;
    }

    public String getRecuserName() {
        return mRecuserName;
    }

    public void setRecuserName(String mRecuserName) {
        this.mRecuserName = mRecuserName;
    }

    public String getSendavatar() {
        return mSendavatar;
    }

    public void setSendavatar(String mSendavatar) {
        this.mSendavatar = mSendavatar;
    }

    public Long getSenduserID() {
        return mSenduserID;
    }

    public void setSenduserID(Long mSenduserID) {
        this.mSenduserID = mSenduserID;
    }

    public String getSenduserName() {
        return mSenduserName;
    }

    public void setSenduserName(String mSenduserName) {
        this.mSenduserName = mSenduserName;
    }

}
