/*
 * Binds clock-in ranking items into three row layouts picked by each item's view type: type 1 is a
 * podium of three entries, type 2 the user's own row, and type 3 an ordinary row. convert
 * dispatches on the holder's view type to setTop3, setMine or setNormal, and each reads Datum
 * entries from item.getmData(). The setHeart flag is fixed at construction and shared by all three
 * binders: it forces every heart icon to red and swaps the check-in time text for getmQty(). Heart
 * icons are registered with addOnClickListener, so taps on them go to the base adapter's
 * item-child click callback, which the hosting screen handles.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin.adaper;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum;
import com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang.CircleImageView;
import com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang.PileAvertView;

import java.util.Arrays;
import java.util.List;

public class CLockInMultipleItemAdapter extends BaseMultiItemQuickAdapter<ClockInMultipleItem, BaseViewHolder> {

    private final Context conetxt;
    private final String userID;
    /**
     * When true, every row shows a red heart and its quantity value instead of its check-in time,
     * whatever each entry's own praise state is.
     */
    private final boolean setHeart;

    /**
     * The item type that each ClockInMultipleItem reports picks one of the three layouts
     * registered below.
     */
    public CLockInMultipleItemAdapter(List data, Context context, String userId, boolean setHeart) {
        super(data);
        this.conetxt = context;
        this.userID = userId;
        this.setHeart = setHeart;
        // 1: top three, 2: own entry, 3: regular entry
        addItemType(1, R.layout.item_clockin_top3);
        addItemType(2, R.layout.item_clockin_mine);
        addItemType(3, R.layout.item_clock_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockInMultipleItem item) {
        // Rows are kept out of the recycle pool because the binders below only ever switch a heart
        // to red, or fill the pile avatars when present, and never reset them; a reused holder
        // would otherwise carry those from an earlier row.
        helper.setIsRecyclable(false);
        // A view type other than 1, 2 or 3 leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 1:
                setTop3(helper, item);
                break;
            case 2:
                setMine(helper, item);
                break;
            case 3:
                setNormal(helper, item);
                break;
        }
    }

    private void setNormal(BaseViewHolder helper, ClockInMultipleItem item) {
        List<Datum> data = item.getmData();
        // An item with an empty list leaves the row showing its layout defaults.
        if (data.size() > 0) {
            CircleImageView iv_avater = helper.getView(R.id.iv_avater);
            Glide.with(conetxt).load(data.get(0).getAvatar()).into(iv_avater);
            helper.setText(R.id.tv_item_pos, data.get(0).getRownum() + "");
            helper.setText(R.id.tv_i_sit, data.get(0).getUserName());
            helper.setText(R.id.tv_up_num, data.get(0).getmLikespraisecount());
            // Drops the first 11 characters, so a value laid out as yyyy-MM-dd HH:mm:ss leaves
            // just HH:mm:ss; a value shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            helper.setText(R.id.tv_time, data.get(0).getCreateTime().substring(11));
            // A non-zero praise marker turns the heart red; a zero leaves the layout's default
            // icon.
            if (data.get(0).getmOverpraise() != 0L) {
                helper.setImageResource(R.id.iv_heart, R.drawable.clock_in_heart_red);
            }

            // Runs after the time and heart are set, so it overwrites both; only this row type
            // also swaps the time icon.
            if (setHeart) {
                helper.setImageResource(R.id.iv_heart, R.drawable.clock_in_heart_red);
                helper.setText(R.id.tv_time, data.get(0).getmQty());
                helper.setImageResource(R.id.iv_time, R.drawable.active_state_icon);
            }
            String randomavater = data.get(0).getmRandomavatar();
            // Splits a comma-separated value into one avatar per part, e.g. "a,b,c" gives three;
            // an empty or null value leaves the pile view untouched.
            if (!TextUtils.isEmpty(randomavater)) {
                PileAvertView pv_avater = helper.getView(R.id.pv_avater);
                pv_avater.setAvertImages(Arrays.asList(randomavater.split(",")));
            }
            helper.addOnClickListener(R.id.iv_heart);
        }
    }

    /**
     * Unlike setNormal, reads data.get(0) with no size check, so the item must carry at least one
     * entry, and it sets no user name.
     */
    private void setMine(BaseViewHolder helper, ClockInMultipleItem item) {
        List<Datum> data = item.getmData();
        CircleImageView iv_avater = helper.getView(R.id.iv_avater);
        Glide.with(conetxt).load(data.get(0).getAvatar()).into(iv_avater);
        helper.setText(R.id.tv_pos, data.get(0).getRownum() + "");
        helper.setText(R.id.tv_up_num, data.get(0).getmLikespraisecount());
        helper.setText(R.id.tv_time, data.get(0).getCreateTime().substring(11));
        if (data.get(0).getmOverpraise() != 0L) {
            helper.setImageResource(R.id.iv_heart, R.drawable.clock_in_heart_red);
        }
        if (setHeart) {
            helper.setImageResource(R.id.iv_heart, R.drawable.clock_in_heart_red);
            helper.setText(R.id.tv_time, data.get(0).getmQty());
        }
        String randomavater = data.get(0).getmRandomavatar();
        if (!TextUtils.isEmpty(randomavater)) {
            PileAvertView pv_avater = helper.getView(R.id.pv_avater);
            pv_avater.setAvertImages(Arrays.asList(randomavater.split(",")));
        }
        helper.addOnClickListener(R.id.iv_heart);
    }
    private void setTop3(BaseViewHolder helper, ClockInMultipleItem item) {
        List<Datum> top3 = item.getmData();
        // Binds only when exactly three entries are present: index 0 fills the gold slot, 1 the
        // silver one and 2 the third. Any other count leaves the whole podium unbound.
        if (top3.size() == 3) {
            CircleImageView iv_gold_avtar = helper.getView(R.id.iv_gold_avtar);
            Glide.with(conetxt).load(top3.get(0).getAvatar()).into(iv_gold_avtar);
            helper.setText(R.id.tv_gold_name, top3.get(0).getUserName());
            // Each podium record line is the label prefix plus the time part taken the same way as
            // in setNormal.
            helper.setText(R.id.tv_gold_record, "打卡: " + top3.get(0).getCreateTime().substring(11));
            helper.setText(R.id.tv_gold_heart_num, top3.get(0).getmLikespraisecount() + "");
            if (top3.get(0).getmOverpraise() != 0L) {
                helper.setImageResource(R.id.iv_gold_heart, R.drawable.clock_in_heart_red);
            }


            CircleImageView iv_seliver_avtar = helper.getView(R.id.iv_seliver_avtar);
            Glide.with(conetxt).load(top3.get(1).getAvatar()).into(iv_seliver_avtar);
            helper.setText(R.id.tv_sliver_name, top3.get(1).getUserName());
            helper.setText(R.id.tv_sliver_record, "打卡: " + top3.get(1).getCreateTime().substring(11));
            helper.setText(R.id.tv_sliver_heart_num, top3.get(1).getmLikespraisecount() + "");
            if (top3.get(1).getmOverpraise() != 0L) {
                helper.setImageResource(R.id.iv_sliver_heart, R.drawable.clock_in_heart_red);
            }


            CircleImageView iv_cooper_avtar = helper.getView(R.id.iv_cooper_avtar);
            Glide.with(conetxt).load(top3.get(2).getAvatar()).into(iv_cooper_avtar);
            helper.setText(R.id.tv_cooper_name, top3.get(2).getUserName());
            helper.setText(R.id.tv_cooper_record, "打卡: " + top3.get(2).getCreateTime().substring(11));
            helper.setText(R.id.tv_cooper_heart_num, top3.get(2).getmLikespraisecount() + "");
            if (top3.get(2).getmOverpraise() != 0L) {
                helper.setImageResource(R.id.iv_cooper_heart, R.drawable.clock_in_heart_red);
            }
            // Replaces all three record lines with the quantity label and value, and forces all
            // three hearts red.
            if (setHeart) {
                helper.setImageResource(R.id.iv_cooper_heart, R.drawable.clock_in_heart_red);
                helper.setImageResource(R.id.iv_sliver_heart, R.drawable.clock_in_heart_red);
                helper.setImageResource(R.id.iv_gold_heart, R.drawable.clock_in_heart_red);

                helper.setText(R.id.tv_gold_record, "勤奋值: " + top3.get(0).getmQty());
                helper.setText(R.id.tv_sliver_record, "勤奋值: " + top3.get(1).getmQty());
                helper.setText(R.id.tv_cooper_record, "勤奋值: " + top3.get(2).getmQty());
            }
            // All three heart icons are registered, so a tap on any podium heart reaches the child
            // click callback.
            helper.addOnClickListener(R.id.iv_sliver_heart);
            helper.addOnClickListener(R.id.iv_gold_heart);
            helper.addOnClickListener(R.id.iv_cooper_heart);
        }
    }



}
