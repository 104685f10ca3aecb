/*
 * Request body naming one article by a numeric "article_id" together with a "data_key" string,
 * both written by Gson under their snake_case keys.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req.times;

import com.google.gson.annotations.SerializedName;

public class DeleteArticleReq {

    /**
     * If this is left null, Gson leaves the key out of the JSON under its default settings.
     */
    @SerializedName("article_id")
    private Long mArticleId;
    @SerializedName("data_key")
    private String mDataKey;

    public Long getArticleId() {
        return mArticleId;
    }

    public void setArticleId(Long articleId) {
        this.mArticleId = articleId;
    }

    public String getDataKey() {
        return mDataKey;
    }

    public void setDataKey(String dataKey) {
        this.mDataKey = dataKey;
    }

}
