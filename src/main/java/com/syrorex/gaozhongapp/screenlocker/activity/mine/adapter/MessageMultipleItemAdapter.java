/*
 * Binds message list rows. Each row's layout is chosen by item type, and its title, detail and
 * unread dot are filled from the item's newer Datum payload.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrorex.gaozhongapp.screenlocker.R;

import java.util.List;

public class MessageMultipleItemAdapter extends BaseMultiItemQuickAdapter<MessageMultipleItem, BaseViewHolder> {


    private final Context conetxt;
    private final String userID;

    public MessageMultipleItemAdapter(List<MessageMultipleItem> data, Context conetxt, String userID) {
        super(data);
        this.conetxt = conetxt;
        this.userID = userID;
        // Registers the two layouts against the item types, so BaseMultiItemQuickAdapter can pick
        // a layout from each item's getItemType.
        addItemType(MessageMultipleItem.TIMES_MESSAGE, R.layout.item_mine_message);
        addItemType(MessageMultipleItem.SYSTEM_MESSAGE, R.layout.item_mine_system_message);
    }


    @Override
    protected void convert(BaseViewHolder holder, MessageMultipleItem item) {
        // Recycling is turned off because the red dot and the detail view are only ever shown or
        // hidden here and never reset. A reused holder would otherwise keep the previous row's
        // visibility.
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()) {
            case MessageMultipleItem.TIMES_MESSAGE:
                /**
                 *  设置状态
                 */
                String enentReson = "有人评论了你发布的时光";
                // Message type 3 gives the like title; type 2 and every other value keep the
                // comment title.
                if (TextUtils.equals("2", item.getMessageType())) {
                    enentReson = "有人评论了你发布的时光";
                } else if (TextUtils.equals("3", item.getMessageType())) {
                    enentReson = "有人点赞了你发布的时光";
                }

                holder.setText(R.id.tv_message_detail, item.getDatumNew().getContent());
                holder.setText(R.id.tv_message_title, enentReson);
                // A false status makes the red dot visible; a true status leaves the dot as the
                // layout defines it.
                if (!item.getDatumNew().getStatus()) {
                    holder.getView(R.id.iv_red_point).setVisibility(View.VISIBLE);
                }

                break;
            case MessageMultipleItem.SYSTEM_MESSAGE:

                /**
                 *  设置状态
                 */
                if (TextUtils.equals("10", item.getMessageType())) {
                    holder.setText(R.id.tv_message_detail, item.getDatumNew().getContent());
                    holder.setText(R.id.tv_message_title, "您的会员即将到期，记得续费哦！");
                } else {
                    holder.setText(R.id.tv_message_title, item.getDatumNew().getContent());
                    holder.getView(R.id.tv_message_detail).setVisibility(View.GONE);
                }

                if (!item.getDatumNew().getStatus()) {
                    holder.getView(R.id.iv_red_point).setVisibility(View.VISIBLE);
                }


                break;
        }


    }


}
