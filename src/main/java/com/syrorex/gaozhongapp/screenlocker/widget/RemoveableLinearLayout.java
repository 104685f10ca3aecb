/*
 * A LinearLayout the user can drag with a finger and also tap. On ACTION_DOWN onTouchEvent records
 * the touch point, screen size and time. On each ACTION_MOVE it shifts the view by the finger's
 * offset, clamps the result inside margins of the display, stores it in mTop/mLeft/mBottom/mRight,
 * reports it to the OnMovePosListener and lays the view out there. On ACTION_UP a press shorter
 * than 200 ms fires the onClickListener.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.socks.library.KLog;

public class RemoveableLinearLayout extends LinearLayout {

    private static final String TAG = "RemoveableLinearLayout";
    /**
     * Touch point at ACTION_DOWN in this view's own coordinates. It is not updated on move: after
     * each layout shift the finger sits at the same spot relative to the view again, so each delta
     * is only the newest step.
     */
    private int previousX, previousY;
    private int leftDistance, rightDistance;// 记录按下时被点击View距离左边、右边的距离
    private DisplayMetrics displayMetrics;

    /**
     * Display size in pixels, reread on every down and up; the move branch uses it as the right
     * and bottom bound.
     */
    private int windowHigt;// 窗口宽、高
    private int windowWidth;
    private long actionDownTime, actionUpTime;
    /**
     * Bounds from the last drag step, written only in ACTION_MOVE. setPos lays the view out
     * without touching them, so getPos reflects a drag or the explicit setters.
     */
    private int mTop;
    private int mLeft;
    private int mBottom;
    private int mRight;
    private RemoveableLinearLayout.onClickListener onClickListener;

    /**
     * When false, onTouchEvent consumes every event without moving the view or firing the tap
     * callback.
     */
    private boolean isMovable = true;

    public RemoveableLinearLayout(Context context) {
        super(context);
    }

    public RemoveableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoveableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isMovable() {
        return isMovable;
    }

    public int getmTop() {
        return mTop;
    }

    public void setmTop(int mTop) {
        this.mTop = mTop;
    }

    public int getmLeft() {
        return mLeft;
    }

    public void setmLeft(int mLeft) {
        this.mLeft = mLeft;
    }

    public int getmBottom() {
        return mBottom;
    }

    public void setmBottom(int mBottom) {
        this.mBottom = mBottom;
    }

    public int getmRight() {
        return mRight;
    }

    public void setmRight(int mRight) {
        this.mRight = mRight;
    }

    public void setOnClickListener(RemoveableLinearLayout.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setMovable(boolean movable) {
        isMovable = movable;
    }

    public void setPos(int left, int top, int right, int bottom) {
        KLog.i("setPos");
        layout(left, top, right, bottom);
    }

    /**
     * Passes the stored drag bounds to the bean in bottom, left, right, top order.
     */
    public PositionBean getPos() {
        return new PositionBean(mBottom, mLeft, mRight, mTop);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        if (!isMovable) {
            return true;
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                previousX = eventX;
                previousY = eventY;
                leftDistance = getLeft();
                rightDistance = getRight();
                displayMetrics = getResources().getDisplayMetrics();
                windowWidth = displayMetrics.widthPixels;
                windowHigt = displayMetrics.heightPixels;
                actionDownTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = eventX - previousX;
                int dy = eventY - previousY;
                // 限制移动范围
                int destLeft = 0;
                int destTop = 0;
                int destRight = 0;
                int destBottom = 0;
                // 顶部不得小于110
                if (getTop() + dy < 110) {
                    destTop = 110;
                    destBottom = destTop + getHeight();
                    destLeft = getLeft() + dx;
                    destRight = getRight() + dx;
                } else {
                    destTop = getTop() + dy;
                    destLeft = getLeft() + dx;
                    destRight = getRight() + dx;
                    destBottom = destTop + getHeight();
                }


                if (destLeft < 10) {
                    destLeft = 10;
                    destRight = destLeft + getWidth();
                }

                // Keeps the right edge 10 px inside the display. For example, width 1080, a view
                // 200 wide and destLeft 900 give destRight 1100, which is pinned to 1070 with
                // destLeft 870.
                if (destRight > windowWidth - 10) {
                    destRight = windowWidth - 10;
                    destLeft = windowWidth - getWidth() - 10;
                }

                // Checked after the top clamp, so for a view too tall to fit below 110 the bottom
                // bound wins and the top ends above 110.
                if (destBottom > windowHigt) {
                    destBottom = windowHigt;
                    destTop = windowHigt - getHeight();
                }
                KLog.i("left>>" + (destLeft) + "");
                KLog.i("top>>" + (destTop) + "");
                KLog.i("right>>" + (destRight) + "");
                KLog.i("bottom>>" + (destBottom) + "");
                mTop = destTop;
                mLeft = destLeft;
                mBottom = destBottom;
                mRight = destRight;
                // The listener gets the clamped bounds in top, left, bottom, right order before
                // the view is laid out at them.
                if (onMovePosListener != null) {
                    onMovePosListener.onMove(destTop, destLeft, destBottom, destRight);
                }
                layout(destLeft, destTop, destRight, destBottom);
                break;
            case MotionEvent.ACTION_UP:
                displayMetrics = getResources().getDisplayMetrics();
                windowWidth = displayMetrics.widthPixels;
                windowHigt = displayMetrics.heightPixels;
                int destLeft1 = getLeft();
                actionUpTime = System.currentTimeMillis();
                // A tap is any press released within 200 ms of ACTION_DOWN, however far the finger
                // moved in between.
                if (actionUpTime - actionDownTime < 200) {
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    } else {
                        KLog.i("cl==null");
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface onClickListener {
        void onClick();
    }

    private RemoveableLinearLayout.OnMovePosListener onMovePosListener;

    public void setOnMovePosListener(OnMovePosListener onMovePosListener) {
        this.onMovePosListener = onMovePosListener;
    }

    public interface OnMovePosListener {
        void onMove(int top, int left, int bottom, int right);
    }
}
