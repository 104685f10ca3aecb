/*
 * Gson model for the guide URL reply, where "Data" is a single string rather than an object or
 * list, and "RequestMsg" sits beside it.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.guideurl;

import com.google.gson.annotations.SerializedName;

public class RespGuideUrl {

    /**
     * Stays null if the reply has no "Data" key, so callers should check it before using the value
     * as a URL.
     */
    @SerializedName("Data")
    private String mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        mRequestMsg = requestMsg;
    }

}
