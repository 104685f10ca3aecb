/*
 * Holds the "Data" object of a theme-list response, in which Gson fills one list of styles and one
 * list of themes.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.idtheme;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * JSON keys are case-sensitive: "styleList" starts lowercase and "ThemeList" starts uppercase,
     * so each must match the incoming JSON exactly or its list stays null.
     */
    @SerializedName("styleList")
    private List<StyleList> mStyleList;
    @SerializedName("ThemeList")
    private List<ThemeList> mThemeList;

    public List<StyleList> getStyleList() {
        return mStyleList;
    }

    public void setStyleList(List<StyleList> StyleList) {
        this.mStyleList = StyleList;
    }

    public List<ThemeList> getThemeList() {
        return mThemeList;
    }

    public void setThemeList(List<ThemeList> ThemeList) {
        this.mThemeList = ThemeList;
    }

}
