/*
 * Gson model for a token reply. The same class receives both a success body (access token, refresh
 * token, expiry, openid, scope) and an error body (errcode, errmsg), and any key the body lacks
 * stays null.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.wx;

import com.google.gson.annotations.SerializedName;

public class WXTokenResp {

    @SerializedName("access_token")
    private String mAccessToken;
    /**
     * Boxed Long, so null means the key was not sent, which a caller can tell apart from an
     * explicit 0.
     */
    @SerializedName("errcode")
    private Long   mErrcode;
    @SerializedName("errmsg")
    private String mErrmsg;
    /**
     * Stored as sent with no conversion, and null when absent; unboxing a null throws.
     */
    @SerializedName("expires_in")
    private Long   mExpiresIn;
    @SerializedName("openid")
    private String mOpenid;
    /**
     * Null in an error body, like every success field.
     */
    @SerializedName("refresh_token")
    private String mRefreshToken;
    @SerializedName("scope")
    private String mScope;

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public Long getErrcode() {
        return mErrcode;
    }

    public void setErrcode(Long errcode) {
        mErrcode = errcode;
    }

    public String getErrmsg() {
        return mErrmsg;
    }

    public void setErrmsg(String errmsg) {
        mErrmsg = errmsg;
    }

    public Long getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        mExpiresIn = expiresIn;
    }

    public String getOpenid() {
        return mOpenid;
    }

    public void setOpenid(String openid) {
        mOpenid = openid;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

}
