/*
 * Request body pairing a "data_key" string with a numeric "login_model" value, which Gson
 * serializes.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req.times;

import com.google.gson.annotations.SerializedName;

public class InsertLoginInfoReq {

    @SerializedName("data_key")
    private String mDataKey;
    /**
     * Boxed Long: if it is left null, Gson omits "login_model" from the JSON under its default
     * settings.
     */
    @SerializedName("login_model")
    private Long mLoginModel;

    public String getDataKey() {
        return mDataKey;
    }

    public void setDataKey(String dataKey) {
        this.mDataKey = dataKey;
    }

    public Long getLoginModel() {
        return mLoginModel;
    }

    public void setLoginModel(Long loginModel) {
        this.mLoginModel = loginModel;
    }

}
