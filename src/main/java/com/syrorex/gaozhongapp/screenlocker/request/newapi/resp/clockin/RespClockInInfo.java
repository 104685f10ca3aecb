/*
 * Wraps a clock-in listing response: Gson decodes the capitalised Data key into a list of this
 * package's Datum rows and RequestMsg into a message string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespClockInInfo {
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

    /**
     * Prints the list through each Datum's own toString; a missing Data key prints as null.
     */
    @Override
    public String toString() {
        return "RespClockInInfo{" +
                "mData=" + mData +
                ", mRequestMsg='" + mRequestMsg + '\'' +
                '}';
    }
}
