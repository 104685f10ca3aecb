/*
 * Request body carrying a title, content, a list of picture strings and a "data_key", each written
 * by Gson under its annotated key.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req.times;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsertArticleReq {

    @SerializedName("content")
    private String mContent;
    @SerializedName("data_key")
    private String mDataKey;
    /**
     * The setter stores the list it is given without copying it, so changes made before
     * serialization appear in the JSON. A null list drops the "picture" key under Gson defaults,
     * while an empty list writes [].
     */
    @SerializedName("picture")
    private List<String> mPicture;
    @SerializedName("title")
    private String mTitle;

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
