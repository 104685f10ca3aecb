/*
 * Lays out the picked pictures in a RecyclerView, building each cell in code as a FrameLayout that
 * holds an image and a label. The list given to setList is held, not copied. Removing a picture
 * with its "×" removes it from that same list and redraws the grid, so the "+" cell comes back
 * once the count drops below selectMax. Taps on "+" go to the listener given to the constructor.
 * Taps on a picture go to the optional OnItemClickListener, with the picture's current position.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The composer's picture grid: one cell per picked picture (its picture and a "×" that removes
 * it), then a "+" cell that asks for more pictures while fewer than selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View types: the "+" cell sits at position list.size(), and every earlier position is a
     * picture.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper limit of pictures: at this count the "+" cell disappears. The default is 9 unless
     * setSelectMax changes it.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * Stores the caller's list itself, so removals here show up in the caller's list too. The
     * RecyclerView is not notified here.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 cells (positions 0 to 2 are pictures, 3 is the "+"),
        // while 9 pictures give 9 cells and no "+".
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 96 dp in pixels: on a density-2 screen the cell is 192 px high. Its width fills the span
        // the grid gives it.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // The label is centred for the "+" cell and pinned to the top-right corner for the "×" on
        // pictures.
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, viewType == TYPE_ADD ? Gravity.CENTER : Gravity.TOP | Gravity.END));
        return new ViewHolder(cell, image, label);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Clears any picture so only the grey background and the "+" show.
            holder.image.setImageDrawable(null);
            holder.label.setText("+");
            holder.label.setTextSize(32);
            holder.label.setTextColor(Color.GRAY);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the constructor's listener must not be null.
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Prefers the compressed file when the picker made one, else the original path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(context).load(path).into(holder.image);
        holder.label.setText("×");
        holder.label.setTextSize(18);
        holder.label.setTextColor(Color.WHITE);
        holder.label.setBackgroundColor(Color.parseColor("#99000000"));
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because earlier removals shift rows after this
                // bind. NO_POSITION, or an index past the list, is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // A full refresh, because the count and the "+" cell can change together:
                    // going from 9 pictures down to 8 brings the "+" back at position 8.
                    notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Keeps direct references to the two child views, which are created in code without ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        ViewHolder(View itemView, ImageView image, TextView label) {
            super(itemView);
            this.image = image;
            this.label = label;
        }
    }
}
