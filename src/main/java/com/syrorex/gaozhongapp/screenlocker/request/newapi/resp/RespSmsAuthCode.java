/*
 * Same two-string shape as RespCommonMessage: Gson maps the capitalised Data and RequestMsg keys,
 * leaving either null when its key is absent. There is no toString, so printing shows only the
 * class name and hash.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp;

import com.google.gson.annotations.SerializedName;

public class RespSmsAuthCode {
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
