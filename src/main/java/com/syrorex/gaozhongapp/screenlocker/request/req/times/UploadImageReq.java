/*
 * Request body holding a "data_key" and an image payload as one String under "img_bs64", both
 * written by Gson.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req.times;

import com.google.gson.annotations.SerializedName;

public class UploadImageReq {

    @SerializedName("data_key")
    private String mDataKey;
    /**
     * The whole payload sits in memory in this single String and goes into the JSON unchanged.
     */
    @SerializedName("img_bs64")
    private String mImgBs64;

    public String getDataKey() {
        return mDataKey;
    }

    public void setDataKey(String dataKey) {
        this.mDataKey = dataKey;
    }

    public String getImgBs64() {
        return mImgBs64;
    }

    public void setImgBs64(String imgBs64) {
        this.mImgBs64 = imgBs64;
    }

}
