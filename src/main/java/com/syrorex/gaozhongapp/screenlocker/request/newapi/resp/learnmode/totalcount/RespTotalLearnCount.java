/*
 * Top-level Gson binding for the total-count response, wrapping a Data payload under the
 * capitalised key Data next to a RequestMsg string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.totalcount;

import com.google.gson.annotations.SerializedName;

public class RespTotalLearnCount {


    /**
     * Null if the response carries no Data key.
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
