/*
 * Binds LockModeMultipleItem rows into the item_lock_mode layout, which the constructor registers
 * for both row types. The library calls convert for each row. convert uses setConent for the text
 * and the today styling, then registers child clicks on the start, edit and delete views so the
 * host gets them through the adapter's child-click listener. The POSTIVE type also hides the edit
 * button, the minutes text and a divider.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.mode;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;

import java.util.List;

public class LockModeMultipleItemAdapter extends BaseMultiItemQuickAdapter<LockModeMultipleItem, BaseViewHolder> {

    private final Context conetxt;

    public LockModeMultipleItemAdapter(List data, Context context) {
        super(data);
        this.conetxt = context;
        addItemType(LockModeMultipleItem.POSTIVE, R.layout.item_lock_mode);
        addItemType(LockModeMultipleItem.NAGITIVE, R.layout.item_lock_mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LockModeMultipleItem item) {
        // Keeps this holder out of RecyclerView's reuse pool, so visibility changes made here are
        // not carried onto another row.
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()) {
            case LockModeMultipleItem.POSTIVE:
                setConent(helper, item);
                helper.addOnClickListener(R.id.bt_start_mode);
                helper.addOnClickListener(R.id.tv_edit_mode);
                helper.addOnClickListener(R.id.tv_delete_mode);
                // INVISIBLE keeps the edit button's space in the row, while GONE on the minutes
                // text removes its space.
                helper.getView(R.id.tv_edit_mode).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_mins).setVisibility(View.GONE);
                helper.getView(R.id.view_line).setVisibility(View.INVISIBLE);
                break;
            case LockModeMultipleItem.NAGITIVE:
                setConent(helper, item);
                helper.addOnClickListener(R.id.bt_start_mode);
                helper.addOnClickListener(R.id.tv_edit_mode);
                helper.addOnClickListener(R.id.tv_delete_mode);
                break;
            default:
                break;
        }


    }

    private void setConent(BaseViewHolder helper, LockModeMultipleItem item) {
        helper.setText(R.id.tv_mode_title, item.getTitle());
        // Long.valueOf throws NumberFormatException for a null or non-numeric times string, which
        // stops binding of this row.
        helper.setText(R.id.tv_mins, DateUtils.minConvertDayHourMin(Long.valueOf(item.getTimes())));
        // For counts "3" and totalTime "90", the text is 共计3次，总时长 followed by the result of
        // DateUtils.minConvertDayHourMin(90).
        helper.setText(R.id.tv_time_length, "共计" + item.getCounts() + "次，总时长" + DateUtils.minConvertDayHourMin(Long.valueOf(item.getTotalTime())));
        helper.setText(R.id.tv_times, item.getTodayCounts());
        // Both branches set the title-line color, the button background and the visibility of the
        // today block, so each bind fully overwrites the state left by an earlier one.
        if (item.isLearnToday()) {
            helper.getView(R.id.v_title_line).setBackgroundColor(Color.parseColor("#26CF9C"));
            helper.setBackgroundRes(R.id.bt_start_mode, R.drawable.md_button_green_mode_round);
            helper.getView(R.id.ll_today_record).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_title_line).setBackgroundColor(Color.parseColor("#1E90FF"));
            helper.setBackgroundRes(R.id.bt_start_mode, R.drawable.md_button_blue_round);
            helper.getView(R.id.ll_today_record).setVisibility(View.GONE);
        }
    }
}
