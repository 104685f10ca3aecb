/*
 * Holds one banner entry that Gson builds from four string keys, two of them ending in an
 * upper-case URL that must match the JSON exactly. The class offers only field access and a debug
 * toString.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.banner;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("jumpID")
    private String mJumpID;
    /**
     * jumpType and jumpID are kept as strings even if the server sends numbers, so comparisons
     * against them must be textual.
     */
    @SerializedName("jumpType")
    private String mJumpType;
    @SerializedName("mapimgURL")
    private String mMapimgURL;
    @SerializedName("URL")
    private String mURL;

    public String getJumpID() {
        return mJumpID;
    }

    public void setJumpID(String jumpID) {
        mJumpID = jumpID;
    }

    public String getJumpType() {
        return mJumpType;
    }

    public void setJumpType(String jumpType) {
        mJumpType = jumpType;
    }

    public String getMapimgURL() {
        return mMapimgURL;
    }

    public void setMapimgURL(String mapimgURL) {
        mMapimgURL = mapimgURL;
    }

    public String getURL() {
        return mURL;
    }

    public void setURL(String URL) {
        mURL = URL;
    }

    @Override
    public String toString() {
        return "Data{" +
                "mJumpID='" + mJumpID + '\'' +
                ", mJumpType='" + mJumpType + '\'' +
                ", mMapimgURL='" + mMapimgURL + '\'' +
                ", mURL='" + mURL + '\'' +
                '}';
    }
}
