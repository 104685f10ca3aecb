package com.dyhdyh.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for CountDownTimerSupport (not served by any registry here): a countdown on the main
 * looper. start() ticks at once and then every interval until the time is up, then calls onFinish;
 * reset() and stop() stop it and rewind to the millisInFuture last set, ready for the next start().
 */
public class CountDownTimerSupport {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long millisInFuture;
    private long remaining;
    private long endTime;
    private boolean running;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
            if (remaining == 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(remaining);
            }
            if (running) {
                handler.postDelayed(this, Math.min(interval, remaining));
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.remaining = millisInFuture;
        this.interval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public void reset() {
        running = false;
        handler.removeCallbacks(tick);
        remaining = millisInFuture;
    }

    public void stop() {
        reset();
    }
}
