/*
 * Draws a rounded translucent track with a centred label and a round block whose left edge is
 * mBlockLeft. Touch handling moves the block through moveBlock, which clamps it to the track and
 * reports each position to the listener. On release the block snaps back to 0. onSlideOpen follows
 * only when an UP left the block at the far end.
 */
package com.syrorex.gaozhongapp.screenlocker.widget.slidetoggleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-open bar (theme 1's lock screen): a rounded track with a block at its left end. Dragging
 * the block reports its position; releasing it at the right end opens, anywhere else it goes back.
 */
public class SlideToggleView extends View {

    public interface SlideToggleListener {
        /**
         * @param left       the block's left edge within the track
         * @param totalWidth the distance the block can travel
         * @param progress   that travel in percent
         */
        void onBlockPositionChanged(SlideToggleView view, int left, int totalWidth, int progress);

        void onSlideOpen(SlideToggleView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private SlideToggleListener mListener;
    private boolean mTracking;
    private float mDownX;
    private int mBlockLeft;

    public SlideToggleView(Context context) {
        this(context, null);
    }

    public SlideToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSlideToggleListener(SlideToggleListener listener) {
        mListener = listener;
    }

    /**
     * The block is a square as tall as the view, so the travel is width minus height; a 600×100
     * view gives 500 px.
     */
    private int blockSize() {
        return getHeight();
    }

    private int travel() {
        // Clamped at 0, so a view narrower than it is tall has no travel instead of a negative
        // one.
        return Math.max(getWidth() - blockSize(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(90, 255, 255, 255));
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // Shifting the baseline by half of ascent plus descent centres the text vertically on the
        // track.
        canvas.drawText("滑动开启", getWidth() / 2f, r - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        mPaint.setColor(Color.argb(230, 255, 255, 255));
        canvas.drawCircle(mBlockLeft + r, r, r * 0.85f, mPaint);
    }

    private void moveBlock(int left) {
        mBlockLeft = Math.max(0, Math.min(left, travel()));
        invalidate();
        if (mListener != null) {
            int total = travel();
            // Progress is an integer percent of the travel: left 250 of 500 gives 50. Zero travel
            // reports 0 instead of dividing by zero.
            mListener.onBlockPositionChanged(this, mBlockLeft, total, total == 0 ? 0 : mBlockLeft * 100 / total);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press that falls horizontally within the block starts a drag; returning
                // false gives up the rest of the gesture.
                if (event.getX() < mBlockLeft || event.getX() > mBlockLeft + blockSize()) {
                    return false;
                }
                mTracking = true;
                // Keeps the finger's offset inside the block so the block follows without jumping:
                // a press at x 30 with the block at 0 stores 30.
                mDownX = event.getX() - mBlockLeft;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    moveBlock((int) (event.getX() - mDownX));
                }
                return mTracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mTracking) {
                    return false;
                }
                mTracking = false;
                moveBlock((int) (event.getX() - mDownX));
                // Checked after the final move and before the snap-back. With 500 px of travel and
                // offset 30, a release at x 560 clamps to 500 and opens; a release at 520 stops at
                // 490 and the block returns.
                boolean open = event.getActionMasked() == MotionEvent.ACTION_UP && travel() > 0 && mBlockLeft >= travel();
                // The reset is reported to the listener before onSlideOpen.
                moveBlock(0);
                if (open && mListener != null) {
                    mListener.onSlideOpen(this);
                }
                return true;
        }
        return mTracking;
    }
}
