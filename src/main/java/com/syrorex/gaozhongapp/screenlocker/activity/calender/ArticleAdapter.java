package com.syrorex.gaozhongapp.screenlocker.activity.calender;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar page's list of article titles, grouped under group titles (see
 * GroupItemDecoration). It starts empty.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> titles = new ArrayList<>();
    private final List<String> groups = new ArrayList<>();

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    /** Title of the group that starts at position, or null when position continues a group. */
    String getGroupTitle(int position) {
        String group = groups.get(position);
        return position == 0 || !group.equals(groups.get(position - 1)) ? group : null;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(titles.get(position));
    }
}
