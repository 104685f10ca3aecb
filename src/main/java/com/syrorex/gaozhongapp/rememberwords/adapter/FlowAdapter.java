/*
 * Shows a list of FlowBean entries as rows with a name and a voice icon, and reports row taps by
 * position through a callback. The icon is visible only when the entry's showVoice text is exactly
 * "true" and the entry is not a phrase. Otherwise it is made invisible, so it still takes up its
 * space. The icon image is chosen from wordDegree, which is the same for every row.
 */
package com.syrorex.gaozhongapp.rememberwords.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.bean.FlowBean;
import com.syrorex.gaozhongapp.screenlocker.R;

import java.util.ArrayList;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.MyHolder> {

    private ArrayList<FlowBean> mData;
    private Context mContext;
    onItemClickLisener  lisener;
    private String wordDegree;

    public FlowAdapter(ArrayList<FlowBean> data, Context context , String wordDegree) {
        mContext = context;
        mData = data;
        this.wordDegree=wordDegree;
    }


    class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_voice;
        private ImageView iv;
        private TextView tv;

        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_voice_ame);
            iv = (ImageView) itemView.findViewById(R.id.iv_play_ame);
            ll_voice = (LinearLayout) itemView.findViewById(R.id.ll_voice);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = View.inflate(mContext,R.layout.fl_play_voice,null);

        MyHolder holder = new MyHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.tv.setText(mData.get(position).getName());
        String showVoice = mData.get(position).getShowVoice();
        // showVoice must not be null, since equals is called on it; any other text, including
        // "True", hides the icon.
        if (showVoice.equals("true")){
            if (mData.get(position).isIsphrase()){
                holder.iv.setVisibility(View.INVISIBLE);
            }else{
                holder.iv.setVisibility(View.VISIBLE);
            }
        }else{
            holder.iv.setVisibility(View.INVISIBLE);
        }
        // The listener must be set through setOnItemClickLisener before a row is tapped, because
        // the click calls it directly with the position this row was bound to.
        holder.ll_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.setOnItemClickLisener(position);
            }
        });
        // Only "1", "2" and "3" pick an icon; any other degree leaves the image that the row
        // layout defines.
        switch (wordDegree){
            case "1":
                holder.iv.setImageResource(R.mipmap.voice1);
                break;
            case "2":
                holder.iv.setImageResource(R.mipmap.voice2);
                break;
            case "3":
                holder.iv.setImageResource(R.mipmap.voice3);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface onItemClickLisener {
         void setOnItemClickLisener(int position);
    }

    public void setOnItemClickLisener(onItemClickLisener lisener){
        this.lisener=lisener;

    }
}
