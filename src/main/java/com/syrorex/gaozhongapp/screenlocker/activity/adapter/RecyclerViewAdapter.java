package com.syrorex.gaozhongapp.screenlocker.activity.adapter;

import android.view.View;

/**
 * Holds the item click callback that the list fragments implement.
 */
public class RecyclerViewAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
