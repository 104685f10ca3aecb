/*
 * Request body that identifies one article by a numeric "article_id" plus a "data_key". It has the
 * same shape as DeleteArticleReq.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req.times;

import com.google.gson.annotations.SerializedName;

public class SingleArticleReq {

    /**
     * Any field left null is omitted by Gson under its default settings.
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
