/*
 * Holds a response whose Data and RequestMsg keys both decode to plain strings, matched
 * case-sensitively by Gson.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp;

import com.google.gson.annotations.SerializedName;

public class RespCommonMessage {
    /**
     * Because this field is a String, a Data value that arrives as a JSON object or array makes
     * the Gson parse fail.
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

    /**
     * Concatenates both fields for logging; a null field prints as null.
     */
    @Override
    public String toString() {
        return "RespCommonMessage{" +
                "mData='" + mData + '\'' +
                ", mRequestMsg='" + mRequestMsg + '\'' +
                '}';
    }
}
