package com.syrorex.gaozhongapp.screenlocker.request.resp.times;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" object of ListArticleResp: one page of articles.
 */
public class Data {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        this.mData = data;
    }

}
