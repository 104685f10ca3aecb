/*
 * Makes ViewPager page vertically by changing two things only: touch coordinates are remapped so a
 * vertical drag reads as horizontal to ViewPager, and each page's horizontal slide is undone and
 * replayed on the Y axis. The scroller that animates page changes is replaced through reflection
 * the first time setScale is called.
 */
package com.syrorex.gaozhongapp.screenlocker.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that pages vertically: the touch axes are swapped before ViewPager sees them, and each
 * page is moved from the horizontal into the vertical position. setScroll(false) turns swiping off;
 * setScale stretches the page-change animation.
 */
public class VerticalViewPager extends ViewPager {
    private boolean mScroll = true;
    private ScaleScroller mScroller;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages more than one page away are hidden rather than placed, so they never show
                // through at the edges.
                if (position < -1 || position > 1) {
                    page.setAlpha(0f);
                } else {
                    page.setAlpha(1f);
                    // ViewPager shifts a page by position × width; −position × width cancels that
                    // and position × height moves it down instead. At position 0.5 on a 1080×1920
                    // pager: X −540, Y +960.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(page.getHeight() * position);
                }
            }
        });
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    /**
     * Makes page changes take scale times as long as ViewPager's own (1.8 gives a slower slide).
     */
    public void setScale(double scale) {
        if (mScroller == null) {
            try {
                // If the private field cannot be found or set, mScroller stays null and the scale
                // is simply not applied.
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                mScroller = new ScaleScroller(getContext());
                field.set(this, mScroller);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                return;
            }
        }
        mScroller.scale = scale;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        // Changes the event itself, scaling each axis to the other's length so the point stays in
        // bounds: on 1080×1920, (540, 480) becomes (480/1920×1080, 540/1080×1920) = (270, 960).
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time returns the event to its real coordinates, (270, 960) back to
        // (540, 480), before it goes on to a child when ViewPager does not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, super is never called and the event is reported as not handled.
        return mScroll && super.onTouchEvent(swapXY(ev));
    }

    private static class ScaleScroller extends Scroller {
        double scale = 1;

        ScaleScroller(Context context) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Quintic ease-out f(t) = (t−1)^5 + 1: f(0) = 0, f(0.5) = 0.96875, f(1) = 1,
                    // so most of the slide happens early and it settles slowly.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // With scale 1.8, a 600 ms page change becomes (int)(600 × 1.8) = 1080 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scale));
        }
    }
}
