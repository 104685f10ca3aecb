/*
 * Top-level detail response. @SerializedName maps the capitalised "Data" and "RequestMsg" keys
 * onto lowercase fields, while the nested types rely on exact field names.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail;

import com.google.gson.annotations.SerializedName;

public class RespItemDetailRes {

    @SerializedName("Data")
    private Data data;
    @SerializedName("RequestMsg")
    private String requestMsg;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
    }

}
