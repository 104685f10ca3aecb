/*
 * Serves pages straight from the list it is given: page i is the list's element i, and the page
 * count is the list's size.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference rather than copied, so later changes to the caller's list change which
     * fragments the pager serves.
     */
    private final List<Fragment> mFragments;

    public TestFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
