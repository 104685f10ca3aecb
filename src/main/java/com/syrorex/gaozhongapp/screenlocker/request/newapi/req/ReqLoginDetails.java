/*
 * A Gson-mapped request body that carries the device ID, phone number and two third-party account
 * IDs. @SerializedName ties each m-prefixed field to its JSON key, for example mQQuniqueID to
 * QQuniqueID.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.req;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON key casing is fixed by the annotations, so renaming a field does not change the wire
 * format.
 */
public class ReqLoginDetails {

    /**
     * deviceID : string
     * phone : string
     * QQuniqueID : string
     * WeChatuniqueID : str_unionid
     */

    @SerializedName("deviceID")
    private String mDeviceID;
    @SerializedName("phone")
    private String mPhone;
    @SerializedName("QQuniqueID")
    private String mQQuniqueID;
    @SerializedName("WeChatuniqueID")
    private String mWeChatuniqueID;

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getQQuniqueID() {
        return mQQuniqueID;
    }

    public void setQQuniqueID(String QQuniqueID) {
        mQQuniqueID = QQuniqueID;
    }

    public String getWeChatuniqueID() {
        return mWeChatuniqueID;
    }

    public void setWeChatuniqueID(String WeChatuniqueID) {
        mWeChatuniqueID = WeChatuniqueID;
    }
}
