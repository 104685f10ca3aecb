/*
 * Paged list request in which Gson writes "data_key" together with "page" and "size" as Long
 * values.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req.times;

import com.google.gson.annotations.SerializedName;

public class ListArticleReq {

    @SerializedName("data_key")
    private String mDataKey;
    /**
     * There are no range checks here: any page or size, including zero, a negative value or null,
     * is sent as set.
     */
    @SerializedName("page")
    private Long mPage;
    @SerializedName("size")
    private Long mSize;

    public String getDataKey() {
        return mDataKey;
    }

    public void setDataKey(String dataKey) {
        this.mDataKey = dataKey;
    }

    public Long getPage() {
        return mPage;
    }

    public void setPage(Long page) {
        this.mPage = page;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long size) {
        this.mSize = size;
    }

}
