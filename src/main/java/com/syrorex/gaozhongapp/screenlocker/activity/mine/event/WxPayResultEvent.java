package com.syrorex.gaozhongapp.screenlocker.activity.mine.event;

/**
 * The result of a WeChat payment, as WXPayEntryActivity receives it: WeChat's error code
 * (0 paid, -1 error, -2 cancelled by the user).
 */
public class WxPayResultEvent {
    private final int payResult;

    public WxPayResultEvent(int payResult) {
        this.payResult = payResult;
    }

    public int getPayResult() {
        return payResult;
    }
}
