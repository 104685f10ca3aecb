/*
 * One item of a refresh result, carrying comment and praise counts that Gson maps from the keys
 * named in the annotations.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.refreshres;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("commentCount")
    private Long mCommentCount;
    @SerializedName("ispraise")
    private Long mIspraise;
    @SerializedName("postpraise")
    private Long mPostpraise;

    public Long getmIspraise() {
        return mIspraise;
    }

    public void setmIspraise(Long mIspraise) {
        this.mIspraise = mIspraise;
    }

    /**
     * Returns a primitive long by unboxing mCommentCount, so the key must have been present or set
     * first. A null field throws NullPointerException, here and in getPostpraise.
     */
    public long getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(long commentCount) {
        this.mCommentCount = commentCount;
    }

    public long getPostpraise() {
        return mPostpraise;
    }

    public void setPostpraise(long postpraise) {
        this.mPostpraise = postpraise;
    }

}
