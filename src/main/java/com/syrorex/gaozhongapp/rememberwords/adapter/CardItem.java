/*
 * Holds one card's title and text resource ids and its full and preview image URLs, all fixed at
 * construction.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

public class CardItem  {

    private String imageUrl;
    private String imagePreviewUrl;
    private int mTitleResource;
    private int mTextResource;

    /**
     * Arguments come in the order title, text, full image URL, preview URL.
     */
    public CardItem(int title, int text,String url,String preUrl) {
        mTitleResource = title;
        mTextResource = text;
        imagePreviewUrl = preUrl;
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public String getImagePreviewUrl() {
        return imagePreviewUrl;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
}
