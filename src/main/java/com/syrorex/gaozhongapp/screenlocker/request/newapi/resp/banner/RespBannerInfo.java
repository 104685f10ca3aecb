/*
 * Gson fills this from a JSON object whose "Data" array holds elements of this package's Data type
 * and whose "RequestMsg" is text; check getData for null before iterating.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.banner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespBannerInfo {

    @SerializedName("Data")
    private List<Data> mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public List<Data> getData() {
        return mData;
    }

    public void setData(List<Data> data) {
        mData = data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        mRequestMsg = requestMsg;
    }

}
