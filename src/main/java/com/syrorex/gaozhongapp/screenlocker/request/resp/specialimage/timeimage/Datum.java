package com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.timeimage;

import com.google.gson.annotations.SerializedName;

/**
 * Same shape as the splash-image Datum but without specialdate. Gson ignores that key if a
 * response sends it.
 */
public class Datum {

    @SerializedName("text")
    private String mText;
    @SerializedName("URL")
    private String mURL;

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
