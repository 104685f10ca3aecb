package com.syrorex.gaozhongapp.screenlocker.request.resp.times;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The id and both timestamps are kept as raw strings. Nothing here parses or validates them.
 */
public class Datum {

    @SerializedName("article_id")
    private String mArticleId;
    @SerializedName("content")
    private String mContent;
    @SerializedName("creation_time")
    private String mCreationTime;
    /**
     * A JSON array of strings. It is null, not empty, when the key is absent, so check it before
     * iterating.
     */
    @SerializedName("picture")
    private List<String> mPicture;
    @SerializedName("title")
    private String mTitle;
    /**
     * update_time and creation_time are independent strings, and no ordering between them is
     * enforced here.
     */
    @SerializedName("update_time")
    private String mUpdateTime;

    /**
     * @return The articleId
     */
    public String getArticleId() {
        return mArticleId;
    }

    /**
     * @param articleId The article_id
     */
    public void setArticleId(String articleId) {
        this.mArticleId = articleId;
    }

    /**
     * @return The content
     */
    public String getContent() {
        return mContent;
    }

    /**
     * @param content The content
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * @return The creationTime
     */
    public String getCreationTime() {
        return mCreationTime;
    }

    /**
     * @param creationTime The creation_time
     */
    public void setCreationTime(String creationTime) {
        this.mCreationTime = creationTime;
    }

    /**
     * @return The picture
     */
    public List<String> getPicture() {
        // Returns the held list itself. The setter likewise stores the caller's list without
        // copying it.
        return mPicture;
    }

    /**
     * @param picture The picture
     */
    public void setPicture(List<String> picture) {
        this.mPicture = picture;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * @return The updateTime
     */
    public String getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * @param updateTime The update_time
     */
    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }

}
