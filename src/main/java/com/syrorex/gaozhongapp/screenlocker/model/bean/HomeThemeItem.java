/*
 * Holds the values for one home-screen background theme entry as a Serializable bean, so it can be
 * passed whole between components. All state is set through the ten-argument constructor, except
 * previewUri, which only its setter fills. Of the ten constructor-set fields, only control, target
 * and targetTime lack setters. The rest can be changed afterwards.
 */
package com.syrorex.gaozhongapp.screenlocker.model.bean;

import java.io.Serializable;

/**
 * 首页背景主题item
 *
 */

public class HomeThemeItem implements Serializable {
    String ivBackID;
    boolean isCheck;
    String itemTitle;
    String charging;
    String styleTitle;
    /**
     * control, target and targetTime are final and have getters only, so they keep the
     * constructor's values for the life of the object.
     */
    private final String control;

    private String themeID;

    public String getTarget() {
        return target;
    }

    private final String target;//目标内容

    private final String targetTime;//目标内容开始
    private String spDis;
    public String getTargetTime() {
        return targetTime;
    }


    /**
     * Eight of the ten arguments are Strings, so swapping two of them still compiles. Also note
     * the order differs from the field order: spDis comes before target and targetTime.
     */
    public HomeThemeItem(String ivBackID, boolean isCheck, String itemTitle, String charging, String styleTitle, String control, String themeID, String spDis, String target, String targetTime) {
        this.ivBackID = ivBackID;
        this.isCheck = isCheck;
        this.itemTitle = itemTitle;
        this.charging = charging;
        this.styleTitle = styleTitle;
        this.control = control;
        this.themeID = themeID;
        this.spDis = spDis;
        this.target = target;
        this.targetTime = targetTime;
    }

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public String getControl() {
        return control;
    }

    public String getStyleTitle() {
        return styleTitle;
    }

    public void setStyleTitle(String styleTitle) {
        this.styleTitle = styleTitle;
    }
    /**
     * previewUri is not a constructor argument, so it stays null until setPreviewUri is called.
     */
    String previewUri;

    public String getPreviewUri() {
        return previewUri;
    }

    public void setPreviewUri(String previewUri) {
        this.previewUri = previewUri;
    }

    public String getIvBackID() {
        return ivBackID;
    }

    public void setIvBackID(String ivBackID) {
        this.ivBackID = ivBackID;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getCharging() {
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public String getSpDis() {
        return spDis;
    }

    public void setSpDis(String spDis) {
        this.spDis = spDis;
    }
}
