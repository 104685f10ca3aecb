/*
 * A text view that counts a time down and shows it as its text. startCountDown keeps a
 * CountDownTimer in the timer field, which stays non-null until the count ends or is cancelled.
 * setNormalText and onFinish read that field to decide when the normal text may show. showLeft
 * renders the time left both right at the start and on each tick. Detaching from the window
 * cancels the timer unless closeKeepCountDown is set.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The "get code" button: shows the normal text; startCountDown(time) tells the start listener,
 * then counts down in steps of the interval unit, showing prefix + time left + suffix, and shows
 * the normal text again when done. While counting it takes no clicks unless made countdown
 * clickable.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownTickListener {
        void onTick(long untilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    /**
     * Kept even while counting, so a change made during a countdown shows when the countdown ends.
     */
    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    /**
     * The formatted display is always built from seconds, whatever intervalUnit says.
     */
    private boolean showFormatTime;
    /**
     * Unit of both the time passed to startCountDown and the tick interval; with MINUTES the text
     * changes once a minute.
     */
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownStartListener startListener;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;
    /**
     * Non-null only while a countdown runs.
     */
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountDownTextView setNormalText(String text) {
        normalText = text;
        // During a countdown the text belongs to the timer; onFinish shows the stored normal text
        // later.
        if (timer == null) {
            setText(text);
        }
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix;
        countDownSuffix = suffix;
        return this;
    }

    /** Whether a countdown keeps running after the window is closed. */
    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    /** Show the time left as hh:mm:ss instead of a plain number of units. */
    public CountDownTextView setShowFormatTime(boolean formatTime) {
        showFormatTime = formatTime;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        intervalUnit = unit;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        startListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    /** Counts down the given time, in the interval unit. */
    public void startCountDown(long time) {
        // Stops any running countdown first, so a second start replaces it and two timers never
        // write the text at once.
        cancelCountDown();
        if (startListener != null) {
            startListener.onStart();
        }
        // Milliseconds in one interval unit, such as 1000 for SECONDS; a time of 60 then runs
        // 60,000 ms with one tick per second.
        final long unitMillis = intervalUnit.toMillis(1);
        // Clicks are blocked while counting unless setCountDownClickable(true) was called;
        // onFinish turns them back on.
        setClickable(countDownClickable);
        // Shows the full time at once instead of waiting for the timer's first tick.
        showLeft(time * unitMillis, unitMillis);
        timer = new CountDownTimer(time * unitMillis, unitMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                showLeft(millisUntilFinished, unitMillis);
                if (tickListener != null) {
                    tickListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before setText, so setNormalText updates the text directly again once
                // the count is over.
                timer = null;
                setClickable(true);
                setText(normalText);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    private void cancelCountDown() {
        if (timer != null) {
            // Cancelling skips onFinish, so the finish listener is not called and the clickable
            // state and text stay as the count left them.
            timer.cancel();
            timer = null;
        }
    }

    private void showLeft(long millis, long unitMillis) {
        // Rounds up to whole units: 1,500 ms left with 1,000 ms units gives 2, and only exactly 0
        // ms gives 0.
        long units = (millis + unitMillis - 1) / unitMillis;
        String left;
        if (showFormatTime) {
            // Adding 999 rounds up to whole seconds: 3,660,500 ms gives 3661 s, shown as 01:01:01.
            // Hours are not capped at 24.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis + 999);
            left = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        } else {
            left = String.valueOf(units);
        }
        setText(countDownPrefix + left + countDownSuffix);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unless setCloseKeepCountDown(true) was called, leaving the window stops the count, so
        // the timer stops updating a view that is gone.
        if (!closeKeepCountDown) {
            cancelCountDown();
        }
    }
}
