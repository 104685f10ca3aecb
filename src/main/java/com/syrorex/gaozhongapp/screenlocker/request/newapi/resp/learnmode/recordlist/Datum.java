/*
 * Gson binding that pairs a Month object with a list of LearnRecordlist entries, read from the
 * JSON keys learnRecordlist and month. Gson sets the fields by reflection, not through the
 * setters.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {


    /**
     * Stays null when the key is absent.
     */
    @SerializedName("learnRecordlist")
    private List<LearnRecordlist> mLearnRecordlist;
    @SerializedName("month")
    private Month mMonth;

    public List<LearnRecordlist> getLearnRecordlist() {
        return mLearnRecordlist;
    }

    public void setLearnRecordlist(List<LearnRecordlist> learnRecordlist) {
        mLearnRecordlist = learnRecordlist;
    }

    public Month getMonth() {
        return mMonth;
    }

    public void setMonth(Month month) {
        mMonth = month;
    }
}
