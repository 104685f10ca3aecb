/*
 * Response wrapper whose "Data" key maps to a plain String rather than a nested object, with
 * "RequestMsg" alongside.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf;

import com.google.gson.annotations.SerializedName;

public class RespAddFaver {

    /**
     * A JSON object or array under "Data" would make Gson throw while parsing into this String
     * field.
     */
    @SerializedName("Data")
    private String mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public String getData() {
        return mData;
    }

    public void setData(String Data) {
        this.mData = Data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String RequestMsg) {
        this.mRequestMsg = RequestMsg;
    }

}
