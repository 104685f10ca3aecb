/*
 * Wraps a Gson-parsed response whose Data key holds a JSON array of theme Datum objects and whose
 * RequestMsg key holds a message string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespRecThemeList {

    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    /**
     * Returns the stored list itself, so changes a caller makes show in this response. The result
     * is null if Data was missing.
     */
    public List<Datum> getData() {
        return mData;
    }


    @Override
    public String toString() {
        return "RespRecThemeList{" +
                "mData=" + mData +
                ", mRequestMsg='" + mRequestMsg + '\'' +
                '}';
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

}
