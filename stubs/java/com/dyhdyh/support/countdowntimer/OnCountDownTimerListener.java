package com.dyhdyh.support.countdowntimer;

/**
 * Stand-in for CountDownTimerSupport's listener (the library is not served by any registry here).
 */
public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
