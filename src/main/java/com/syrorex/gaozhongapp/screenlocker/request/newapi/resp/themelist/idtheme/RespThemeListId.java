/*
 * Top-level theme-list response in which Gson fills a nested Data object from "Data" and a message
 * string from "RequestMsg".
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.idtheme;

import com.google.gson.annotations.SerializedName;

public class RespThemeListId {

    /**
     * Stays null when the key is absent, so check it before reading the lists.
     */
    @SerializedName("Data")
    private Data mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    public Data getData() {
        return mData;
    }

    public void setData(Data Data) {
        this.mData = Data;
    }

    public String getRequestMsg() {
        return mRequestMsg;
    }

    public void setRequestMsg(String RequestMsg) {
        this.mRequestMsg = RequestMsg;
    }

}
