/*
 * Gson binding for the totals payload: grandtime stays a raw string, while grandtotal is a boxed
 * Long.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.totalcount;

import com.google.gson.annotations.SerializedName;

public class Data {


    @SerializedName("grandtime")
    private String mGrandtime;
    /**
     * Null when the key is missing, so unboxing it to long would throw NullPointerException.
     */
    @SerializedName("grandtotal")
    private Long mGrandtotal;

    public String getGrandtime() {
        return mGrandtime;
    }

    public void setGrandtime(String grandtime) {
        mGrandtime = grandtime;
    }

    public Long getGrandtotal() {
        return mGrandtotal;
    }

    public void setGrandtotal(Long grandtotal) {
        mGrandtotal = grandtotal;
    }
}
