/*
 * Wraps a Gson-parsed response whose Data key is a single string, not the array used by
 * RespRecThemeList, next to a RequestMsg string. Both are null when absent.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist;

import com.google.gson.annotations.SerializedName;

public class RespThemeBackUrlList {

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
