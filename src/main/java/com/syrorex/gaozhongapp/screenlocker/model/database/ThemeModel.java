/*
 * Holds one row of the theme table as a DBFlow BaseModel. ThemeModel_Table reads and writes every
 * field here through the getters and setters when saving, updating, deleting or loading. themeId
 * is the auto-increment key the database assigns. userModel is stored only as a foreign-key id.
 */
package com.syrorex.gaozhongapp.screenlocker.model.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 主题数据表
 */

public class ThemeModel extends BaseModel {
    /**
     * The database assigns this on insert, and ThemeModel_Table.updateAutoIncrement writes it
     * back. While it is 0 or below, exists() reports false without querying, so a new instance
     * left at the default 0 is treated as unsaved.
     */
    private int themeId;                             //主题id
    private int pos;                                 //ViewPager当前位置
    private int drawableID;                         //主题背景
    private String themeName;                       //主题名称
    /**
     * Stored in an INTEGER column as 1 or 0. A NULL or missing column loads as false.
     */
    private boolean isActive;                       //主题是否生效
    private String backUrl;                        //背景URL
    private String previewUrl;                         //预览URL
    /**
     * An int, unlike previewUrl, so it is bound with bindLong into an INTEGER column rather than
     * as text.
     */
    private int previewDrawable;                        //预览drawable_URI
    private String countTimeType;                   //计数器类型
    private String themeRouterpath;                 //跳转页面路径
    private String targetTitle;                     //计数器标题
    private String targetContent;                   //计数器内容
    private String targetDate;                      //开始计数日期
    /**
     * Persisted only as its id in the userModel_id column. A null value writes NULL. After
     * loading, this holds a new UserModel whose only set field is the id, or null when the column
     * was NULL.
     */
    private UserModel userModel;            //用户外键

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getCountTimeType() {
        return countTimeType;
    }

    public void setCountTimeType(String countTimeType) {
        this.countTimeType = countTimeType;
    }

    public String getThemeRouterpath() {
        return themeRouterpath;
    }

    public void setThemeRouterpath(String themeRouterpath) {
        this.themeRouterpath = themeRouterpath;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public int getPreviewDrawable() {
        return previewDrawable;
    }

    public void setPreviewDrawable(int previewDrawable) {
        this.previewDrawable = previewDrawable;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * pos and drawableID are left out of this text even though they are persisted. userModel is
     * concatenated through its own toString, and becomes the text "null" when absent.
     */
    @Override
    public String toString() {
        return "ThemeModel{" +
                "themeId=" + themeId +
                ", themeName='" + themeName + '\'' +
                ", isActive=" + isActive +
                ", backUrl='" + backUrl + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", previewDrawable='" + previewDrawable + '\'' +
                ", countTimeType='" + countTimeType + '\'' +
                ", themeRouterpath='" + themeRouterpath + '\'' +
                ", targetTitle='" + targetTitle + '\'' +
                ", targetContent='" + targetContent + '\'' +
                ", targetDate='" + targetDate + '\'' +
                ", userModel=" + userModel +
                '}';
    }
}
