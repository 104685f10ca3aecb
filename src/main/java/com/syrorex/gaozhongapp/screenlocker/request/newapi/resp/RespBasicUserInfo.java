/*
 * Wraps a user-info response that Gson decodes: the capitalised Data key holds an array of this
 * package's Datum records, and RequestMsg holds a message string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespBasicUserInfo {
    /**
     * Null when the Data key is missing or null, so check before iterating.
     */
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

    @Override
    public String toString() {
        return "RespBasicUserInfo{" +
                "mData=" + mData +
                ", mRequestMsg='" + mRequestMsg + '\'' +
                '}';
    }
}
