/*
 * Holds one record of two strings that Gson reads from the insName and inspirational keys; each
 * stays null when its key is absent, and there is no toString override.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup;

import com.google.gson.annotations.SerializedName;

public class Datum {
    @SerializedName("insName")
    private String mInsName;
    @SerializedName("inspirational")
    private String mInspirational;

    public String getInsName() {
        return mInsName;
    }

    public void setInsName(String insName) {
        mInsName = insName;
    }

    public String getInspirational() {
        return mInspirational;
    }

    public void setInspirational(String inspirational) {
        mInspirational = inspirational;
    }
}
