/*
 * Holds the order values of the wx pay response. Gson copies eight string keys, each named exactly
 * as in the JSON, into m-prefixed fields, and RespWxOrderInfo wraps this object under "Data".
 * Unlike the paylist types, it does not implement Serializable.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.wx;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("appid")
    private String mAppid;
    @SerializedName("noncestr")
    private String mNoncestr;
    /**
     * "out_trade_no" is the only snake_case key here. The annotation maps it onto mOutTradeNo, so
     * renaming the field or its accessors leaves parsing intact.
     */
    @SerializedName("out_trade_no")
    private String mOutTradeNo;
    /**
     * package is a Java keyword, so the field is called mPackage and its setter parameter
     * packageX. The JSON key stays "package".
     */
    @SerializedName("package")
    private String mPackage;
    @SerializedName("partnerid")
    private String mPartnerid;
    @SerializedName("prepayid")
    private String mPrepayid;
    @SerializedName("sign")
    private String mSign;
    /**
     * The timestamp arrives as a string and is kept as text, so no numeric conversion happens
     * here.
     */
    @SerializedName("timestamp")
    private String mTimestamp;

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        this.mAppid = appid;
    }

    public String getNoncestr() {
        return mNoncestr;
    }

    public void setNoncestr(String noncestr) {
        this.mNoncestr = noncestr;
    }

    public String getOutTradeNo() {
        return mOutTradeNo;
    }

    public void setOutTradeNo(String out_trade_no) {
        this.mOutTradeNo = out_trade_no;
    }

    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String packageX) {
        this.mPackage = packageX;
    }

    public String getPartnerid() {
        return mPartnerid;
    }

    public void setPartnerid(String partnerid) {
        this.mPartnerid = partnerid;
    }

    public String getPrepayid() {
        return mPrepayid;
    }

    public void setPrepayid(String prepayid) {
        this.mPrepayid = prepayid;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }
}
