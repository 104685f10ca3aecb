package com.syrorex.gaozhongapp.screenlocker.request.resp.theme.messionnum;

import com.google.gson.annotations.SerializedName;

public class RespMessionNum {

    /**
     * Data is a bare number here, not an object. Boxed, so a missing value reads as null, and
     * auto-unboxing that null throws.
     */
    @SerializedName("Data")
    private Long mData;
    @SerializedName("RequestMsg")
    private String mRequestMsg;

    /**
     * @return The data
     */
    public Long getData() {
        return mData;
    }

    /**
     * @param data The Data
     */
    public void setData(Long data) {
        this.mData = data;
    }

    /**
     * @return The requestMsg
     */
    public String getRequestMsg() {
        return mRequestMsg;
    }

    /**
     * @param requestMsg The RequestMsg
     */
    public void setRequestMsg(String requestMsg) {
        this.mRequestMsg = requestMsg;
    }

}
