package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served by any registry here): a scrolling
 * strip of title tabs bound to a ViewPager. setViewPager gives the pager an adapter over the
 * fragments; a tab click selects its page, paging slides the indicator under the tabs and colours
 * the selected title. Sizes passed to the setters are in dp.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager pager;
    private int position;
    private int selected;
    private float offset;
    /**
     * Defaults to 0, fully transparent, until setDividerColor is called; the library's default
     * divider colour is white.
     */
    private int dividerColor;
    private float dividerWidth;
    private float dividerPadding;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;
    private int indicatorColor = 0xFFFFFFFF;
    private float indicatorHeight;
    private boolean indicatorWidthEqualTitle;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to the superclass: none of the library's tl_ attributes are read, so every
     * style comes from the field defaults or the setters.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = 2 * density;
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        pager = vp;
        // The library's own pager adapter leaves destroyItem empty, so the fragments' views are
        // kept. This plain FragmentPagerAdapter lets pages that leave the pager's range lose their
        // views.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return titles[i];
            }
        });
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        tabs.removeAllViews();
        int pad = (int) (20 * density);
        for (int i = 0; i < titles.length; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        position = vp.getCurrentItem();
        offset = 0;
        onPageSelected(position);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerWidth(float dp) {
        dividerWidth = dp * density;
        invalidate();
    }

    public void setDividerPadding(float dp) {
        dividerPadding = dp * density;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeight = dp * density;
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean equalTitle) {
        indicatorWidthEqualTitle = equalTitle;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? textSelectColor : textUnselectColor);
        }
    }

    private float[] span(int i, boolean title) {
        TextView tab = (TextView) tabs.getChildAt(i);
        if (!title) {
            return new float[]{tab.getLeft(), tab.getRight()};
        }
        float w = tab.getPaint().measureText(tab.getText().toString());
        float left = tab.getLeft() + (tab.getWidth() - w) / 2;
        return new float[]{left, left + w};
    }

    private float[] indicator(boolean title) {
        float[] s = span(position, title);
        if (offset > 0 && position + 1 < tabs.getChildCount()) {
            float[] next = span(position + 1, title);
            s[0] += (next[0] - s[0]) * offset;
            s[1] += (next[1] - s[1]) * offset;
        }
        return s;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabs.getChildCount();
        if (count == 0 || position >= count) {
            return;
        }
        int h = getHeight();
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            for (int i = 0; i < count - 1; i++) {
                float x = tabs.getChildAt(i).getRight();
                canvas.drawLine(x, dividerPadding, x, h - dividerPadding, paint);
            }
        }
        float[] s = indicator(indicatorWidthEqualTitle);
        paint.setColor(indicatorColor);
        canvas.drawRect(s[0], h - indicatorHeight, s[1], h, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        if (position < tabs.getChildCount()) {
            float[] s = indicator(false);
            scrollTo((int) ((s[0] + s[1] - getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        updateTabs();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
