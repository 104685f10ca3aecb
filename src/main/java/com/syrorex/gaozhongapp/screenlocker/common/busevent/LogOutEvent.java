package com.syrorex.gaozhongapp.screenlocker.common.busevent;

/**
 * Sent when the account is logged out or cancelled; fromClazz names the sender.
 */
public class LogOutEvent {

    private String fromClazz;

    public void setFromClazz(String fromClazz) {
        this.fromClazz = fromClazz;
    }
}
