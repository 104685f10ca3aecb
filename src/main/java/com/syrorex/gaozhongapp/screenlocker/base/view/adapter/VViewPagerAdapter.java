package com.syrorex.gaozhongapp.screenlocker.base.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;

import java.util.ArrayList;

/**
 * Pages through the given background images without end: page n shows image n % size, so callers
 * reduce positions modulo the image count. With fewer than three images the same image would be
 * needed on two neighbouring pages at once, so then there are exactly as many pages as images.
 */
public class VViewPagerAdapter extends PagerAdapter {
    private final ArrayList<ImageView> mImages;
    private final VerticalViewPager mPager;

    public VViewPagerAdapter(ArrayList<ImageView> images, VerticalViewPager pager) {
        mImages = images;
        mPager = pager;
    }

    @Override
    public int getCount() {
        return mImages.size() < 3 ? mImages.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = mImages.get(position % mImages.size());
        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPager.addView(image);
        return image;
    }

    /**
     * Leaves the image in the pager: with three images the page leaving on one side shows the same
     * image as the page arriving on the other, which instantiateItem has just moved there.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
