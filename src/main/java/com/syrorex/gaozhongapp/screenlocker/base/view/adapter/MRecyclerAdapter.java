/*
 * Data goes from the caller's list into cached cell views on each bind, and taps come back as
 * adapter positions through one optional callback. The adapter keeps the list object it is given,
 * not a copy, so each bind and getItemCount read it as it is at that moment.
 */
package com.syrorex.gaozhongapp.screenlocker.base.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;

import java.util.List;

/**
 * The theme grid: each cell shows the theme's cover (its saved preview when there is one), its
 * name, a VIP tag for charging themes ("true") and a "使用中" tag on the checked theme. A tap
 * reports the cell's position to the click callback. The list is read live, so callers add items
 * and call notifyDataSetChanged.
 */
public class MRecyclerAdapter extends RecyclerView.Adapter<MRecyclerAdapter.ViewHolder> {
    private final Context mContext;
    private final List<HomeThemeItem> mItems;
    private ItemClickCallBack mClickCallBack;

    public interface ItemClickCallBack {
        void onItemClick(int pos);
    }

    public MRecyclerAdapter(Context context, List<HomeThemeItem> items) {
        mContext = context;
        mItems = items;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_recycler_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        HomeThemeItem item = mItems.get(position);
        // A null or empty preview falls back to the string from getIvBackID, which Glide then
        // loads as the cover.
        String cover = TextUtils.isEmpty(item.getPreviewUri()) ? item.getIvBackID() : item.getPreviewUri();
        Glide.with(mContext).load(cover).into(holder.cover);
        holder.title.setText(item.getItemTitle());
        // The tag shows only for the exact string "true"; null or "TRUE" hide it, since
        // TextUtils.equals is null-tolerant and case-sensitive.
        holder.vip.setVisibility(TextUtils.equals("true", item.getCharging()) ? View.VISIBLE : View.GONE);
        // Both tags are set to VISIBLE or GONE on every bind, because a recycled holder would
        // otherwise keep the tags of the item it showed before.
        holder.using.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallBack != null) {
                    // The position is read at tap time rather than the bound position, so a cell
                    // moved since binding reports where it is now; during a pending layout change
                    // this is RecyclerView.NO_POSITION (−1).
                    mClickCallBack.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView vip;
        final TextView using;

        ViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_theme_item_cover);
            title = (TextView) view.findViewById(R.id.tv_theme_item_title);
            vip = (TextView) view.findViewById(R.id.tv_theme_item_vip);
            using = (TextView) view.findViewById(R.id.tv_theme_item_using);
        }
    }
}
