/*
 * Gson envelope for the learn music reply, which parses the "Data" array into the musiclist Datum
 * items and keeps "RequestMsg" as text. The list stays null when "Data" is missing and is empty
 * when the array is empty.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.musiclist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespLearnMusic {

    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    /**
     * Each item is printed through Datum.toString by List.toString, giving its musicName and
     * musicURL for logging.
     */
    @Override
    public String toString() {
        return "RespLearnMusic{" +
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
