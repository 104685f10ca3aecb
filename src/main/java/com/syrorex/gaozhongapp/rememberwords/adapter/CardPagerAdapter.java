/*
 * Builds card pages from a list of CardItem and tracks each page's live CardView by index.
 * addCardItem adds a null slot beside each item; instantiateItem fills that slot and destroyItem
 * clears it, so getCardViewAt returns null for pages not currently built. Each page shows the
 * item's preview image, loaded with Glide, and a tap on the image reports the page position to the
 * listener.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardItem> mData;
    private List<CardView> mViews;
    private float mBaseElevation;
    private final Context context;

    public CardPagerAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        // Keeps mViews the same size as mData, so that setting a slot by position works later.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself, so identity is the test for a
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position){
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.message_view_adapter, container, false);
        container.addView(view);
        final CardItem item = mData.get(position);
        bind(item, view, position);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // The base elevation stays 0 until the first page is built, then takes that card's
        // elevation; with a base of 4, the maximum set below is 4 × 8 = 32.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(final CardItem item, final View view, final int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_message_image);
        Glide.with(context).load(item.getImagePreviewUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e(position + "----" + item.getImagePreviewUrl());
                // A tap made before setListener is called is only logged.
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }


    public interface MyOnItemClickListener{
        void onItemClick(int position);
    }

    private MyOnItemClickListener listener;

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

}
