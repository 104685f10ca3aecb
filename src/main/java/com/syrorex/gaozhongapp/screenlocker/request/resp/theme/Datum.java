/*
 * Carries one theme entry, an abbreviation string and a theme string, which Gson fills from the
 * keys named in @SerializedName; ThemeListResp holds a list of these.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.theme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a ThemeListResp, itself Serializable, can be serialized together with its
 * entries.
 */
public class Datum implements Serializable {

    @SerializedName("abbreviation")
    private String mAbbreviation;
    @SerializedName("theme")
    private String mTheme;

    /**
     * @return The abbreviation
     */
    public String getAbbreviation() {
        return mAbbreviation;
    }

    /**
     * @param abbreviation The abbreviation
     */
    public void setAbbreviation(String abbreviation) {
        this.mAbbreviation = abbreviation;
    }

    /**
     * @return The theme
     */
    public String getTheme() {
        return mTheme;
    }

    /**
     * @param theme The theme
     */
    public void setTheme(String theme) {
        this.mTheme = theme;
    }

}
