package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.login;

import com.google.gson.annotations.SerializedName;

/**
 * The account that logged in: its id and the phone bound to it (empty when none is bound).
 */
public class Datum {

    @SerializedName("ID")
    private String mId;
    @SerializedName("phone")
    private String mPhone;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

}
