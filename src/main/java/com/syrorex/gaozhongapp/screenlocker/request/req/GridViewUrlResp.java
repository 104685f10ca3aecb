/*
 * Gson model of a lower-case envelope: "data" becomes a list of this package's Datum, while
 * "message" and "start" stay strings. A JSON number in "start" is read as its text, so 0 arrives
 * as "0" and must be compared as a string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Uses the lower-case data/message/start envelope of BaseApi.
 */
public class GridViewUrlResp {

    @SerializedName("data")
    private List<Datum> mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("start")
    private String mStart;

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        this.mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getStart() {
        return mStart;
    }

    public void setStart(String start) {
        this.mStart = start;
    }

}
