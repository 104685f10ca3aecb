/*
 * Holds the data for one row of the feed's multi-type adapter. The type, fixed at construction,
 * tells the adapter which layout to use. The other fields are plain settable values, null until
 * set, and each row type reads only the ones it needs.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;

import java.util.ArrayList;

/**
 * One row of MultipleItemQuickAdapter. The item type picks the row layout: -1 the feed header,
 * 0 to 6 the old article rows (text fields and image names), 9 a post (its Datum), 10 the
 * personal header, 11 and 12 the check-in feed's header and posts.
 */
public class MultipleItem implements MultiItemEntity {

    /**
     * Final, so a row never changes layout after it is built; getItemType hands it to the adapter.
     */
    private final int itemType;
    private Datum datum;
    private String content;
    private String title;
    private String times;
    private String days;
    private String imageNum;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show here.
     */
    private ArrayList<String> imageURL;
    private String articleID;

    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Datum getDatum() {
        return datum;
    }

    public void setDatum(Datum datum) {
        this.datum = datum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public ArrayList<String> getImageURL() {
        return imageURL;
    }

    public void setImageURL(ArrayList<String> imageURL) {
        this.imageURL = imageURL;
    }

    public String getArticleID() {
        return articleID;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }
}
