package com.syrorex.gaozhongapp.rememberwords.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.syrorex.gaozhongapp.rememberwords.adapter.CardAdapter;
import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * Page transformer of the flash cards: the card in the middle is raised (its shadow grows up to
 * MAX_ELEVATION_FACTOR times the adapter's base elevation) and, with scaling on, drawn up to 10%
 * larger; cards lose both as they move a page away.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        if (!enable) {
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                View child = mViewPager.getChildAt(i).findViewById(R.id.cardView);
                if (child == null) {
                    continue;
                }
                child.setScaleX(1f);
                child.setScaleY(1f);
            }
        }
    }

    @Override
    public void transformPage(View page, float position) {
        CardView cardView = page.findViewById(R.id.cardView);
        if (cardView == null) {
            return;
        }
        // 1 for the card in the middle, falling to 0 a page away
        float nearness = 1f - Math.min(1f, Math.abs(position));
        float base = mAdapter.getBaseElevation();
        cardView.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * nearness);
        if (mScalingEnabled) {
            cardView.setScaleX(1f + 0.1f * nearness);
            cardView.setScaleY(1f + 0.1f * nearness);
        }
    }
}
