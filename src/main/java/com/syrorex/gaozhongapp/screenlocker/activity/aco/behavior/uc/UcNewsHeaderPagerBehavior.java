package com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * CoordinatorLayout behaviour of a collapsible header (set in the layout on the header, a direct
 * child of the CoordinatorLayout). Scrolling the content up first slides the header up until it
 * is gone (closed); scrolling down at the top of the content slides it back (opened). The
 * CoordinatorLayout's other children move with the header: lay them out below it, with a negative
 * bottom margin of the header's height so that they fill the screen once it is closed.
 */
public class UcNewsHeaderPagerBehavior extends CoordinatorLayout.Behavior<View> {

    public interface OnPagerStateListener {
        void onPagerClosed();

        void onPagerOpened();
    }

    private static final int STATE_OPENED = 0;
    private static final int STATE_CLOSED = 1;

    private int mCurState = STATE_OPENED;
    private OnPagerStateListener mPagerStateListener;
    private WeakReference<CoordinatorLayout> mParent;
    private WeakReference<View> mChild;

    public UcNewsHeaderPagerBehavior() {
    }

    public UcNewsHeaderPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerStateListener(OnPagerStateListener pagerStateListener) {
        mPagerStateListener = pagerStateListener;
    }

    public boolean isClosed() {
        return mCurState == STATE_CLOSED;
    }

    /** Slides the header back in full. */
    public void openPager() {
        if (mChild != null && mChild.get() != null) {
            setOffset(mChild.get(), 0);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        mParent = new WeakReference<>(parent);
        mChild = new WeakReference<>(child);
        parent.onLayoutChild(child, layoutDirection);
        setOffset(child, isClosed() ? -child.getHeight() : child.getTranslationY());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // Content moving up: the header goes first, until it is closed.
        if (dy > 0 && !isClosed()) {
            float old = child.getTranslationY();
            float now = Math.max(old - dy, -child.getHeight());
            setOffset(child, now);
            consumed[1] = (int) (old - now);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Content at its top and still pulled down: the header comes back.
        if (dyUnconsumed < 0) {
            setOffset(child, Math.min(child.getTranslationY() - dyUnconsumed, 0));
        }
    }

    private void setOffset(View child, float offset) {
        child.setTranslationY(offset);
        CoordinatorLayout parent = mParent == null ? null : mParent.get();
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                if (sibling != child) {
                    sibling.setTranslationY(offset);
                }
            }
        }
        int state = child.getHeight() > 0 && offset <= -child.getHeight() ? STATE_CLOSED : STATE_OPENED;
        if (state != mCurState) {
            mCurState = state;
            if (mPagerStateListener != null) {
                if (state == STATE_CLOSED) {
                    mPagerStateListener.onPagerClosed();
                } else {
                    mPagerStateListener.onPagerOpened();
                }
            }
        }
    }
}
