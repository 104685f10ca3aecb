/*
 * Fills a list-style AdapterView with one row per word item from a caller-owned list, showing the
 * word, a 1-based number and either an arrow or a lock icon. getView inflates item_word_list_pop
 * only when no recycled row is offered, caches its child views in a ViewHolder kept as the row's
 * tag, then styles the row from the status string of the item and of the one before it. The list
 * is held by reference, so changes the caller makes show up when rows are next bound.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.bean.RespWordList;
import com.syrorex.gaozhongapp.screenlocker.R;

import java.util.ArrayList;

public class WordListPopAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared with the caller, not copied; getCount and getItem read it directly.
     */
    private ArrayList<RespWordList.DataBean.WordListBean> mData;

    public WordListPopAdapter(ArrayList<RespWordList.DataBean.WordListBean> data,
                               Context context) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder vh = null;
        // A null convertView means no row is available for reuse, so one is inflated with
        // attachToRoot false, letting the list add it itself. The holder is stored as the tag so
        // later reuse skips the findViewById lookups.
        if (v == null) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.item_word_list_pop,
                    parent, false);
            vh.tv_name = (TextView) v.findViewById(R.id.tv_name);
            vh.tv_num = (TextView) v.findViewById(R.id.tv_num);
            vh.ll_01 = (LinearLayout) v.findViewById(R.id.ll_01);
            vh.iv_lock= (ImageView) v.findViewById(R.id.iv_lock);
            vh.iv_right= (ImageView) v.findViewById(R.id.iv_right);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        // An item without status is unlocked only if it is the first or follows an item with status
        if (TextUtils.isEmpty(mData.get(position).getStatus())){
            // Every branch sets both text colours and both icon visibilities, because rows are
            // recycled and any property left unset would keep the style of whichever item last
            // used the view.
            if(position==0){
                vh.tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                vh.tv_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                vh.iv_right.setVisibility(View.VISIBLE);
                vh.iv_lock.setVisibility(View.GONE);
            }else {
                // Example: statuses ["x", "", ""] give row 0 unlocked (it has a status), row 1
                // unlocked (the previous status is non-empty) and row 2 locked in gray (both its
                // own and the previous status are empty).
                if (!TextUtils.isEmpty(mData.get(position-1).getStatus())){
                    vh.tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                    vh.tv_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                    vh.iv_right.setVisibility(View.VISIBLE);
                    vh.iv_lock.setVisibility(View.GONE);
                }else {
                    vh.tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray));
                    vh.tv_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray));
                    vh.iv_right.setVisibility(View.GONE);
                    vh.iv_lock.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // Any item with a non-empty status is shown unlocked, whatever its neighbours hold.
            vh.tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
            vh.tv_num.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
            vh.iv_right.setVisibility(View.VISIBLE);
            vh.iv_lock.setVisibility(View.GONE);
        }

        vh.tv_name.setText(mData.get(position).getWord());
        // Numbers are 1-based, so position 0 shows "1. ".
        vh.tv_num.setText(position + 1 + ". ");
        return v;
    }

    class ViewHolder {
        TextView tv_name, tv_num;
        LinearLayout ll_01;
        ImageView iv_lock,iv_right;
    }
}
