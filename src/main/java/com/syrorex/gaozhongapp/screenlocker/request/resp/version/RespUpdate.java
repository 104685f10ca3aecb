/*
 * Gson wrapper for the version-check reply, holding the list of Datum entries and a message
 * string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.version;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespUpdate {

    /**
     * The key is capitalised Data; this is null when the key is absent and may be an empty list,
     * so check both before reading the first Datum.
     */
    @SerializedName("Data")
    private List<Datum> mData;
    @SerializedName("RequestMsg")
    private String      mRequestMsg;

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
        // Relies on the list's own toString, which calls Datum.toString on each entry.
        return "RespUpdate{" +
                "mData=" + mData +
                ", mRequestMsg='" + mRequestMsg + '\'' +
                '}';
    }
}
