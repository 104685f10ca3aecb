/*
 * Gson-mapped rectangle holding four Integer edges, read and written under the JSON keys bottom,
 * left, right and top. The constructor and setters store the values as given.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.common.posbean;

import com.google.gson.annotations.SerializedName;

public class PositionBean
{
    /**
     * The fields are boxed Integers, so an edge can be null when it is never set or when the key
     * is absent from the JSON.
     */
    @SerializedName("bottom")
    private Integer mBottom;

    @SerializedName("left")
    private Integer mLeft;

    @SerializedName("right")
    private Integer mRight;

    @SerializedName("top")
    private Integer mTop;

    public PositionBean(Integer bottom, Integer left, Integer right, Integer top) {
        mBottom = bottom;
        mLeft = left;
        mRight = right;
        mTop = top;
    }

    public Integer getBottom() {
        return mBottom;
    }

    public void setBottom(Integer bottom) {
        mBottom = bottom;
    }

    public Integer getLeft() {
        return mLeft;
    }

    public void setLeft(Integer left) {
        mLeft = left;
    }

    public Integer getRight() {
        return mRight;
    }

    public void setRight(Integer right) {
        mRight = right;
    }

    public Integer getTop() {
        return mTop;
    }

    public void setTop(Integer top) {
        mTop = top;
    }
}
