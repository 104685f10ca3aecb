package com.syrorex.gaozhongapp.screenlocker.request.resp.times;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the lower-case data/message/start envelope, unlike the Data/RequestMsg envelope of other
 * responses. data is plain text here.
 */
public class InsertArticleResp {

    @SerializedName("data")
    private String mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("start")
    private String mStart;

    /**
     * @return The data
     */
    public String getData() {
        return mData;
    }

    /**
     * @param data The data
     */
    public void setData(String data) {
        this.mData = data;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * @return The start
     */
    public String getStart() {
        return mStart;
    }

    /**
     * @param start The start
     */
    public void setStart(String start) {
        this.mStart = start;
    }

}
