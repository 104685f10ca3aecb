/*
 * Gson model holding one "URL" string from a JSON element; the field stays null when the key is
 * missing.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnbackurl;

import com.google.gson.annotations.SerializedName;

/**
 * One background image of the countdown screen.
 */
public class Datum {

    @SerializedName("URL")
    private String mURL;

    public String getURL() {
        return mURL;
    }

    public void setURL(String URL) {
        mURL = URL;
    }

}
