/*
 * Binds each wallpaper Datum to the item_wall_paper_list layout: Glide loads its original image
 * into the cell background, and the name and heart are set from the same record on every bind.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.wallpaper.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.Datum;

import java.util.List;

/**
 * The original wallpapers' grid: each cell shows the wallpaper, its name, and a red heart when the
 * user has liked it ("iscollect" "1").
 */
public class PullToRefreshAdapter extends BaseQuickAdapter<Datum, BaseViewHolder> {

    private final Context context;

    public PullToRefreshAdapter(Context context, List<Datum> data) {
        super(R.layout.item_wall_paper_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Datum item) {
        Glide.with(context).load(item.getOriginalUrl()).into((ImageView) helper.getView(R.id.iv_back_ground));
        helper.setText(R.id.tv_theme_item_title, item.getOriginalName());
        // The literal comes first, so a null value counts as not liked and shows the grey heart;
        // only exactly "1" shows red.
        helper.setImageResource(R.id.iv_heart, "1".equals(item.getmIscollect())
                ? R.drawable.clock_in_heart_red : R.drawable.clock_in_heart_grey);
    }
}
