/*
 * Gson model whose "data" is a single JSON object of this package's Data type, not an array,
 * beside the "message" and "start" strings. An array under "data" makes Gson fail to parse the
 * response.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the lower-case data/message/start envelope of BaseApi.
 */
public class VersionCodeResp {

    @SerializedName("data")
    private Data mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("start")
    private String mStart;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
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
