/*
 * Holds one list item that Gson fills from the capitalised keys EditTime, ID, Picture and Title;
 * no field is validated.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.artlist;

import com.google.gson.annotations.SerializedName;

public class Datum {
    /**
     * Kept as raw text; no date parsing happens here.
     */
    @SerializedName("EditTime")
    private String mEditTime;
    /**
     * Boxed Long, so an absent ID stays null, and unboxing it to long throws NullPointerException.
     */
    @SerializedName("ID")
    private Long mID;
    @SerializedName("Picture")
    private String mPicture;
    @SerializedName("Title")
    private String mTitle;

    public String getEditTime() {
        return mEditTime;
    }

    public void setEditTime(String editTime) {
        mEditTime = editTime;
    }

    public Long getID() {
        return mID;
    }

    public void setID(Long ID) {
        mID = ID;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setPicture(String picture) {
        mPicture = picture;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
