/*
 * A Gson-mapped request with an Action string and a phone number. The phone is a long, so it is
 * written as a JSON number, not a string.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.req;

import com.google.gson.annotations.SerializedName;

public class ReqSmsAuthCode {

    /**
     * Action : outApply
     */

    @SerializedName("Action")
    private String mAction;
    @SerializedName("phone")
    private long mPhone;

    public String getAction() {
        return mAction;
    }

    public void setAction(String Action) {
        this.mAction = Action;
    }

    public long getPhone() {
        return mPhone;
    }

    public void setPhone(long phone) {
        this.mPhone = phone;
    }
}
