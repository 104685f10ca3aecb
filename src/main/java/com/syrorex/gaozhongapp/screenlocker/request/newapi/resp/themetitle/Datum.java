/*
 * Style title entry mapped by Gson and marked Serializable so it can go through Java object
 * serialization. Unlike StyleList, its "ID" arrives as a String rather than a Long.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable{

    @SerializedName("ID")
    private String mID;
    @SerializedName("styleName")
    private String mStyleName;

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public String getStyleName() {
        return mStyleName;
    }

    public void setStyleName(String StyleName) {
        this.mStyleName = StyleName;
    }

}
