package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The lists' divider between rows: the support library's divider, in the orientation given
 * (LinearLayoutManager.VERTICAL = 1), drawn with the drawable passed to setDrawable.
 */
public class MyDividerDecoration extends DividerItemDecoration {

    public MyDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
