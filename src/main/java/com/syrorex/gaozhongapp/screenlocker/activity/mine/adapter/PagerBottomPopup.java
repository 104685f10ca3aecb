/*
 * Shows help entries in a bottom popup that pages sideways through the given list. Each entry gets
 * one scrollable text page, and the popup opens at the passed position. The title above the pager
 * follows the selected page's help name, and the popup's height is capped at 85% of the window
 * height.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.helplist.Datum;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

/**
 * Suppresses the lint warning about custom views that lack the standard constructors. This view
 * needs the list and the start position, so it is created in code.
 */
@SuppressLint("ViewConstructor")
public class PagerBottomPopup extends BottomPopupView {

    private final Context context;
    ViewPager pager;
    private final List<Datum> datas;
    /**
     * Index of the page shown first. It is applied with setCurrentItem only after the page
     * listener is attached.
     */
    private final int postion;

    private TextView tv_title;

    public PagerBottomPopup(@NonNull Context context, List<Datum> datas, int postion) {
        super(context);
        this.context = context;
        this.datas = datas;
        this.postion = postion;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        pager = findViewById(R.id.pager);
        tv_title = findViewById(R.id.tv_title);
        PAdapter adapter = new PAdapter(datas);

        // The title starts from entry 0 and is then updated by onPageSelected. This requires a
        // non-empty list, since get(0) on an empty list throws.
        tv_title.setText(datas.get(0).getHelpName());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_title.setText(datas.get(position).getHelpName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is added, so a start position other than 0 fires
        // onPageSelected and moves the title to that entry. With position 0 the page does not
        // change, and the title set from entry 0 is already correct.
        pager.setCurrentItem(postion);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    // 设置最大高度
    @Override
    protected int getMaxHeight() {
        // For example, a 2000-pixel window gives a maximum height of 1700 pixels; the cast drops
        // any fraction.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_view_pager;
    }


    /**
     * Builds each page in code rather than from a layout. Each page is a NestedScrollView holding
     * a vertical LinearLayout with one TextView, so long help text scrolls up and down inside its
     * own page.
     */
    class PAdapter extends PagerAdapter {


        private final List<Datum> datas;

        public PAdapter(List<Datum> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            NestedScrollView scrollView = new NestedScrollView(container.getContext());

            LinearLayout linearLayout = new LinearLayout(container.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            scrollView.addView(linearLayout);

            TextView textView = new TextView(container.getContext());
            textView.setPadding(40,40,40,40);
            // Each backslash followed by n in the help text, as two literal characters, becomes a
            // real line break before the text is shown.
            textView.setText(datas.get(position).getHelpcon().replace("\\n","\n"));
            textView.setTextSize(16);
            textView.setGravity(Gravity.LEFT);
            linearLayout.addView(textView);

            // The page is added to the container and also returned as the page key.
            // isViewFromObject then matches the page by identity, and destroyItem removes that
            // same view.
            container.addView(scrollView);
            return scrollView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are just the zero-based index as text; the popup's title view shows
            // getHelpName instead.
            return String.valueOf(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
