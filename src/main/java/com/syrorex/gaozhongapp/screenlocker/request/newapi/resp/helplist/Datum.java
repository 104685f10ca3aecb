/*
 * One help list entry as parsed by Gson, holding a name, the "helpcon" text, the entry ID and the
 * user ID. All four are strings copied from the matching JSON keys with no conversion.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.helplist;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("helpName")
    private String mHelpName;
    @SerializedName("helpcon")
    private String mHelpcon;
    /**
     * Kept as a String, so a numeric JSON ID is also accepted here and compared as text rather
     * than as a number.
     */
    @SerializedName("ID")
    private String mID;
    @SerializedName("userID")
    private String mUserID;

    public String getHelpName() {
        return mHelpName;
    }

    public void setHelpName(String helpName) {
        mHelpName = helpName;
    }

    public String getHelpcon() {
        return mHelpcon;
    }

    public void setHelpcon(String helpcon) {
        mHelpcon = helpcon;
    }

    public String getID() {
        return mID;
    }

    public void setID(String iD) {
        mID = iD;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

}
