/*
 * A music list item with a name and a URL, both plain strings filled by Gson from "musicName" and
 * "musicURL". The field declarations sit below some methods, which has no effect on how Gson maps
 * them.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.musiclist;

import com.google.gson.annotations.SerializedName;

public class Datum {

    public String getMusicName() {
        return mMusicName;
    }

    public void setMusicName(String musicName) {
        mMusicName = musicName;
    }

    /**
     * Prints both fields in quotes, so a null URL shows as 'null' and looks the same as the
     * literal text null.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "mMusicName='" + mMusicName + '\'' +
                ", mMusicURL='" + mMusicURL + '\'' +
                '}';
    }

    @SerializedName("musicName")
    private String mMusicName;
    @SerializedName("musicURL")
    private String mMusicURL;

    public String getMusicURL() {
        return mMusicURL;
    }

    public void setMusicURL(String musicURL) {
        mMusicURL = musicURL;
    }

}
