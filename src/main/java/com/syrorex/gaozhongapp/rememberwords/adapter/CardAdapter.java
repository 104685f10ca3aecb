/*
 * Lets a pager expose each card view by position, the card count and a base elevation; the
 * constant scales the base up to the maximum elevation.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
