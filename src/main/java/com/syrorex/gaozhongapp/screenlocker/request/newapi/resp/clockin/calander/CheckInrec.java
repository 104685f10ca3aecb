/*
 * Holds one entry of the check-in calendar response: Gson fills mDate from the JSON key "date" and
 * mIsvip from "isvip", and leaves either field null when its key is absent.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander;

import com.google.gson.annotations.SerializedName;

public class CheckInrec {

    @SerializedName("date")
    private String mDate;
    /**
     * A boxed Long, so a missing "isvip" value reads back as null instead of 0, and callers must
     * check for null before unboxing.
     */
    @SerializedName("isvip")
    private Long mIsvip;

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public Long getIsvip() {
        return mIsvip;
    }

    public void setIsvip(Long isvip) {
        mIsvip = isvip;
    }
}
