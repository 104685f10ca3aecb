/*
 * Binds a list of MultipleItem rows into a RecyclerView, picking one of several layouts by each
 * item's integer type and filling it from the item's own getters or from its attached Datum. The
 * constructor maps type codes to layouts. convert then sends each row by its view type to one of
 * three paths: the text-and-photo rows (types 0 to 6), the two post rows built by bindNewItem and
 * bindClockInItem (types 9 and 12), or a single ranking header (type 10). The post rows share a
 * nine-cell photo grid that initImageView and initCardView collect and setImageVis trims. Two
 * flags set from outside, isFaver and isCalander, are read only at bind time to hide the favorite
 * and share actions.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.TimeUtil;
import com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * Prefix joined to each image name for types 1 to 6. The post rows load their links as given,
     * without it.
     */
    private static final String BASE_URL = "http://images.example/picture/";
    /**
     * Context used for every Glide load in this adapter.
     */
    private final Context conetxt;
    /**
     * Id of the viewing user. It is compared as text with each post's owner id to choose between
     * the owner's view of a post and other users' view.
     */
    private final String userID;
    /**
     * Parses post creation times once they are in "yyyy-MM-dd HH:mm:ss" form. One instance is
     * reused for every bind.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * When true, post rows hide their favorite and share buttons. It is read only while a row
     * binds, so changing it affects only rows bound afterwards.
     */
    private boolean isFaver = false;

    /**
     * Each addItemType call ties a type code to a layout, and BaseMultiItemQuickAdapter picks the
     * layout from the code each item reports. Types -1 and 11 get layouts but have no case in
     * convert, so those rows show only what their layouts hold.
     */
    public MultipleItemQuickAdapter(List data, Context con, String userID) {
        super(data);
        this.conetxt = con;
        this.userID = userID;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        addItemType(0, R.layout.item_shiguan_0);
        addItemType(9, R.layout.new_item_shiguang0);

        addItemType(10, R.layout.item_new_shiguang_per);

        addItemType(1, R.layout.item_shiguan_1);
        addItemType(2, R.layout.item_shiguan_2);
        addItemType(3, R.layout.item_shiguan_3);
        addItemType(4, R.layout.item_shiguan_4);
        addItemType(5, R.layout.item_shiguan_5);
        addItemType(6, R.layout.item_shiguan_6);
        addItemType(-1, R.layout.time_top_item);

        addItemType(11, R.layout.clockin_item_time_res_title);
        addItemType(12, R.layout.clockin_new_item_shiguang0);

    }

    /**
     * Call before the rows bind, or refresh afterwards, because the flag is consulted only inside
     * the bind methods.
     */
    public void setFaver(boolean isFaver) {
        this.isFaver = isFaver;
    }

    /**
     * Runs for each row as it binds. The holder's view type decides which branch fills the row,
     * and any type without a case is left as its raw layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // The bind code below only ever hides some views, or only ever shows others, and never
        // resets them (for example the tv_item_tag view and empty grid rows). Keeping the holder
        // out of the recycled pool means a later item never inherits those changes.
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()) {
            // Text-only row: setConent fills the time, day, title and content.
            case 0:
                setConent(helper, item);
                break;
            case 9://新实体

                bindNewItem(helper, item.getDatum());

                break;
            // Types 1 to 6 each draw as many photos as the type number, so getImageURL must hold
            // at least that many names. Photo k is read from index k-1, prefixed with BASE_URL,
            // center-cropped and given corners of radius 10.
            case 1:
                setConent(helper, item);

                // Registering the photo as a child click target lets the adapter's item-child
                // click callback receive taps on it.
                helper.addOnClickListener(R.id.times_iv_photo1);
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(0))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo1));
                break;
            case 2:
                setConent(helper, item);

                helper.addOnClickListener(R.id.times_iv_photo1)
                        .addOnClickListener(R.id.times_iv_photo2);
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(0))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo1));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(1))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo2));

                break;
            case 3:
                setConent(helper, item);

                helper.addOnClickListener(R.id.times_iv_photo1)
                        .addOnClickListener(R.id.times_iv_photo2)
                        .addOnClickListener(R.id.times_iv_photo3);
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(0))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo1));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(1))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo2));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(2))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo3));
                break;
            case 4:
                setConent(helper, item);

                helper.addOnClickListener(R.id.times_iv_photo1)
                        .addOnClickListener(R.id.times_iv_photo2)
                        .addOnClickListener(R.id.times_iv_photo3)
                        .addOnClickListener(R.id.times_iv_photo4);
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(0))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo1));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(1))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo2));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(2))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo3));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(3))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo4));
                break;
            case 5:
                setConent(helper, item);

                helper.addOnClickListener(R.id.times_iv_photo1)
                        .addOnClickListener(R.id.times_iv_photo2)
                        .addOnClickListener(R.id.times_iv_photo3)
                        .addOnClickListener(R.id.times_iv_photo4)
                        .addOnClickListener(R.id.times_iv_photo5);
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(0))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo1));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(1))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo2));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(2))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo3));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(3))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo4));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(4))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo5));
                break;
            case 6:
                setConent(helper, item);

                helper.addOnClickListener(R.id.times_iv_photo1)
                        .addOnClickListener(R.id.times_iv_photo2)
                        .addOnClickListener(R.id.times_iv_photo3)
                        .addOnClickListener(R.id.times_iv_photo4)
                        .addOnClickListener(R.id.times_iv_photo5)
                        .addOnClickListener(R.id.times_iv_photo6);
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(0))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo1));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(1))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo2));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(2))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo3));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(3))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo4));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(4))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo5));
                Glide.with(conetxt).load(BASE_URL + item.getImageURL().get(5))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.times_iv_photo6));
                // Only type 6 fills the image-count label, writing getImageNum followed by the
                // literal "张".
                helper.setText(R.id.times_tv_image_num, item.getImageNum() + "张");
                break;
            // Types 12 and 9 both read the item's Datum. bindClockInItem and bindNewItem differ
            // mainly in how they handle the post name and in one click target.
            case 12://打卡回复

                bindClockInItem(helper, item.getDatum());
                break;
            // Header row for one user: avatar, name, gender icon, the getLearnLength value
            // formatted by DateUtils.minConvertDayHourMin, and the praise count.
            case 10://打卡排行榜信息栏
                CircleImageView headView = helper.getView(R.id.iv_head_avater_top);

                Glide.with(conetxt).load(item.getDatum().getAvatar()).into(headView);


                helper.setText(R.id.tv_self_name_top, item.getDatum().getUserName());
                // Sex code 1 selects male_icon and 0 selects female_icon. Any other value leaves
                // the layout's own image.
                if (item.getDatum().getSex() == 1) {
                    helper.setImageResource(R.id.iv_gender_top, R.drawable.male_icon);
                } else if (item.getDatum().getSex() == 0) {
                    helper.setImageResource(R.id.iv_gender_top, R.drawable.female_icon);
                }
                helper.setText(R.id.tv_cont_clock, DateUtils.minConvertDayHourMin(item.getDatum().getLearnLength()));
                // Appending "" turns the count into a String, so setText takes its text overload
                // rather than treating the number as a string resource id.
                helper.setText(R.id.tv_week_clock, item.getDatum().getPraisecount() + "");
                break;
            default:
                break;

        }
    }

    /**
     * 新打卡单位
     *
     * @param helper
     * @param datum
     */
    private void bindNewItem(BaseViewHolder helper, Datum datum) {

        // The rl_clock header is shown only when the post has a name. The name is cut into fixed
        // slices: its first five characters become the tag and everything from index nine becomes
        // the rank text, so a non-empty name must be at least nine characters long. For a
        // twelve-character name, characters 0 to 4 form the tag, 9 to 11 form the rank, and 5 to 8
        // are not shown.
        if (!TextUtils.isEmpty(datum.getPostName())) {
            helper.getView(R.id.rl_clock).setVisibility(View.VISIBLE);

            String clockTag = datum.getPostName().substring(0, 5);
            TextView textView = helper.getView(R.id.tv_clock_rank);
            // A tag containing the literal "激励" restyles the rank label with the
            // md_clockin_vip_title background and text color #EBD6B7. Other tags keep the layout's
            // style.
            if (clockTag.contains("激励")) {
                textView.setBackgroundResource(R.drawable.md_clockin_vip_title);
                textView.setTextColor(Color.parseColor("#EBD6B7"));
            }

            helper.setText(R.id.tv_clock_rank, datum.getPostName().substring(9));
            helper.setText(R.id.tv_clock_tag, clockTag);
        }
        // Both lists are ordered from cell one to cell nine. Images are filled by link position,
        // and setImageVis hides cards by the same index.
        ArrayList<ImageView> imageViews = new ArrayList<>();
        initImageView(helper, imageViews);
        ArrayList<CardView> cardViews = new ArrayList<>();
        initCardView(helper, cardViews);
        CircleImageView avater = helper.getView(R.id.iv_avater);

        Glide.with(conetxt).load(datum.getAvatar()).into(avater);
        helper.setText(R.id.tv_top_user_name, datum.getUserName());

        // Replacing "T" with a space puts a date-T-time stamp into the form dateFormat expects. If
        // parsing still fails, the stack trace is printed and the time label keeps its layout
        // text.
        String createTime = datum.getCreateTime().replace("T", " ");
        try {
            helper.setText(R.id.tv_item_time, TimeUtil.getTimeFormatText(dateFormat.parse(createTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same sex-code mapping as the ranking header: 1 selects male, 0 selects female, and
        // anything else leaves the layout image.
        if (datum.getSex() == 1) {
            helper.setImageResource(R.id.iv_gender, R.drawable.male_icon);
        } else if (datum.getSex() == 0) {
            helper.setImageResource(R.id.iv_gender, R.drawable.female_icon);
        }
        // Only the value 1 shows tv_item_tag. Nothing here hides it again, because the holder is
        // never recycled.
        if (datum.getIsTop() == 1) {
            helper.getView(R.id.tv_item_tag).setVisibility(View.VISIBLE);
        }
        // Turns each two-character backslash-n sequence in the description into a real line break.
        helper.setText(R.id.tv_content, datum.getPostDesc().replace("\\n", "\n"));
        String imgLinks = datum.getPosttheImg();

        // With no links, setImageVis with a count of 0 hides all three grid rows.
        if (TextUtils.isEmpty(imgLinks)) {//没有传入图片集合
            setImageVis(helper, 0, cardViews);
        } else {

            // Links are comma-separated and loaded as given into the grid cells in order, so at
            // most nine fit the nine cells. Example: "a,b,c" fills cells one to three.
            // setImageVis(3) then hides the second and third rows and makes cards four to nine
            // invisible.
            String[] imggroup = imgLinks.split(",");

            for (int i = 0; i < imggroup.length; i++) {

                Glide.with(conetxt).load(imggroup[i]).into(imageViews.get(i));

            }
            setImageVis(helper, imggroup.length, cardViews);
        }

        // Hides the VIP badge when the value is missing or zero. The tests run left to right and
        // stop at the first true one, so the numeric comparison runs only when the value's text
        // form is neither empty nor "null".
        if (TextUtils.isEmpty(datum.getmIsvip() + "") || TextUtils.equals("null", datum.getmIsvip() + "") || datum.getmIsvip() == 0) {
            helper.getView(R.id.iv_vip_symbol).setVisibility(View.INVISIBLE);
        }


        // Ids are compared as text because userID is a String. On the viewer's own post, the
        // common action bar starts hidden. It is shown again only for a public post, which also
        // hides the private marker. A non-public post keeps the bar hidden and labels the marker
        // "私密". Posts by other users always hide the private marker.
        if (TextUtils.equals(userID, datum.getUserID() + "")) {
            helper.getView(R.id.ll_common_action).setVisibility(View.GONE);
            if (datum.getIsPublic()) {
                helper.getView(R.id.ll_common_action).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_private).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_private, "私密");
            }
        } else {
            helper.getView(R.id.ll_private).setVisibility(View.GONE);
        }
        // Appending "" again selects the text overload of setText.
        helper.setText(R.id.tv_thumb_num, datum.getPostpraise() + "");
        helper.setText(R.id.tv_message_num, datum.getCommentCount() + "");

        // The comment block is filled only when its author id is non-null and non-zero. The null
        // test comes first, so the zero comparison never unboxes a null. Otherwise the whole
        // rl_top_rev block is hidden.
        if (datum.getComuserID() != null && !TextUtils.isEmpty(datum.getComuserID() + "") && datum.getComuserID() != 0) {
            helper.setText(R.id.tv_top_thumb_num, datum.getCompraise() + "赞");
            helper.setText(R.id.tv_rev_name, datum.getComuserName() + ":");
            helper.setText(R.id.tv_rev_content, datum.getComcontent());
        } else {
            helper.getView(R.id.rl_top_rev).setVisibility(View.GONE);
        }

        // Any non-zero flag counts as set and picks the green icon; zero picks grey. The favorite
        // flag below works the same way.
        if (datum.getMispraise() != 0) {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_green);
        } else {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_grey);
        }
        if (datum.getMiscollect() != 0) {
            helper.setImageResource(R.id.iv_faver, R.drawable.faver_new_green);
        } else {
            helper.setImageResource(R.id.iv_faver, R.drawable.faver_new_grey);
        }

        // Either flag hides the same two buttons. Nothing here shows them again when a flag is
        // false.
        if (isFaver) {
            helper.getView(R.id.ll_faver).setVisibility(View.GONE);
            helper.getView(R.id.ll_share).setVisibility(View.GONE);
        }
        if (isCalander) {
            helper.getView(R.id.ll_faver).setVisibility(View.GONE);
            helper.getView(R.id.ll_share).setVisibility(View.GONE);
        }
        // The avatar, the settings icon, every grid cell and each action entry are registered as
        // child click targets. ll_personal_info is registered here but not in bindClockInItem.
        helper.addOnClickListener(R.id.iv_avater)
                .addOnClickListener(R.id.times_iv_setting)
                .addOnClickListener(R.id.iv_r_time_photo1)
                .addOnClickListener(R.id.iv_r_time_photo2)
                .addOnClickListener(R.id.iv_r_time_photo3)
                .addOnClickListener(R.id.iv_r_time_photo4)
                .addOnClickListener(R.id.iv_r_time_photo5)
                .addOnClickListener(R.id.iv_r_time_photo6)
                .addOnClickListener(R.id.iv_r_time_photo7)
                .addOnClickListener(R.id.iv_r_time_photo8)
                .addOnClickListener(R.id.iv_r_time_photo9)
                .addOnClickListener(R.id.ll_thumb_up)
                .addOnClickListener(R.id.ll_message)
                .addOnClickListener(R.id.ll_faver)
                .addOnClickListener(R.id.ll_share)
                .addOnClickListener(R.id.ll_personal_info);

    }

    /**
     * Fills a clock-in post row much as bindNewItem does, but always fills the header with no
     * empty check on the name. So getPostName must be non-null and at least nine characters for
     * the tag and rank slices.
     */
    private void bindClockInItem(BaseViewHolder helper, Datum datum) {

        String clockTag = datum.getPostName().substring(0, 5);
        TextView textView = helper.getView(R.id.tv_clock_rank);
        if (clockTag.contains("激励")) {
            textView.setBackgroundResource(R.drawable.md_clockin_vip_title);
            textView.setTextColor(Color.parseColor("#EBD6B7"));
        }
        helper.setText(R.id.tv_clock_tag, clockTag);
        ArrayList<ImageView> imageViews = new ArrayList<>();
        initImageView(helper, imageViews);
        ArrayList<CardView> cardViews = new ArrayList<>();
        initCardView(helper, cardViews);
        CircleImageView avater = helper.getView(R.id.iv_avater);

        Glide.with(conetxt).load(datum.getAvatar()).into(avater);
        helper.setText(R.id.tv_top_user_name, datum.getUserName());

        // Same timestamp handling as bindNewItem: the "T" is swapped for a space, and a failed
        // parse leaves the layout text.
        String createTime = datum.getCreateTime().replace("T", " ");
        try {
            helper.setText(R.id.tv_item_time, TimeUtil.getTimeFormatText(dateFormat.parse(createTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (datum.getSex() == 1) {
            helper.setImageResource(R.id.iv_gender, R.drawable.male_icon);
        } else if (datum.getSex() == 0) {
            helper.setImageResource(R.id.iv_gender, R.drawable.female_icon);
        }
        if (datum.getIsTop() == 1) {
            helper.getView(R.id.tv_item_tag).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_content, datum.getPostDesc().replace("\\n", "\n"));

        // Rank text is taken from index nine onward, as in bindNewItem, but it is set only after
        // the content.
        helper.setText(R.id.tv_clock_rank, datum.getPostName().substring(9));
        String imgLinks = datum.getPosttheImg();

        // Same grid rule as bindNewItem: no links hides every row, otherwise up to nine links fill
        // the cells in order.
        if (TextUtils.isEmpty(imgLinks)) {//没有传入图片集合
            setImageVis(helper, 0, cardViews);
        } else {

            String[] imggroup = imgLinks.split(",");

            for (int i = 0; i < imggroup.length; i++) {

                Glide.with(conetxt).load(imggroup[i]).into(imageViews.get(i));

            }
            setImageVis(helper, imggroup.length, cardViews);
        }

        // Same left-to-right VIP check as bindNewItem. The badge is hidden for a missing or zero
        // value.
        if (TextUtils.isEmpty(datum.getmIsvip() + "") || TextUtils.equals("null", datum.getmIsvip() + "") || datum.getmIsvip() == 0) {
            helper.getView(R.id.iv_vip_symbol).setVisibility(View.INVISIBLE);
        }
        if (datum.getMispraise() != 0) {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_green);
        } else {
            helper.setImageResource(R.id.iv_thumb_up, R.drawable.thumb_up_new_grey);
        }
        if (datum.getMiscollect() != 0) {
            helper.setImageResource(R.id.iv_faver, R.drawable.faver_new_green);
        } else {
            helper.setImageResource(R.id.iv_faver, R.drawable.faver_new_grey);
        }
        // Same flag handling as bindNewItem: either flag hides the favorite and share buttons.
        if (isFaver) {
            helper.getView(R.id.ll_faver).setVisibility(View.GONE);
            helper.getView(R.id.ll_share).setVisibility(View.GONE);
        }
        if (isCalander) {
            helper.getView(R.id.ll_faver).setVisibility(View.GONE);
            helper.getView(R.id.ll_share).setVisibility(View.GONE);
        }
        // Same owner and privacy rules as bindNewItem, applied to this row's action bar and
        // private marker.
        if (TextUtils.equals(userID, datum.getUserID() + "")) {
            helper.getView(R.id.ll_common_action).setVisibility(View.GONE);
            if (datum.getIsPublic()) {
                helper.getView(R.id.ll_common_action).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_private).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_private, "私密");
            }
        } else {
            helper.getView(R.id.ll_private).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_thumb_num, datum.getPostpraise() + "");
        helper.setText(R.id.tv_message_num, datum.getCommentCount() + "");

        // Same comment-block rule: a non-null, non-zero author id fills rl_top_rev, and anything
        // else hides it.
        if (datum.getComuserID() != null && !TextUtils.isEmpty(datum.getComuserID() + "") && datum.getComuserID() != 0) {
            helper.setText(R.id.tv_top_thumb_num, datum.getCompraise() + "赞");
            helper.setText(R.id.tv_rev_name, datum.getComuserName() + ":");
            helper.setText(R.id.tv_rev_content, datum.getComcontent());
        } else {
            helper.getView(R.id.rl_top_rev).setVisibility(View.GONE);
        }


        // Same click targets as bindNewItem, minus ll_personal_info.
        helper.addOnClickListener(R.id.iv_avater)
                .addOnClickListener(R.id.times_iv_setting)
                .addOnClickListener(R.id.iv_r_time_photo1)
                .addOnClickListener(R.id.iv_r_time_photo2)
                .addOnClickListener(R.id.iv_r_time_photo3)
                .addOnClickListener(R.id.iv_r_time_photo4)
                .addOnClickListener(R.id.iv_r_time_photo5)
                .addOnClickListener(R.id.iv_r_time_photo6)
                .addOnClickListener(R.id.iv_r_time_photo7)
                .addOnClickListener(R.id.iv_r_time_photo8)
                .addOnClickListener(R.id.iv_r_time_photo9)
                .addOnClickListener(R.id.ll_thumb_up)
                .addOnClickListener(R.id.ll_message)
                .addOnClickListener(R.id.ll_faver)
                .addOnClickListener(R.id.ll_share);

    }

    /**
     * 设置图片显示
     *
     * @param helper
     * @param i
     */
    private void setImageVis(BaseViewHolder helper, int i, ArrayList<CardView> cardViews) {
        // Grid rows are hidden by count. Up to six images hides the third row, up to three also
        // hides the second, and zero also hides the first. Example: i = 5 hides only the third
        // row, and the loop below makes cards at indexes 5 to 8 invisible while cards 0 to 4 stay.
        if (i <= 6) {
            helper.getView(R.id.ll_3rd_line).setVisibility(View.GONE);

        }
        if (i <= 3) {
            helper.getView(R.id.ll_2ed_line).setVisibility(View.GONE);

        }
        if (i == 0) {
            helper.getView(R.id.ll_1st_line).setVisibility(View.GONE);

        }
        // Cards at or beyond the count become INVISIBLE rather than GONE, so they still take up
        // their space within a visible row.
        for (int k = 0; k < cardViews.size(); k++) {

            if (k >= i) {

                cardViews.get(k).setVisibility(View.INVISIBLE);

            }

        }
    }

    /**
     * 初始化9版格子图片
     *
     * @param helper
     * @param imageViews
     */
    private void initImageView(BaseViewHolder helper, ArrayList<ImageView> imageViews) {
        // Appends the nine photo views in order, so list index k holds photo k+1. Callers index
        // this list by each link's position.
        ImageView i0 = helper.getView(R.id.iv_r_time_photo1);
        ImageView i1 = helper.getView(R.id.iv_r_time_photo2);
        ImageView i2 = helper.getView(R.id.iv_r_time_photo3);
        ImageView i3 = helper.getView(R.id.iv_r_time_photo4);
        ImageView i4 = helper.getView(R.id.iv_r_time_photo5);
        ImageView i5 = helper.getView(R.id.iv_r_time_photo6);
        ImageView i6 = helper.getView(R.id.iv_r_time_photo7);
        ImageView i7 = helper.getView(R.id.iv_r_time_photo8);
        ImageView i8 = helper.getView(R.id.iv_r_time_photo9);
        imageViews.add(i0);
        imageViews.add(i1);
        imageViews.add(i2);
        imageViews.add(i3);
        imageViews.add(i4);
        imageViews.add(i5);
        imageViews.add(i6);
        imageViews.add(i7);
        imageViews.add(i8);

    }

    /**
     * 初始化9版格子图片
     *
     * @param helper
     * @param cardViews
     */
    private void initCardView(BaseViewHolder helper, ArrayList<CardView> cardViews) {
        // Appends the nine card containers in the same one-to-nine order, which setImageVis relies
        // on when hiding cards by index.
        CardView i0 = helper.getView(R.id.iv_time_photo1);
        CardView i1 = helper.getView(R.id.iv_time_photo2);
        CardView i2 = helper.getView(R.id.iv_time_photo3);
        CardView i3 = helper.getView(R.id.iv_time_photo4);
        CardView i4 = helper.getView(R.id.iv_time_photo5);
        CardView i5 = helper.getView(R.id.iv_time_photo6);
        CardView i6 = helper.getView(R.id.iv_time_photo7);
        CardView i7 = helper.getView(R.id.iv_time_photo8);
        CardView i8 = helper.getView(R.id.iv_time_photo9);
        cardViews.add(i0);
        cardViews.add(i1);
        cardViews.add(i2);
        cardViews.add(i3);
        cardViews.add(i4);
        cardViews.add(i5);
        cardViews.add(i6);
        cardViews.add(i7);
        cardViews.add(i8);

    }

    /**
     * Fills the four text fields shared by types 0 to 6. An empty title becomes INVISIBLE so its
     * space stays. An empty content hides both the divider and the content text with GONE.
     */
    private void setConent(BaseViewHolder helper, MultipleItem item) {
        helper.setText(R.id.times_tv_times, item.getTimes())
                .setText(R.id.times_tv_day_num, item.getDays())
                .setText(R.id.times_tv_titles, item.getTitle())
                .setText(R.id.times_tv_content, item.getContent());
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.getView(R.id.times_tv_titles).setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(item.getContent())) {
            helper.getView(R.id.time_view_line).setVisibility(View.GONE);
            helper.getView(R.id.times_tv_content).setVisibility(View.GONE);
        }
        // The settings icon is a click target on every row of types 0 to 6.
        helper.addOnClickListener(R.id.times_iv_setting);
    }

    /**
     * When true, post rows hide the favorite and share buttons, just as with isFaver. It is read
     * only at bind time.
     */
    private boolean isCalander = false;

    /**
     * Like setFaver, call before the rows bind, or refresh afterwards for the change to show.
     */
    public void setCanlender(boolean isCal) {
        isCalander = isCal;
    }
}
