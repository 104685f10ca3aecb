/*
 * Holds three values that Gson maps from the "isUpdate", "url" and "versionCode" keys. All three
 * are kept as Strings, and none is parsed or checked here.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("isUpdate")
    private String mIsUpdate;
    @SerializedName("url")
    private String mUrl;
    /**
     * Kept as a String, so compare versions only after parsing them as numbers; as text, "10"
     * orders before "9".
     */
    @SerializedName("versionCode")
    private String mVersionCode;

    public String getIsUpdate() {
        return mIsUpdate;
    }

    public void setIsUpdate(String IsUpdate) {
        this.mIsUpdate = IsUpdate;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String Url) {
        this.mUrl = Url;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(String VersionCode) {
        this.mVersionCode = VersionCode;
    }

}
