package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "Data" text of a refused post or comment, parsed: the sensitive words that refused it.
 */
public class BadWordBean {

    @SerializedName("Data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        mData = data;
    }
}
