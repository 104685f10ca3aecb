/*
 * Holds the payload of a pay-list response. Gson fills a product list from the "ProductInfo" key
 * and a string from "Timestamp", and RespPayList wraps this object under "Data".
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    /**
     * This field stays null rather than empty when the JSON has no "ProductInfo" key, so callers
     * must check it before iterating.
     */
    @SerializedName("ProductInfo")
    private List<ProductInfo> mProductInfo;
    @SerializedName("Timestamp")
    private String mTimestamp;

    public List<ProductInfo> getProductInfo() {
        return mProductInfo;
    }

    public void setProductInfo(List<ProductInfo> ProductInfo) {
        this.mProductInfo = ProductInfo;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.mTimestamp = Timestamp;
    }
}
