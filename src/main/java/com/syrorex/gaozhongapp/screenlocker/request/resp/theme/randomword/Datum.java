/*
 * Wraps a single word string that Gson fills from the JSON key word, with no checks on its value.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.theme.randomword;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("word")
    private String mWord;

    /**
     * @return The word
     */
    public String getWord() {
        return mWord;
    }

    /**
     * @param word The word
     */
    public void setWord(String word) {
        this.mWord = word;
    }

}
