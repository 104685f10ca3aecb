package com.syrorex.gaozhongapp.screenlocker.activity.discover.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One article as GetData/GetAticleByID sends it (the JSON text of its "Data"). "ArticleList", the
 * related articles, is itself the JSON text of an array of ArticleList.
 */
public class ArticleDetailBean {

    @SerializedName("ArticleList")
    private String mArticleList;
    @SerializedName("Content")
    private String mContent;
    @SerializedName("EditTime")
    private String mEditTime;
    @SerializedName("Title")
    private String mTitle;

    public String getArticleList() {
        return mArticleList;
    }

    public String getContent() {
        return mContent;
    }

    public String getEditTime() {
        return mEditTime;
    }

    public String getTitle() {
        return mTitle;
    }
}
