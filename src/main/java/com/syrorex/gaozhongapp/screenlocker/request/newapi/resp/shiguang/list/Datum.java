/*
 * Holds one list entry that Gson maps from a JSON object, with twenty-seven keys bound to fields
 * through @SerializedName and read or replaced through getter and setter pairs. The class
 * implements Serializable, so a whole entry can be written and restored with Java serialization,
 * and toString prints every field. Values pass through unchanged: counts, IDs and flags arrive as
 * boxed Long or Boolean, and text and times as String. Any key the JSON lacks leaves its field
 * null.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization needs every field to be serializable, and String, Long and Boolean are. No
 * serialVersionUID is declared, so the JVM computes one from the class structure. Adding, removing
 * or retyping a field therefore changes that value, and previously serialized copies then fail to
 * read back with InvalidClassException.
 */
public class Datum implements Serializable{

    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("comID")
    private Long mComID;
    @SerializedName("comcontent")
    private String mComcontent;
    /**
     * commentCount, compraise, postpraise and praisecount are separate Long fields, each filled
     * only from its own key. Nothing here keeps them consistent with one another or with the flag
     * fields.
     */
    @SerializedName("commentCount")
    private Long mCommentCount;
    @SerializedName("compraise")
    private Long mCompraise;
    @SerializedName("comuserID")
    private Long mComuserID;
    @SerializedName("comuserName")
    private String mComuserName;
    /**
     * createTime and updateTime hold the response's strings as they are and are never parsed in
     * this class.
     */
    @SerializedName("createTime")
    private String mCreateTime;
    /**
     * isPublic and status are Boolean, while isTop, ispraise, iscollect and isvip are Long. The
     * JSON must therefore send true/false for the first group and numbers for the second. A value
     * Gson cannot convert to the declared type makes the whole fromJson call throw
     * JsonSyntaxException.
     */
    @SerializedName("isPublic")
    private Boolean mIsPublic;
    @SerializedName("isTop")
    private Long mIsTop;
    @SerializedName("learnLength")
    private Long mLearnLength;
    @SerializedName("postDesc")
    private String mPostDesc;
    @SerializedName("postID")
    private Long mPostID;
    @SerializedName("postImg")
    private String mPostImg;
    @SerializedName("postName")
    private String mPostName;
    @SerializedName("postpraise")
    private Long mPostpraise;
    @SerializedName("postsorc")
    private Long mPostsorc;
    @SerializedName("posttheImg")
    private String mPosttheImg;
    @SerializedName("praisecount")
    private Long mPraisecount;
    @SerializedName("sex")
    private Long mSex;
    @SerializedName("status")
    private Boolean mStatus;
    @SerializedName("updateTime")
    private String mUpdateTime;
    @SerializedName("userID")
    private Long mUserID;
    @SerializedName("userName")
    private String mUserName;
    /**
     * The field name mispraise differs from its key ispraise. Gson goes by the annotation, so
     * renaming the field leaves parsing intact, but editing the key string changes which JSON
     * value lands here.
     */
    @SerializedName("ispraise")
    private Long mispraise;
    @SerializedName("iscollect")
    private Long miscollect;
    @SerializedName("isvip")
    private Long mIsvip;

    /**
     * These accessors keep the field names as they stand (getMispraise, getMiscollect, getmIsvip),
     * unlike the others, which drop the m prefix. Gson does not use accessors, so renaming them
     * only affects callers.
     */
    public Long getMispraise() {
        return mispraise;
    }

    public void setMispraise(Long mispraise) {
        this.mispraise = mispraise;
    }

    public Long getMiscollect() {
        return miscollect;
    }

    public void setMiscollect(Long miscollect) {
        this.miscollect = miscollect;
    }

    public Long getmIsvip() {
        return mIsvip;
    }

    public void setmIsvip(Long mIsvip) {
        this.mIsvip = mIsvip;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public Long getComID() {
        return mComID;
    }

    public void setComID(Long mComID) {
        this.mComID = mComID;
    }

    public String getComcontent() {
        return mComcontent;
    }

    public void setComcontent(String mComcontent) {
        this.mComcontent = mComcontent;
    }

    public Long getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(Long mCommentCount) {
        this.mCommentCount = mCommentCount;
    }

    public Long getCompraise() {
        return mCompraise;
    }

    public void setCompraise(Long mCompraise) {
        this.mCompraise = mCompraise;
    }

    public Long getComuserID() {
        return mComuserID;
    }

    public void setComuserID(Long mComuserID) {
        this.mComuserID = mComuserID;
    }

    public String getComuserName() {
        return mComuserName;
    }

    public void setComuserName(String mComuserName) {
        this.mComuserName = mComuserName;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public Boolean getIsPublic() {
        return mIsPublic;
    }

    public void setIsPublic(Boolean mIsPublic) {
        this.mIsPublic = mIsPublic;
    }

    public Long getIsTop() {
        return mIsTop;
    }

    public void setIsTop(Long mIsTop) {
        this.mIsTop = mIsTop;
    }

    public Long getLearnLength() {
        return mLearnLength;
    }

    public void setLearnLength(Long mLearnLength) {
        this.mLearnLength = mLearnLength;
    }

    public String getPostDesc() {
        return mPostDesc;
    }

    public void setPostDesc(String mPostDesc) {
        this.mPostDesc = mPostDesc;
    }

    public Long getPostID() {
        return mPostID;
    }

    public void setPostID(Long mPostID) {
        this.mPostID = mPostID;
    }

    public String getPostImg() {
        return mPostImg;
    }

    public void setPostImg(String mPostImg) {
        this.mPostImg = mPostImg;
    }

    public String getPostName() {
        return mPostName;
    }

    public void setPostName(String mPostName) {
        this.mPostName = mPostName;
    }

    public Long getPostpraise() {
        return mPostpraise;
    }

    public void setPostpraise(Long mPostpraise) {
        this.mPostpraise = mPostpraise;
    }

    public Long getPostsorc() {
        return mPostsorc;
    }

    public void setPostsorc(Long mPostsorc) {
        this.mPostsorc = mPostsorc;
    }

    public String getPosttheImg() {
        return mPosttheImg;
    }

    public void setPosttheImg(String mPosttheImg) {
        this.mPosttheImg = mPosttheImg;
    }

    public Long getPraisecount() {
        return mPraisecount;
    }

    public void setPraisecount(Long mPraisecount) {
        this.mPraisecount = mPraisecount;
    }

    public Long getSex() {
        return mSex;
    }

    public void setSex(Long mSex) {
        this.mSex = mSex;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean mStatus) {
        this.mStatus = mStatus;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public Long getUserID() {
        return mUserID;
    }

    public void setUserID(Long mUserID) {
        this.mUserID = mUserID;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }


    /**
     * Builds the text by plain concatenation, so a null field prints as null and string fields
     * appear in single quotes. For example, a missing avatar gives mAvatar='null', but a missing
     * comID gives mComID=null. A new field shows up here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "mAvatar='" + mAvatar + '\'' +
                ", mComID=" + mComID +
                ", mComcontent='" + mComcontent + '\'' +
                ", mCommentCount=" + mCommentCount +
                ", mCompraise=" + mCompraise +
                ", mComuserID=" + mComuserID +
                ", mComuserName='" + mComuserName + '\'' +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", mIsPublic=" + mIsPublic +
                ", mIsTop=" + mIsTop +
                ", mLearnLength=" + mLearnLength +
                ", mPostDesc='" + mPostDesc + '\'' +
                ", mPostID=" + mPostID +
                ", mPostImg='" + mPostImg + '\'' +
                ", mPostName='" + mPostName + '\'' +
                ", mPostpraise=" + mPostpraise +
                ", mPostsorc=" + mPostsorc +
                ", mPosttheImg='" + mPosttheImg + '\'' +
                ", mPraisecount=" + mPraisecount +
                ", mSex=" + mSex +
                ", mStatus=" + mStatus +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mUserID=" + mUserID +
                ", mUserName='" + mUserName + '\'' +
                ", mispraise=" + mispraise +
                ", miscollect=" + miscollect +
                ", mIsvip=" + mIsvip +
                '}';
    }
}
