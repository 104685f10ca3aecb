/*
 * Gson model of a response envelope: the "Data" array becomes a list of this package's Datum and
 * "RequestMsg" the message text; a key absent from the JSON leaves its field null.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.artlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespArtList {

    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        mData = data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        mRequestMsg = requestMsg;
    }

}
