/*
 * Top-level Gson binding for the order-info response, wrapping a Data payload from the same
 * package next to a RequestMsg string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.ali;

import com.google.gson.annotations.SerializedName;

public class RespAliORderInfo {

    /**
     * Null when the response has no Data key.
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
