package com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent;

/**
 * Sent on the RxBus when a sign-in has finished: the signed-in user's id and phone (empty when no
 * phone is bound).
 */
public class LoginFinishEvent {

    private final String uid;
    private final String phone;

    public LoginFinishEvent(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }
}
