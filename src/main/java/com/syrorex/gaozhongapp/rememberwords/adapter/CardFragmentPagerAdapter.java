/*
 * Pages through a list of card fragments supplied by the caller and lets callers read each page's
 * card view.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.syrorex.gaozhongapp.rememberwords.ui.CardFragment;

import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private float mBaseElevation;
    private List<CardFragment> mFragments;

    /**
     * The list is kept by reference, so addCardFragment and instantiateItem also change the
     * caller's list.
     */
    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, List<CardFragment> fragments) {
        super(fm);
        mBaseElevation = baseElevation;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mFragments.get(position).getCardView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (CardFragment) fragment);
        return fragment;
    }

    /**
     * The pager sees the new count only after notifyDataSetChanged is called on this adapter.
     */
    public void addCardFragment(CardFragment fragment) {
        mFragments.add(fragment);
    }
}
