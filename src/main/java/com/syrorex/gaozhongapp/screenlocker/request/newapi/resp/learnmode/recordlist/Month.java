/*
 * Gson binding holding a single string read from the sorttime key; it is left null when the key is
 * absent.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist;

import com.google.gson.annotations.SerializedName;

public class Month {

    @SerializedName("sorttime")
    private String mSorttime;

    public String getSorttime() {
        return mSorttime;
    }

    public void setSorttime(String sorttime) {
        mSorttime = sorttime;
    }
}
