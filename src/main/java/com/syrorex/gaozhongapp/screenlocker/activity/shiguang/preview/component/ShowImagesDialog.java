/*
 * Builds a full-screen black dialog entirely in code: a ViewPager over the given links and a
 * counter pinned at the top centre. Each page is an ImageView created on demand and loaded through
 * Glide, and tapping it dismisses the dialog. The counter starts at page 0 and follows both
 * swipes, through the page-change listener, and selectViewPage, which callers use to start on
 * another image.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base.Config;

import java.util.List;

/**
 * Full-screen preview of a post's images: a pager with one page per image link and a "n/total"
 * counter. A tap on an image closes it.
 */
public class ShowImagesDialog extends Dialog {

    /**
     * Held by reference; the pager's count and the counter read its size each time.
     */
    private final List<String> urls;
    private final ViewPager viewPager;
    private final TextView counter;

    public ShowImagesDialog(@NonNull Context context, List<String> urls) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.urls = urls;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        // Uses the stored screen size when Config holds one; a stored width of 1080 gives a 1080
        // px pager centred in the root. A zero or unset value falls back to filling the dialog.
        root.addView(viewPager, new FrameLayout.LayoutParams(
                Config.EXACT_SCREEN_WIDTH > 0 ? Config.EXACT_SCREEN_WIDTH : ViewGroup.LayoutParams.MATCH_PARENT,
                Config.EXACT_SCREEN_HEIGHT > 0 ? Config.EXACT_SCREEN_HEIGHT : ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ShowImagesDialog.this.urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Glide.with(container.getContext()).load(ShowImagesDialog.this.urls.get(position)).into(image);
                container.addView(image);
                // The ImageView itself is the page key. That is why isViewFromObject compares
                // identity and destroyItem removes the key as a view.
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        showCounter(0);
    }

    /** Turns to the image at index (0-based); an index past the last image shows the last. */
    public void selectViewPage(int index) {
        // Jumps without animation. The counter then uses the item the pager actually settled on,
        // not index.
        viewPager.setCurrentItem(index, false);
        showCounter(viewPager.getCurrentItem());
    }

    private void showCounter(int position) {
        // Positions are 0-based, so the third of five images shows "3/5".
        counter.setText((position + 1) + "/" + urls.size());
    }
}
