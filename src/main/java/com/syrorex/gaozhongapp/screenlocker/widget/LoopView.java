package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of a count-down study session: the arc shows the part of the total time that is left
 * and the middle the time left as mm:ss. Setting the time left starts the count, one second a
 * tick; at zero the listener's finish() is called.
 */
public class LoopView extends View {

    public interface OnTimeCountListener {
        void finish();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int totalTime;
    private int remineTime;
    private OnTimeCountListener onTimeCountListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remineTime > 0) {
                remineTime--;
            }
            invalidate();
            if (remineTime > 0) {
                handler.postDelayed(this, 1000);
            } else if (onTimeCountListener != null) {
                onTimeCountListener.finish();
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.argb(90, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The session's length in seconds. */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }

    /** The seconds left; (re)starts the count from there. */
    public void setRemineTime(int remineTime) {
        this.remineTime = remineTime;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        invalidate();
    }

    public void setOnTimeCountListener(OnTimeCountListener onTimeCountListener) {
        this.onTimeCountListener = onTimeCountListener;
    }

    /** Stops the count where it is. */
    public void cancleTimer() {
        handler.removeCallbacks(tick);
    }

    /** The time left as the ring shows it: mm:ss, or h:mm:ss from an hour up. */
    private String getRemineText() {
        int h = remineTime / 3600;
        int m = remineTime % 3600 / 60;
        int s = remineTime % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancleTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        float sweep = totalTime > 0 ? 360f * remineTime / totalTime : 0;
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getRemineText(), getWidth() / 2f, baseline, textPaint);
    }
}
