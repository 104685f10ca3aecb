/*
 * Gson envelope for the learn mode list reply, which parses the "Data" array into modelist Datum
 * objects and keeps "RequestMsg" as text. The nested toString calls give a full printable dump of
 * the reply.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.modelist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespLearnModeList {

    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    /**
     * Delegates to List.toString, which prints each Datum through Datum.toString; a null mData
     * prints as null with no quotes.
     */
    @Override
    public String toString() {
        return "RespLearnModeList{" +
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
