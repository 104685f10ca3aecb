package com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo;

import com.google.gson.annotations.SerializedName;

public class RespLockScuTime {

    /**
     * Keys here start with a capital letter and matching is case-sensitive, so a response that
     * sends "data" leaves mData null.
     */
    @SerializedName("Data")
    private Data mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    /**
     * @return The data
     */
    public Data getData() {
        return mData;
    }

    /**
     * @param data The Data
     */
    public void setData(Data data) {
        this.mData = data;
    }

    /**
     * @return The requestMsg
     */
    public String getRequestMsg() {
        return mRequestMsg;
    }

    /**
     * @param requestMsg The RequestMsg
     */
    public void setRequestMsg(String requestMsg) {
        this.mRequestMsg = requestMsg;
    }

}
