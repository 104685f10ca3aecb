/*
 * One reply held in a Comlist's subPingLun list. It refers to two users: fields prefixed send and
 * rec each carry a name, an avatar and an ID. comID shares its name with the field in Comlist, and
 * comsubID is a separate key. Like Comlist, it uses only @Expose, so JSON keys must equal the
 * field names exactly.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail;

import com.google.gson.annotations.Expose;

public class SubPingLun {

    @Expose
    private Long comID;
    @Expose
    private Long comsubID;
    /**
     * The content and the creation time are plain strings. No date parsing happens here, so the
     * server's time format passes through unchanged.
     */
    @Expose
    private String comsubcontent;
    @Expose
    private String comsubcreatetime;
    @Expose
    private String recavatar;
    @Expose
    private Long recuserID;
    @Expose
    private String recuserName;
    @Expose
    private String sendavatar;
    /**
     * senduserID and recuserID are boxed Longs, so a missing key reads back as null rather than
     * zero.
     */
    @Expose
    private Long senduserID;
    @Expose
    private String senduserName;

    public Long getComID() {
        return comID;
    }

    public void setComID(Long comID) {
        this.comID = comID;
    }

    public Long getComsubID() {
        return comsubID;
    }

    public void setComsubID(Long comsubID) {
        this.comsubID = comsubID;
    }

    public String getComsubcontent() {
        return comsubcontent;
    }

    public void setComsubcontent(String comsubcontent) {
        this.comsubcontent = comsubcontent;
    }

    public String getComsubcreatetime() {
        return comsubcreatetime;
    }

    public void setComsubcreatetime(String comsubcreatetime) {
        this.comsubcreatetime = comsubcreatetime;
    }

    public String getRecavatar() {
        return recavatar;
    }

    public void setRecavatar(String recavatar) {
        this.recavatar = recavatar;
    }

    public Long getRecuserID() {
        return recuserID;
    }

    public void setRecuserID(Long recuserID) {
        this.recuserID = recuserID;
    }

    public String getRecuserName() {
        return recuserName;
    }

    public void setRecuserName(String recuserName) {
        this.recuserName = recuserName;
    }

    public String getSendavatar() {
        return sendavatar;
    }

    public void setSendavatar(String sendavatar) {
        this.sendavatar = sendavatar;
    }

    public Long getSenduserID() {
        return senduserID;
    }

    public void setSenduserID(Long senduserID) {
        this.senduserID = senduserID;
    }

    public String getSenduserName() {
        return senduserName;
    }

    public void setSenduserName(String senduserName) {
        this.senduserName = senduserName;
    }

}
