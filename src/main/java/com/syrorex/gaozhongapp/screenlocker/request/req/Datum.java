/*
 * A name and link pair that Gson maps from the "name" and "link" keys, with plain accessors and no
 * checking of the link text.
 */
package com.syrorex.gaozhongapp.screenlocker.request.req;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("link")
    private String mLink;
    @SerializedName("name")
    private String mName;

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

}
