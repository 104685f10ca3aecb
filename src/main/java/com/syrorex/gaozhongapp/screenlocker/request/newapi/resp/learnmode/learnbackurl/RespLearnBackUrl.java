/*
 * Gson envelope for the learn-back-URL reply, with a "Data" array turned into a list of this
 * package's Datum objects and a "RequestMsg" string. Its toString is meant for logging the whole
 * parsed reply.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnbackurl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespLearnBackUrl {

    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    /**
     * The list part is printed through List.toString, which calls each element's own toString, and
     * a null list prints as "null".
     */
    @Override
    public String toString() {
        return "RespLearnBackUrl{" +
                "mData=" + mData +
                ", mRequestMsg='" + mRequestMsg + '\'' +
                '}';
    }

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

}
