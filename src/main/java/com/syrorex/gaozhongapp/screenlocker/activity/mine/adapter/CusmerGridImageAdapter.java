package com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.GridImageAdapter;

/**
 * The feedback screen's picture grid: the Times composer's grid (picked pictures, each removable,
 * then a "+" cell while fewer than the most are picked).
 */
public class CusmerGridImageAdapter extends GridImageAdapter {

    public CusmerGridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        super(context, addPicClickListener);
    }
}
