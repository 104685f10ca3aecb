/*
 * Carries the "Data" payload of the check-in calendar reply, with two lists that Gson fills from
 * the JSON arrays "checkInrec" and "viptime". RespCanlender holds this object, and each list
 * element becomes a CheckInrec or a Viptime.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Null when the key is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("checkInrec")
    private List<CheckInrec> mCheckInrec;
    @SerializedName("viptime")
    private List<Viptime> mViptime;

    public List<CheckInrec> getCheckInrec() {
        return mCheckInrec;
    }

    public void setCheckInrec(List<CheckInrec> checkInrec) {
        mCheckInrec = checkInrec;
    }

    public List<Viptime> getViptime() {
        return mViptime;
    }

    public void setViptime(List<Viptime> viptime) {
        mViptime = viptime;
    }
}
