package com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A row of round avatars that overlap by a third of their size, each loaded by Glide from its URL
 * and ringed in white, so the row reads as a pile.
 */
public class PileAvertView extends LinearLayout {

    public PileAvertView(Context context) {
        this(context, null);
    }

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces the avatars with one per URL, in order; later ones are drawn over earlier ones.
     */
    public void setAvertImages(List<String> urls) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (30 * density);
        int ring = Math.max(1, (int) (1.5f * density));
        for (int i = 0; i < urls.size(); i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            avatar.setBackground(circle);
            avatar.setPadding(ring, ring, ring, ring);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -size / 3;
            }
            addView(avatar, params);
            Glide.with(getContext()).load(urls.get(i)).into(avatar);
        }
    }
}
