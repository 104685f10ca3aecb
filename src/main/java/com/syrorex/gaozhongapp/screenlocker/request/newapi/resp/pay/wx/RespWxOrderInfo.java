/*
 * Top-level wx order response. Gson puts the "Data" object into the wx Data type and "RequestMsg"
 * into a string. Neither class here is Serializable.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.wx;

import com.google.gson.annotations.SerializedName;

public class RespWxOrderInfo {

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
