package com.syrorex.gaozhongapp.screenlocker.common.busevent;

/**
 * Sent when the user logs out from the settings screen; fromClazz names the sender.
 */
public class LogoutNewEvent {

    private String fromClazz;

    public void setFromClazz(String fromClazz) {
        this.fromClazz = fromClazz;
    }
}
