/*
 * One theme entry in a theme-list response, mapped key by key by Gson and exposed through getters
 * and setters that hold no logic of their own. Most values arrive as Strings, two flags as Boolean
 * and the two identifiers as Long. None of them is parsed, checked or defaulted here, so any field
 * can be null when its key is absent.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.idtheme;

import com.google.gson.annotations.SerializedName;

public class ThemeList {

    @SerializedName("control")
    private String mControl;
    /**
     * Kept as the raw string the JSON carries, and this class does no date parsing.
     */
    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("isokfree")
    private String mIsokfree;
    /**
     * Boxed Boolean: an absent key or a JSON null leaves null, so test it with Boolean.TRUE.equals
     * instead of unboxing it, which would throw a NullPointerException.
     */
    @SerializedName("isrecommend")
    private Boolean mIsrecommend;
    /**
     * "sort" is a String, so comparing it as text puts "10" before "9". Convert it to a number
     * first when numeric order is needed.
     */
    @SerializedName("sort")
    private String mSort;
    @SerializedName("status")
    private Boolean mStatus;
    /**
     * This is a Long, the same type as StyleList's ID. Compare boxed Longs with equals, because ==
     * checks identity outside the small cached range.
     */
    @SerializedName("styleID")
    private Long mStyleID;
    @SerializedName("styleName")
    private String mStyleName;
    @SerializedName("target")
    private String mTarget;
    @SerializedName("targettime")
    private String mTargettime;
    /**
     * The cover comes through as a single string, and nothing here checks its format.
     */
    @SerializedName("themeCover")
    private String mThemeCover;
    @SerializedName("themeID")
    private Long mThemeID;
    @SerializedName("themeName")
    private String mThemeName;
    /**
     * One String even though the key is plural; this class does not split it into several values.
     */
    @SerializedName("wallpaperUrls")
    private String mWallpaperUrls;

    /**
     * Gson matches this field by its annotation, so the accessor names getmSpecial and setmSpecial
     * have no effect on mapping.
     */
    @SerializedName("special")
    private String mSpecial;

    public String getmSpecial() {
        return mSpecial;
    }

    public void setmSpecial(String mSpecial) {
        this.mSpecial = mSpecial;
    }

    public String getControl() {
        return mControl;
    }

    public void setControl(String Control) {
        this.mControl = Control;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.mCreateTime = CreateTime;
    }

    public String getIsokfree() {
        return mIsokfree;
    }

    public void setIsokfree(String Isokfree) {
        this.mIsokfree = Isokfree;
    }

    public Boolean getIsrecommend() {
        return mIsrecommend;
    }

    public void setIsrecommend(Boolean Isrecommend) {
        this.mIsrecommend = Isrecommend;
    }

    public String getSort() {
        return mSort;
    }

    public void setSort(String Sort) {
        this.mSort = Sort;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean Status) {
        this.mStatus = Status;
    }

    public Long getStyleID() {
        return mStyleID;
    }

    public void setStyleID(Long StyleID) {
        this.mStyleID = StyleID;
    }

    public String getStyleName() {
        return mStyleName;
    }

    public void setStyleName(String StyleName) {
        this.mStyleName = StyleName;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String Target) {
        this.mTarget = Target;
    }

    public String getTargettime() {
        return mTargettime;
    }

    public void setTargettime(String Targettime) {
        this.mTargettime = Targettime;
    }

    public String getThemeCover() {
        return mThemeCover;
    }

    public void setThemeCover(String ThemeCover) {
        this.mThemeCover = ThemeCover;
    }

    public Long getThemeID() {
        return mThemeID;
    }

    public void setThemeID(Long ThemeID) {
        this.mThemeID = ThemeID;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public void setThemeName(String ThemeName) {
        this.mThemeName = ThemeName;
    }

    public String getWallpaperUrls() {
        return mWallpaperUrls;
    }

    public void setWallpaperUrls(String WallpaperUrls) {
        this.mWallpaperUrls = WallpaperUrls;
    }

}
