package com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.splashimage;

import com.google.gson.annotations.SerializedName;

/**
 * The timeimage Datum has the same simple name and lacks only specialdate. Importing that one
 * instead drops specialdate without any error.
 */
public class Datum {

    @SerializedName("specialdate")
    private String mSpecialdate;
    @SerializedName("text")
    private String mText;
    /**
     * The key is the upper-case "URL".
     */
    @SerializedName("URL")
    private String mURL;

    /**
     * @return The specialdate
     */
    public String getSpecialdate() {
        return mSpecialdate;
    }

    /**
     * @param specialdate The specialdate
     */
    public void setSpecialdate(String specialdate) {
        this.mSpecialdate = specialdate;
    }

    /**
     * @return The text
     */
    public String getText() {
        return mText;
    }

    /**
     * @param text The text
     */
    public void setText(String text) {
        this.mText = text;
    }

    /**
     * @return The URL
     */
    public String getURL() {
        return mURL;
    }

    /**
     * @param URL The URL
     */
    public void setURL(String URL) {
        this.mURL = URL;
    }

}
