/*
 * Feeds a ListView with passage entries, showing each English title after a 1-based number and
 * hiding the separator under the last row. Row views are reused. The first call for a row inflates
 * it and stores its child views in a holder set as the view's tag, and later calls read them back
 * from the tag.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.bean.RespPassegesList;
import com.syrorex.gaozhongapp.screenlocker.R;

import java.util.ArrayList;

public class PassegeListAdapter extends BaseAdapter {

    private ArrayList<RespPassegesList.DataBean> mData;
    private Context mContext;

    public PassegeListAdapter(ArrayList<RespPassegesList.DataBean> data, Context context) {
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
        // The id is just the position, so an entry's id changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_passege_list_lv, parent, false);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.ll_01 = (LinearLayout) view.findViewById(R.id.ll_01);
            holder.ll_line = (LinearLayout) view.findViewById(R.id.ll_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(mData.get(position).getTitleEng());
        // Position 0 shows "1.  " and position 4 shows "5.  ".
        holder.tv_num.setText((position + 1) + ".  ");

        // Both branches set the visibility because a reused view may have been the last row
        // before.
        if (position == mData.size() - 1) {
            holder.ll_line.setVisibility(View.GONE);
        } else {
            holder.ll_line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_num;
        TextView tv_name;
        LinearLayout ll_01,ll_line;
    }

}
