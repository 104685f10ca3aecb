/*
 * One wallpaper entry in which Gson fills an ID, an original name, an original URL and the
 * "iscollect" value, all as Strings.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("ID")
    private String mID;
    @SerializedName("originalName")
    private String mOriginalName;
    @SerializedName("originalUrl")
    private String mOriginalUrl;

    /**
     * These accessors sit above the field they use, which Java allows. Field order in the source
     * does not change how Gson maps the key.
     */
    public String getmIscollect() {
        return mIscollect;
    }

    public void setmIscollect(String mIscollect) {
        this.mIscollect = mIscollect;
    }

    /**
     * Kept as a String rather than a Boolean, so any check on it is a string comparison, and it is
     * null when the key is absent.
     */
    @SerializedName("iscollect")
    private String mIscollect;



    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public String getOriginalName() {
        return mOriginalName;
    }

    public void setOriginalName(String OriginalName) {
        this.mOriginalName = OriginalName;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public void setOriginalUrl(String OriginalUrl) {
        this.mOriginalUrl = OriginalUrl;
    }

}
