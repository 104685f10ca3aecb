package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One sensitive word the server found in a refused post or comment.
 */
public class Datum {

    @SerializedName("words")
    private String mWords;

    public String getWords() {
        return mWords;
    }

    public void setWords(String words) {
        mWords = words;
    }
}
