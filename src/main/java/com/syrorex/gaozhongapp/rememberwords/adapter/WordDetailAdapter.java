/*
 * Feeds a ListView with word detail sections, each a title over its content, and reuses row views
 * through a holder stored in the view's tag. Content is parsed as HTML only for the
 * example-sentence section; every other section shows it as plain text. Sections with empty
 * content hide both their title and content blocks, and the number view shows only when the item
 * has a number.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.bean.WordBean;
import com.syrorex.gaozhongapp.screenlocker.R;

import java.util.ArrayList;

public class WordDetailAdapter extends BaseAdapter {

    private ArrayList<WordBean> mData;
    private Context mContext;

    public WordDetailAdapter(ArrayList<WordBean> data, Context context) {
        mContext = context;
        mData = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_word_detail_lv, parent, false);
            holder.ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.tv_word = (TextView) view.findViewById(R.id.tv_word);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Only a title exactly equal to this literal has its content rendered through
        // Html.fromHtml, so tags in it show as formatting instead of raw text.
        if ("参考例句".equals(mData.get(position).getTitle())) {
            holder.tv_word.setText(Html.fromHtml(mData.get(position).getContent()));
        }else{
            holder.tv_word.setText(mData.get(position).getContent());
        }
        holder.tv_title.setText(mData.get(position).getTitle());

        // Only the visibility changes here; this adapter never sets the number view's text.
        if (TextUtils.isEmpty(mData.get(position).getNum())) {
            holder.tv_num.setVisibility(View.GONE);
        } else {
            holder.tv_num.setVisibility(View.VISIBLE);
        }

        // Empty covers both null and zero length, since TextUtils.isEmpty treats them alike; each
        // branch sets visibility so a reused row does not keep the previous row's state.
        if (TextUtils.isEmpty(mData.get(position).getContent())) {
            holder.ll_title.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.GONE);
        } else {
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class ViewHolder {
        LinearLayout ll_title, ll_content;
        TextView tv_word, tv_title, tv_num;
    }

}
