package com.syrorex.gaozhongapp.screenlocker.request.resp.userinfo;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope with lower-case data, message and start keys, all bound as strings. A missing
 * key leaves its field null rather than empty.
 */
public class InsertUserInfoResp {

    @SerializedName("data")
    private String mData;
    @SerializedName("message")
    private String mMessage;
    /**
     * Gson also accepts a numeric start and keeps its text form, so 1 becomes "1".
     */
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
