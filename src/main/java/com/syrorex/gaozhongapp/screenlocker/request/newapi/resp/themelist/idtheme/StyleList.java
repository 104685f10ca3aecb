/*
 * One style entry in a theme-list response: Gson maps a numeric "ID" and a "styleName" string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.idtheme;

import com.google.gson.annotations.SerializedName;

public class StyleList {

    /**
     * This is a boxed Long, so a missing "ID" leaves null here, and unboxing that null throws.
     */
    @SerializedName("ID")
    private Long mID;
    @SerializedName("styleName")
    private String mStyleName;

    public Long getID() {
        return mID;
    }

    public void setID(Long ID) {
        this.mID = ID;
    }

    public String getStyleName() {
        return mStyleName;
    }

    public void setStyleName(String StyleName) {
        this.mStyleName = StyleName;
    }

}
