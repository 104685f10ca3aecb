/*
 * Request body made of a target "article_id" plus the same title, content, picture list and
 * "data_key" that InsertArticleReq carries.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req.times;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateArticleReq {

    /**
     * Boxed Long: if this is left null, Gson drops the key, and the body then names no article.
     */
    @SerializedName("article_id")
    private Long mArticleId;
    @SerializedName("content")
    private String mContent;
    @SerializedName("data_key")
    private String mDataKey;
    /**
     * The setter stores the list by reference without copying it. A null list is left out of the
     * JSON by Gson's default settings, which is not the same as sending an empty list [].
     */
    @SerializedName("picture")
    private List<String> mPicture;
    @SerializedName("title")
    private String mTitle;

    public Long getArticleId() {
        return mArticleId;
    }

    public void setArticleId(Long articleId) {
        this.mArticleId = articleId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getDataKey() {
        return mDataKey;
    }

    public void setDataKey(String dataKey) {
        this.mDataKey = dataKey;
    }

    public List<String> getPicture() {
        return mPicture;
    }

    public void setPicture(List<String> picture) {
        this.mPicture = picture;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

}
