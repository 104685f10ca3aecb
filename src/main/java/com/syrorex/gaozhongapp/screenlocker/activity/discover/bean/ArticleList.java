package com.syrorex.gaozhongapp.screenlocker.activity.discover.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One related article of an article's "ArticleList", with the fields of the article list's items.
 */
public class ArticleList {

    @SerializedName("EditTime")
    private String mEditTime;
    @SerializedName("ID")
    private Long mID;
    @SerializedName("Picture")
    private String mPicture;
    @SerializedName("Title")
    private String mTitle;

    public String getEditTime() {
        return mEditTime;
    }

    public Long getID() {
        return mID;
    }

    public String getPicture() {
        return mPicture;
    }

    public String getTitle() {
        return mTitle;
    }
}
