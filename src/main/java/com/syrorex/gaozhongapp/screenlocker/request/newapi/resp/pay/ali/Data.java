/*
 * Gson binding for the payment order payload, holding OrderInfo and OutTradeNo as raw strings read
 * by their capitalised keys.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.ali;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Kept verbatim as received; nothing here parses or alters it.
     */
    @SerializedName("OrderInfo")
    private String mOrderInfo;
    @SerializedName("OutTradeNo")
    private String mOutTradeNo;

    public String getOrderInfo() {
        return mOrderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        mOrderInfo = orderInfo;
    }

    public String getOutTradeNo() {
        return mOutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        mOutTradeNo = outTradeNo;
    }
}
