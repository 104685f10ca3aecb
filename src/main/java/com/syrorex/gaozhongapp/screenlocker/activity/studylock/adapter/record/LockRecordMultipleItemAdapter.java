/*
 * Binds LockRecordMultipleItem rows into a record list with two layouts. Type 1 is a month header
 * showing a days text. Type 2 is one study record showing a time, a mode name, minutes and a
 * success or failure icon. convert branches on the view type the library takes from each item. A
 * second helper fills lock-mode views from a LockModeMultipleItem, appending 分钟 to the raw numbers
 * instead of converting them.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.record;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.mode.LockModeMultipleItem;

import java.util.List;

public class LockRecordMultipleItemAdapter extends BaseMultiItemQuickAdapter<LockRecordMultipleItem, BaseViewHolder> {

    private final Context conetxt;

    public LockRecordMultipleItemAdapter(List data, Context context) {
        super(data);
        this.conetxt = context;
        // The type numbers are bare literals, so an item's getItemType must return 1 or 2 to reach
        // a branch in convert.
        addItemType(1, R.layout.item_study_lock_month);
        addItemType(2, R.layout.item_study_lock_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LockRecordMultipleItem item) {
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_record_days, item.getDays());
                break;
            case 2:
                helper.setText(R.id.tv_record_time, item.getTimes());
                helper.setText(R.id.tv_learn_mode_name, item.getTitle());
                helper.setText(R.id.tv_mins, item.getTotalTime());
                // isScuess picks the study_lock_scuess image and otherwise study_lock_failre, so
                // exactly one state icon is always set.
                if (item.isScuess()) {
                    helper.setImageResource(R.id.iv_record_state, R.drawable.study_lock_scuess);
                } else {
                    helper.setImageResource(R.id.iv_record_state, R.drawable.study_lock_failre);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Unlike setConent in LockModeMultipleItemAdapter, this helper parses no numbers. For example,
     * times "25" becomes "25分钟" as it stands, and non-numeric strings are shown rather than
     * throwing.
     */
    private void setConent(BaseViewHolder helper, LockModeMultipleItem item) {
        helper.setText(R.id.tv_mode_title, item.getTitle());
        helper.setText(R.id.tv_mins,  item.getTimes()+"分钟");
        helper.setText(R.id.tv_time_length, "共计" + item.getCounts() + "次，总时长" + item.getTotalTime()+"分钟");
        helper.setText(R.id.tv_times, item.getTodayCounts());
        if (item.isLearnToday()) {
            helper.getView(R.id.v_title_line).setBackgroundColor(Color.parseColor("#26CF9C"));
            helper.setBackgroundRes(R.id.bt_start_mode, R.drawable.md_button_green_mode_round);
            helper.getView(R.id.ll_today_record).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_title_line).setBackgroundColor(Color.parseColor("#1E90FF"));
            helper.setBackgroundRes(R.id.bt_start_mode, R.drawable.md_button_blue_round);
            // INVISIBLE keeps the today-record block's space in the row when the item is not
            // marked as learned today.
            helper.getView(R.id.ll_today_record).setVisibility(View.INVISIBLE);
        }
    }
}
