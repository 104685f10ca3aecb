/*
 * Models a login-insert reply with four JSON-mapped fields, though only data_key has a getter and
 * setter.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.times;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsertLoginInfoResp {

    @SerializedName("data")
    private String mData;
    /**
     * Parsed as a list, so the reply must send data_key as a JSON array of strings.
     */
    @SerializedName("data_key")
    private List<String> mDataKey;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("start")
    private String mStart;

    /**
     * @return The dataKey
     */
    public List<String> getDataKey() {
        return mDataKey;
    }

    /**
     * @param dataKey The data_key
     */
    public void setDataKey(List<String> dataKey) {
        this.mDataKey = dataKey;
    }

}
