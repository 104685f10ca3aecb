/*
 * Binds wallpaper list rows. Glide loads each item's original URL into the background image, the
 * title shows the item's original name, and clicks on the check icon are passed to the adapter's
 * child click listener.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.Datum;

import java.util.List;

public class MineWallPaperAdapter extends BaseQuickAdapter<Datum, BaseViewHolder> {


    private final Context context;

    public MineWallPaperAdapter(Context context, List<Datum> data) {
        super(R.layout.item_mine_wall_paper, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Datum item) {
        ImageView imageView = helper.getView(R.id.iv_back_ground);

        Glide.with(context)
                .load(item.getOriginalUrl())
                .into(imageView);

        helper.setText(R.id.tv_theme_item_title, item.getOriginalName());
        // Registering this child id sends taps on the check icon to any OnItemChildClickListener
        // set on this adapter, instead of treating them as a row click.
        helper.addOnClickListener(R.id.iv_check_theme);
    }
}
