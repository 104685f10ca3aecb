/*
 * One top-level comment in a detail list, with author fields, text, images, counts and a list of
 * SubPingLun replies. The fields carry @Expose and no @SerializedName, so Gson matches JSON keys
 * to field names exactly, including case. @Expose only has an effect when the Gson instance
 * excludes unannotated fields. Data holds a list of these comments, and RespItemDetailRes wraps
 * that Data.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Comlist {

    @Expose
    private String avatar;
    /**
     * comID and the other numeric fields are boxed Longs. They stay null when their key is
     * missing, so callers must null-check them before unboxing.
     */
    @Expose
    private Long comID;
    @Expose
    private Long comcount;
    /**
     * commentImg and commenttheImg are separate keys. Each fills only the field whose name it
     * matches exactly.
     */
    @Expose
    private String commentImg;
    @Expose
    private String commenttheImg;
    @Expose
    private Long comsubcount;
    @Expose
    private String content;
    @Expose
    private String createtime;
    @Expose
    private Long ispraise;
    @Expose
    private Long parentID;
    @Expose
    private Long praise;
    /**
     * Replies are parsed into SubPingLun objects, and the list is null rather than empty when the
     * key is absent. comsubcount is read from its own key, so nothing here keeps it equal to the
     * list size.
     */
    @Expose
    private List<SubPingLun> subPingLun;
    @Expose
    private Long userID;
    @Expose
    private String userName;

    public Long getIspraise() {
        return ispraise;
    }

    public void setIspraise(Long ispraise) {
        this.ispraise = ispraise;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getComID() {
        return comID;
    }

    public void setComID(Long comID) {
        this.comID = comID;
    }

    public Long getComcount() {
        return comcount;
    }

    public void setComcount(Long comcount) {
        this.comcount = comcount;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    public String getCommenttheImg() {
        return commenttheImg;
    }

    public void setCommenttheImg(String commenttheImg) {
        this.commenttheImg = commenttheImg;
    }

    public Long getComsubcount() {
        return comsubcount;
    }

    public void setComsubcount(Long comsubcount) {
        this.comsubcount = comsubcount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public Long getParentID() {
        return parentID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public Long getPraise() {
        return praise;
    }

    public void setPraise(Long praise) {
        this.praise = praise;
    }

    public List<SubPingLun> getSubPingLun() {
        return subPingLun;
    }

    public void setSubPingLun(List<SubPingLun> subPingLun) {
        this.subPingLun = subPingLun;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
