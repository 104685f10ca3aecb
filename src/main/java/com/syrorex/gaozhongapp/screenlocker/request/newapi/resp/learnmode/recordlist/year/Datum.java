/*
 * Gson binding with the same single sorttime string as Month, kept in this package as its own
 * type.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.year;

import com.google.gson.annotations.SerializedName;

public class Datum {


    @SerializedName("sorttime")
    private String mSorttime;

    public String getSorttime() {
        return mSorttime;
    }

    public void setSorttime(String sorttime) {
        mSorttime = sorttime;
    }
}
