/*
 * Draws a filled circle of radius 30 dp centred in the view, with a ring that pulses outward while
 * idle or widens with the finger during a drag. A drag begins when a press lands within 1.5 radii
 * of the centre. It is measured as the straight-line distance from the press point, in any
 * direction, divided by 150 dp. The pulse runs from startAnim until stopAnim or detachment; touch
 * state lives in mTracking and mPercent.
 */
package com.syrorex.gaozhongapp.screenlocker.widget.touchunlock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock control: a round lock button in the middle of the view with a pulsing ring
 * (startAnim/stopAnim). Pressing the button and dragging reports the drag distance as a fraction of
 * the unlock distance (it passes 1 once the finger is far enough, and keeps growing). Releasing at
 * 1 or more unlocks; releasing sooner, or a cancelled gesture, aborts.
 */
public class TouchToUnLockView extends View {

    /**
     * After an accepted press sends onTouchLockArea, an UP or CANCEL brings exactly one of
     * onSlideToUnlock or onSlideAbort.
     */
    public interface OnTouchToUnlockListener {
        void onTouchLockArea();

        void onSlidePercent(float percent);

        void onSlideToUnlock();

        void onSlideAbort();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mUnlockDistance;
    private OnTouchToUnlockListener mListener;
    private ValueAnimator mAnimator;
    private float mPulse;
    private boolean mTracking;
    private float mDownX, mDownY, mPercent;

    public TouchToUnLockView(Context context) {
        this(context, null);
    }

    public TouchToUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 30 * density;
        // At density 2 the button radius is 60 px and unlocking takes a 300 px drag.
        mUnlockDistance = 150 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener listener) {
        mListener = listener;
    }

    public void startAnim() {
        // Stopping first keeps a single animator running however often this is called.
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPulse = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Zero pulse hides the idle ring, since onDraw draws that ring only above 0.
        mPulse = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is stopped here rather than left invalidating a
        // detached view.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRadius / 12f);
        if (mTracking) {
            mPaint.setColor(Color.argb(200, 255, 255, 255));
            // The ring grows to the full unlock distance and then stops, though mPercent may
            // exceed 1. At density 2, half way gives 60 + 150 = 210 px.
            canvas.drawCircle(cx, cy, mRadius + Math.min(mPercent, 1f) * mUnlockDistance, mPaint);
        } else if (mPulse > 0f) {
            // The pulse fades as it spreads: at 0.5 the ring has alpha 80 and a radius 1.4 times
            // the button's.
            mPaint.setColor(Color.argb((int) (160 * (1f - mPulse)), 255, 255, 255));
            canvas.drawCircle(cx, cy, mRadius * (1f + mPulse * 0.8f), mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(mTracking ? 160 : 90, 255, 255, 255));
        canvas.drawCircle(cx, cy, mRadius, mPaint);
        if (!mTracking) {
            mPaint.setColor(Color.WHITE);
            canvas.drawText("滑动解锁", cx, cy - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit area reaches 1.5 radii, or 45 dp, which is beyond the drawn button.
                if (Math.hypot(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f) > mRadius * 1.5f) {
                    return false;
                }
                mTracking = true;
                mPercent = 0f;
                mDownX = event.getX();
                mDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onTouchLockArea();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    // Any direction counts: at density 2 a 300 px drag gives 1.0 and a 450 px drag
                    // gives 1.5.
                    mPercent = (float) Math.hypot(event.getX() - mDownX, event.getY() - mDownY) / mUnlockDistance;
                    if (mListener != null) {
                        mListener.onSlidePercent(mPercent);
                    }
                    invalidate();
                }
                return mTracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mTracking) {
                    return false;
                }
                mTracking = false;
                // A CANCEL never unlocks, whatever the distance.
                boolean unlock = event.getActionMasked() == MotionEvent.ACTION_UP && mPercent >= 1f;
                // State is reset and redrawn before the callbacks, so the view is idle again when
                // the listener acts.
                mPercent = 0f;
                invalidate();
                if (mListener != null) {
                    if (unlock) {
                        mListener.onSlideToUnlock();
                    } else {
                        mListener.onSlideAbort();
                    }
                }
                return true;
        }
        return mTracking;
    }
}
