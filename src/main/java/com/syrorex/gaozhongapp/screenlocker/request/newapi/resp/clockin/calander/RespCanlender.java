/*
 * Top-level Gson model of the check-in calendar reply: the "Data" object is parsed into a Data
 * instance and "RequestMsg" is kept as raw text.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander;

import com.google.gson.annotations.SerializedName;

public class RespCanlender {

    /**
     * The JSON key is capitalised "Data", so a lowercase "data" key would leave this field null.
     */
    @SerializedName("Data")
    private Data mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        mRequestMsg = requestMsg;
    }
}
