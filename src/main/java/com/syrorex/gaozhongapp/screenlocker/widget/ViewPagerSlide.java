/*
 * Extends ViewPager so that all touch input is ignored and pages change only through code, with
 * setCurrentItem(int) always animating.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager {

    private boolean isSlide=false;


    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, true);
    }

    /**
     * Returning false here and in onTouchEvent means swipes never turn pages, and touches are left
     * for other views to handle.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
