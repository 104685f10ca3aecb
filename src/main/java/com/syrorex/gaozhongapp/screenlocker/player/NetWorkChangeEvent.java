package com.syrorex.gaozhongapp.screenlocker.player;

public class NetWorkChangeEvent {
    // Latest connectivity state, shared by all events
    public static boolean hasNetWork;
    /**
     * Creating any event overwrites the static flag.
     */
    public NetWorkChangeEvent(boolean hasNetWork) {
        NetWorkChangeEvent.hasNetWork = hasNetWork;
    }
}
