/*
 * Gson envelope whose "Data" array fills a list of this package's Datum (account id and phone) and
 * whose "RequestMsg" fills a string. Its list accessors are named getmData and setmData.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespLoginDetails {

    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public List<Datum> getmData() {
        return mData;
    }

    public void setmData(List<Datum> data) {
        mData = data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        mRequestMsg = requestMsg;
    }

}
