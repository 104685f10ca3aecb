/*
 * Pages through a list of ready-made views supplied by the caller, adding each view to the pager
 * when its page is created and removing it when the page is destroyed.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

public class CommonActivityPagerAdapter extends PagerAdapter implements Serializable {
    /**
     * Held by reference; getCount reads its current size.
     */
    private final List<View> views;

    public CommonActivityPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself is the page key, so isViewFromObject compares by identity; a view that
        // already has a parent cannot be added.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
