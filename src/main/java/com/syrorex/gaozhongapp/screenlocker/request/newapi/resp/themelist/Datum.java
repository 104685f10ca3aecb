/*
 * Holds one theme entry that Gson maps from a JSON object: fifteen keys, including themeID,
 * themeName, themeCover, styleID and wallpaperUrls, are bound through @SerializedName to fields
 * read and written by getter and setter pairs. Apart from the two Boolean keys isokfree and
 * isrecommend, every value is kept as a String, including IDs, sort, status and times.
 * Numeric-looking values therefore arrive as text, and nothing here converts or checks them.
 * RespRecThemeList carries a list of these as its Data.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("control")
    private String mControl;
    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("isokfree")
    private Boolean mIsokfree;
    @SerializedName("isrecommend")
    private Boolean mIsrecommend;
    /**
     * sort is text, so ordering entries by it with String comparison puts "10" before "2".
     */
    @SerializedName("sort")
    private String mSort;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("styleID")
    private String mStyleID;
    @SerializedName("styleName")
    private String mStyleName;
    @SerializedName("target")
    private String mTarget;
    @SerializedName("targettime")
    private String mTargettime;
    @SerializedName("themeID")
    private String mThemeID;
    @SerializedName("themeCover")
    private String mThemeCover;
    @SerializedName("themeName")
    private String mThemeName;
    /**
     * wallpaperUrls holds a single String even though the key is plural, and this class does not
     * split it.
     */
    @SerializedName("wallpaperUrls")
    private String mWallpaperUrls;
    @SerializedName("special")
    private String mSpecial;

    /**
     * Prints all fifteen fields by concatenation, with a missing string field shown as 'null'. The
     * themeID value appears under the label mThemID.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "mControl='" + mControl + '\'' +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", mIsokfree=" + mIsokfree +
                ", mIsrecommend=" + mIsrecommend +
                ", mSort='" + mSort + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mStyleID='" + mStyleID + '\'' +
                ", mStyleName='" + mStyleName + '\'' +
                ", mTarget='" + mTarget + '\'' +
                ", mTargettime='" + mTargettime + '\'' +
                ", mThemID='" + mThemeID + '\'' +
                ", mThemeCover='" + mThemeCover + '\'' +
                ", mThemeName='" + mThemeName + '\'' +
                ", mWallpaperUrls='" + mWallpaperUrls + '\'' +
                ", mSpecial='" + mSpecial + '\'' +
                '}';
    }

    /**
     * getmSpecial and setmSpecial keep the field's m prefix, unlike the other accessors. Gson
     * binds the special key through the field, so these names do not affect parsing.
     */
    public String getmSpecial() {
        return mSpecial;
    }

    public void setmSpecial(String mSpecial) {
        this.mSpecial = mSpecial;
    }
    public String getControl() {
        return mControl;
    }

    public void setControl(String mControl) {
        this.mControl = mControl;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    /**
     * The Boolean getters return null when the key was absent, so unboxing them directly in a
     * condition throws NullPointerException. Boolean.TRUE.equals treats a missing value as false.
     */
    public Boolean getIsokfree() {
        return mIsokfree;
    }

    public void setIsokfree(Boolean mIsokfree) {
        this.mIsokfree = mIsokfree;
    }

    public Boolean getIsrecommend() {
        return mIsrecommend;
    }

    public void setIsrecommend(Boolean mIsrecommend) {
        this.mIsrecommend = mIsrecommend;
    }

    public String getSort() {
        return mSort;
    }

    public void setSort(String mSort) {
        this.mSort = mSort;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getStyleID() {
        return mStyleID;
    }

    public void setStyleID(String mStyleID) {
        this.mStyleID = mStyleID;
    }

    public String getStyleName() {
        return mStyleName;
    }

    public void setStyleName(String mStyleName) {
        this.mStyleName = mStyleName;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String mTarget) {
        this.mTarget = mTarget;
    }

    public String getTargettime() {
        return mTargettime;
    }

    public void setTargettime(String mTargettime) {
        this.mTargettime = mTargettime;
    }

    /**
     * getThemID and setThemID read and write the field bound to the themeID key.
     */
    public String getThemID() {
        return mThemeID;
    }

    public void setThemID(String mThemeID) {
        this.mThemeID = mThemeID;
    }

    public String getThemeCover() {
        return mThemeCover;
    }

    public void setThemeCover(String mThemeCover) {
        this.mThemeCover = mThemeCover;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public void setThemeName(String mThemeName) {
        this.mThemeName = mThemeName;
    }

    public String getWallpaperUrls() {
        return mWallpaperUrls;
    }

    public void setWallpaperUrls(String mWallpaperUrls) {
        this.mWallpaperUrls = mWallpaperUrls;
    }

}
