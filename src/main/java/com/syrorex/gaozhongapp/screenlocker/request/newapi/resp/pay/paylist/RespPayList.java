/*
 * Top-level pay-list response. Gson reads "Data" into the paylist Data type and "RequestMsg" as a
 * plain string, and every nested type is Serializable, so the whole tree can be serialized.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespPayList implements Serializable {

    @SerializedName("Data")
    private Data mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public Data getData() {
        return mData;
    }

    public void setData(Data Data) {
        this.mData = Data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String RequestMsg) {
        this.mRequestMsg = RequestMsg;
    }
}
