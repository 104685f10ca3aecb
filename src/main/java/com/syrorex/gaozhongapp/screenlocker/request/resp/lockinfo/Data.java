/*
 * Holds the Data object of a lock-info reply as Gson reads it, mapping the JSON keys fixedcount
 * and resultcount onto two fields through @SerializedName.
 */
package com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("fixedcount")
    private String mFixedcount;
    /**
     * A Long rather than long, so a reply with no resultcount key leaves this null instead of
     * zero.
     */
    @SerializedName("resultcount")
    private Long mResultcount;

    /**
     * @return The fixedcount
     */
    public String getFixedcount() {
        return mFixedcount;
    }

    /**
     * @param fixedcount The fixedcount
     */
    public void setFixedcount(String fixedcount) {
        this.mFixedcount = fixedcount;
    }

    /**
     * @return The resultcount
     */
    public Long getResultcount() {
        return mResultcount;
    }

    /**
     * @param resultcount The resultcount
     */
    public void setResultcount(Long resultcount) {
        this.mResultcount = resultcount;
    }

}
