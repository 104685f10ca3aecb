/*
 * Binds DetailMultipleItem rows to layouts for a post detail screen. The constructor maps each
 * type code to a layout, and convert switches on the row's view type to fill a post, a top-level
 * comment, a reply, a section title, a remaining-replies row or a per-user summary. Post and
 * comment rows share a nine-slot photo grid: a comma-separated URL string is split, each URL is
 * loaded into the slot with the same index, and setImageVis hides unused lines and cells. The
 * stored userID is compared with comment and reply authors to reveal a settings icon. Clicks are
 * only registered here as child click ids, so the owning screen's child click listener decides
 * what they do.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.Comlist;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.SubPingLun;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.TimeUtil;
import com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<DetailMultipleItem, BaseViewHolder> {
    /**
     * Used as the Glide context for every image load in this adapter.
     */
    private final Context conetxt;
    private final SimpleDateFormat dateFormat;
    /**
     * Compared as a string with author IDs to decide whether the settings icon appears on comments
     * and replies.
     */
    private final String userID;

    public DetailMultipleItemQuickAdapter(List<DetailMultipleItem> detailMultipleItemList, Context conetxt,String userID) {
        super(detailMultipleItemList);
        this.conetxt = conetxt;
        this.userID = userID;
        // Server timestamps have their 'T' separator replaced with a space before parsing with
        // this pattern. DateFormat.parse(String) does not require the whole text to be consumed,
        // so any text after the seconds is ignored.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Several codes share one binding method but use different layouts, so each layout must
        // contain every view id that its binding method looks up.
        addItemType(DetailMultipleItem.NEW_ITEM, R.layout.new_item_shiguang0);
        addItemType(DetailMultipleItem.NEW_ITEM_PER, R.layout.item_new_shiguang_per);
        addItemType(DetailMultipleItem.DETAIL_TOP, R.layout.new_item_time_top);
        addItemType(DetailMultipleItem.HOT_TITLE, R.layout.new_item_time_res_title);
        addItemType(DetailMultipleItem.ITEM_RES, R.layout.new_item_time_res);
        addItemType(DetailMultipleItem.RES_TOP, R.layout.new_item_time_sub_top);
        addItemType(DetailMultipleItem.RES_MID, R.layout.new_item_time_sub);
        addItemType(DetailMultipleItem.RES_BOT_LEAST_FIVE, R.layout.new_item_time_sub_less);
        addItemType(DetailMultipleItem.RES_BOT, R.layout.new_item_time_sub_bottom);
        addItemType(DetailMultipleItem.RES_ITEM_BOTTOM, R.layout.item_res_bottom);
        addItemType(DetailMultipleItem.RES_ONLY_ONE, R.layout.new_item_time_sub_only_one);


    }

    @Override
    protected void convert(BaseViewHolder helper, DetailMultipleItem item) {
        // Holders are never recycled. This matters because the bind methods only ever hide grid
        // lines and cells or show the settings icon, and never reverse those changes. A reused
        // holder would otherwise keep a previous row's visibility.
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()) {
            // DETAIL_TOP and NEW_ITEM are bound the same way through bindNewItem, but each uses
            // its own layout.
            case DetailMultipleItem.DETAIL_TOP:
                bindNewItem(helper, item.getDatum());
                break;
            case DetailMultipleItem.HOT_TITLE:
                if(item.isHot()){
                    //热门
                    helper.setText(R.id.tv_res_title_mark,"热门评论");
                }else{
                    //最新
                    helper.setText(R.id.tv_res_title_mark,"最新评论");
                }
                break;
            case DetailMultipleItem.ITEM_RES:
                bindResItem(helper, item.getComlist());

                break;
            case DetailMultipleItem.RES_TOP:
                bindSubRes(helper, item.getSubPingLun());
                break;
            case DetailMultipleItem.RES_MID:
                bindSubRes(helper, item.getSubPingLun());
                break;
            // All four reply row types (top, middle, last of a short list and the only reply)
            // differ only in layout and share bindSubRes.
            case DetailMultipleItem.RES_BOT_LEAST_FIVE:
                bindSubRes(helper, item.getSubPingLun());
                break;
            case DetailMultipleItem.RES_BOT:
                //查看剩余x条回复
                helper.setText(R.id.tv_rev_content,"查看剩余"+item.getRestNum()+"条回复");
                break;
            case DetailMultipleItem.RES_ITEM_BOTTOM:
                //空
                break;
            case DetailMultipleItem.NEW_ITEM:
                bindNewItem(helper,item.getDatum());
                break;
            case DetailMultipleItem.NEW_ITEM_PER:
                CircleImageView iv_head_avater_top = helper.getView(R.id.iv_head_avater_top);
                Glide.with(conetxt).load(item.getDatum().getAvatar()).into(iv_head_avater_top);
                helper.setText(R.id.tv_self_name_top, item.getDatum().getUserName());
                // Only 1 and 0 set an icon; any other sex value leaves the layout's default image.
                if (item.getDatum().getSex() == 1) {
                    //男性
                    helper.setImageResource(R.id.iv_gender_top, R.drawable.male_icon);
                } else if (item.getDatum().getSex() == 0) {
                    //女性
                    helper.setImageResource(R.id.iv_gender_top, R.drawable.female_icon);
                }
                helper.setText(R.id.tv_cont_clock, DateUtils.minConvertDayHourMin(item.getDatum().getLearnLength()));
                // The praise count is appended to an empty string because setText here takes a
                // CharSequence, and an int would otherwise be treated as a resource id.
                helper.setText(R.id.tv_week_clock, item.getDatum().getPraisecount() + "");
                break;
            case DetailMultipleItem.RES_ONLY_ONE:
                bindSubRes(helper, item.getSubPingLun());
                break;
            default:
                break;
        }
    }

    /**
     * Fills a reply row: avatar, sender name, relative time, content and, for the current user's
     * own replies, a clickable settings icon. If the time fails to parse, the time view keeps its
     * layout text and binding continues.
     */
    private void bindSubRes(BaseViewHolder helper, SubPingLun subPingLun) {
        CircleImageView userSubImage = helper.getView(R.id.iv_avater_sub1);
        Glide.with(conetxt).load(subPingLun.getSendavatar()).into(userSubImage);
        helper.setText(R.id.tv_top_user_name_sub1, subPingLun.getSenduserName());
        String timeStr = subPingLun.getComsubcreatetime().replace("T", " ");
        try {
            helper.setText(R.id.tv_item_time_sub1, TimeUtil.getTimeFormatText(dateFormat.parse(timeStr)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_rev_content, subPingLun.getComsubcontent());
        // IDs are compared as strings after appending to an empty string, so a numeric sender ID
        // of 42 matches a userID of "42".
        if(TextUtils.equals(userID,subPingLun.getSenduserID()+"")){
            helper.getView(R.id.times_iv_setting_sub).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.times_iv_setting_sub);
        }
        helper.addOnClickListener(R.id.iv_avater_sub1);
        helper.addOnClickListener(R.id.tv_top_user_name_sub1);
    }

    /**
     * Fills a top-level comment row with the same grid logic as bindNewItem, plus avatar, name and
     * relative time. The settings icon is made visible only for the current user's comments, but
     * its click id is registered for every comment.
     */
    private void bindResItem(BaseViewHolder helper, Comlist item) {
        if(TextUtils.equals(item.getUserID()+"",userID)){
            helper.getView(R.id.times_iv_setting).setVisibility(View.VISIBLE);
        }
        ArrayList<ImageView> imageViews = new ArrayList<>();
        this.initImageView(helper, imageViews);

        ArrayList<CardView> cardViews = new ArrayList<>();
        this.initCardView(helper, cardViews);

        //头像
        CircleImageView imageView = helper.getView(R.id.iv_avater_res_main);
        Glide.with(conetxt).load(item.getAvatar()).into(imageView);
        //姓名
        helper.setText(R.id.tv_top_user_name, item.getUserName());
        //时间
        String timeStr = item.getCreatetime().replace("T", " ");
        try {
            helper.setText(R.id.tv_item_time, TimeUtil.getTimeFormatText(dateFormat.parse(timeStr)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_content, item.getContent());
        String commenttheImg = item.getCommenttheImg();
        if (TextUtils.isEmpty(commenttheImg)) {
            this.setImageVis(helper, 0, cardViews);
        } else {
            // The split index selects the ImageView at the same position. A string such as "a,b"
            // fills the first two slots, so at most nine URLs fit the nine views.
            String[] split = commenttheImg.split(",");
            for (int i = 0; i < split.length; i++) {
                Glide.with(conetxt).load(split[i]).into(imageViews.get(i));
            }
            this.setImageVis(helper, split.length, cardViews);
        }
        helper.setText(R.id.tv_thumb_num, item.getPraise() + "");
        helper.setText(R.id.tv_message_num, item.getComsubcount() + "");

        // Any non-zero ispraise counts as liked and shows the green icon; zero shows the grey one.
        if (item.getIspraise() != 0) {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_green);
        } else {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_grey);
        }
        helper.addOnClickListener(R.id.iv_r_time_photo1);
        helper.addOnClickListener(R.id.iv_r_time_photo2);
        helper.addOnClickListener(R.id.iv_r_time_photo3);
        helper.addOnClickListener(R.id.iv_r_time_photo4);
        helper.addOnClickListener(R.id.iv_r_time_photo5);
        helper.addOnClickListener(R.id.iv_r_time_photo6);
        helper.addOnClickListener(R.id.iv_r_time_photo7);
        helper.addOnClickListener(R.id.iv_r_time_photo8);
        helper.addOnClickListener(R.id.iv_r_time_photo9);
        helper.addOnClickListener(R.id.ll_thumb_up);
        helper.addOnClickListener(R.id.ll_message);
        helper.addOnClickListener(R.id.times_iv_setting);
        helper.addOnClickListener(R.id.tv_top_user_name);
        helper.addOnClickListener(R.id.iv_avater_res_main);
    }

    /**
     * Fills a post row: description, photo grid from posttheImg, praise and comment counts, and
     * like state from mispraise. It registers the avatar, photo, like and message views for child
     * clicks.
     */
    private void bindNewItem(BaseViewHolder helper, Datum item) {
        ArrayList<ImageView> imageViews = new ArrayList<>();
        this.initImageView(helper, imageViews);

        ArrayList<CardView> cardViews = new ArrayList<>();
        this.initCardView(helper, cardViews);
        helper.setText(R.id.tv_content, item.getPostDesc());
        String posttheImg = item.getPosttheImg();
        if (TextUtils.isEmpty(posttheImg)) {
            this.setImageVis(helper, 0, cardViews);
        } else {
            String[] split = posttheImg.split(",");
            for (int i = 0; i < split.length; i++) {
                Glide.with(conetxt).load(split[i]).into(imageViews.get(i));
            }
            this.setImageVis(helper, split.length, cardViews);
        }
        helper.setText(R.id.tv_thumb_num, item.getPostpraise() + "");
        helper.setText(R.id.tv_message_num, item.getCommentCount() + "");

        if (item.getMispraise() != 0) {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_green);
        } else {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_grey);
        }
        helper.addOnClickListener(R.id.iv_avater);
        helper.addOnClickListener(R.id.iv_r_time_photo1);
        helper.addOnClickListener(R.id.iv_r_time_photo2);
        helper.addOnClickListener(R.id.iv_r_time_photo3);
        helper.addOnClickListener(R.id.iv_r_time_photo4);
        helper.addOnClickListener(R.id.iv_r_time_photo5);
        helper.addOnClickListener(R.id.iv_r_time_photo6);
        helper.addOnClickListener(R.id.iv_r_time_photo7);
        helper.addOnClickListener(R.id.iv_r_time_photo8);
        helper.addOnClickListener(R.id.iv_r_time_photo9);
        helper.addOnClickListener(R.id.ll_thumb_up);
        helper.addOnClickListener(R.id.ll_message);
    }

    /**
     * The thresholds treat each line as holding three photos: a count of 6 or fewer hides the
     * third line, 3 or fewer hides the second, and 0 hides the first. Cells at an index equal to
     * or above the count become INVISIBLE rather than GONE, so they keep their space and the shown
     * photos keep their column width. For example, a count of 4 hides the third line, keeps cells
     * 0 to 3 and blanks cells 4 and 5 on the second line.
     */
    private void setImageVis(BaseViewHolder helper, int i, ArrayList<CardView> cardViews) {
        //按图片数量隐藏多余的行和图片
        if (i <= 6) {
            helper.getView(R.id.ll_3rd_line).setVisibility(View.GONE);
        }
        if (i <= 3) {
            helper.getView(R.id.ll_2ed_line).setVisibility(View.GONE);
        }
        if (i == 0) {
            helper.getView(R.id.ll_1st_line).setVisibility(View.GONE);
        }
        for (int j = 0; j < cardViews.size(); j++) {
            if (j >= i) {
                cardViews.get(j).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adds the nine photo views in slot order, because the bind methods load the i-th URL into
     * index i of this list.
     */
    private void initImageView(BaseViewHolder helper, ArrayList<ImageView> imageViews) {
        ImageView ivRTimePhoto1 = helper.getView(R.id.iv_r_time_photo1);
        ImageView ivRTimePhoto2 = helper.getView(R.id.iv_r_time_photo2);
        ImageView ivRTimePhoto3 = helper.getView(R.id.iv_r_time_photo3);
        ImageView ivRTimePhoto4 = helper.getView(R.id.iv_r_time_photo4);
        ImageView ivRTimePhoto5 = helper.getView(R.id.iv_r_time_photo5);
        ImageView ivRTimePhoto6 = helper.getView(R.id.iv_r_time_photo6);
        ImageView ivRTimePhoto7 = helper.getView(R.id.iv_r_time_photo7);
        ImageView ivRTimePhoto8 = helper.getView(R.id.iv_r_time_photo8);
        ImageView ivRTimePhoto9 = helper.getView(R.id.iv_r_time_photo9);
        imageViews.add(ivRTimePhoto1);
        imageViews.add(ivRTimePhoto2);
        imageViews.add(ivRTimePhoto3);
        imageViews.add(ivRTimePhoto4);
        imageViews.add(ivRTimePhoto5);
        imageViews.add(ivRTimePhoto6);
        imageViews.add(ivRTimePhoto7);
        imageViews.add(ivRTimePhoto8);
        imageViews.add(ivRTimePhoto9);
    }

    /**
     * Adds the card containers in the same order as the photo views, because setImageVis hides
     * cells by index against the photo count.
     */
    private void initCardView(BaseViewHolder helper, ArrayList<CardView> cardViews) {
        CardView ivTimePhoto1 = helper.getView(R.id.iv_time_photo1);
        CardView ivTimePhoto2 = helper.getView(R.id.iv_time_photo2);
        CardView ivTimePhoto3 = helper.getView(R.id.iv_time_photo3);
        CardView ivTimePhoto4 = helper.getView(R.id.iv_time_photo4);
        CardView ivTimePhoto5 = helper.getView(R.id.iv_time_photo5);
        CardView ivTimePhoto6 = helper.getView(R.id.iv_time_photo6);
        CardView ivTimePhoto7 = helper.getView(R.id.iv_time_photo7);
        CardView ivTimePhoto8 = helper.getView(R.id.iv_time_photo8);
        CardView ivTimePhoto9 = helper.getView(R.id.iv_time_photo9);
        cardViews.add(ivTimePhoto1);
        cardViews.add(ivTimePhoto2);
        cardViews.add(ivTimePhoto3);
        cardViews.add(ivTimePhoto4);
        cardViews.add(ivTimePhoto5);
        cardViews.add(ivTimePhoto6);
        cardViews.add(ivTimePhoto7);
        cardViews.add(ivTimePhoto8);
        cardViews.add(ivTimePhoto9);
    }
}
