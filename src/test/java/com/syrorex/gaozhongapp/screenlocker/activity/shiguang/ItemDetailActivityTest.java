/*
 * Drives ItemDetailActivity against the stub Times server. Comments and replies are seeded on the
 * server, the screen loads them into a multi-type RecyclerView, and taps on row views send likes,
 * replies and deletes. The effects are then checked in both the server's data and the rendered
 * rows. Rows are read as text through TimesTests helpers, and every check polls with waitFor
 * because the requests finish asynchronously. Server lists are written under a lock on
 * TimesTests.times() and read through TimesTests.onServer.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.kw.rxbus.RxBus;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.DetailMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItemQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

    /** All texts of the detail's rows, each row scrolled into view. */
    private static String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A position with no view adds only an empty entry instead of failing, so the snapshot
            // still covers every adapter position.
            all.append(row == null ? "" : TimesTests.texts(row)).append('\n');
        }
        return all.toString();
    }

    /**
     * Callers treat the result as possibly null for a position that has no view.
     */
    private static View row(RecyclerView list, int position) {
        return TimesTests.shown(list, position);
    }

    /** Position of the first row of the given type whose texts hold text. */
    private static int find(RecyclerView list, List<DetailMultipleItem> items, int type, String text) {
        for (int i = 0; i < items.size(); i++) {
            // The type is checked before the text, so a row of another kind that holds the same
            // words does not match. The index comes from the adapter data and can be passed
            // straight back to row().
            if (items.get(i).getItemType() == type && row(list, i) != null && TimesTests.texts(row(list, i)).toString().contains(text)) {
                return i;
            }
        }
        // Returns -1 when no row of that type holds the text.
        return -1;
    }

    /**
     * Clicks every touchable TextView that reads as the confirm label in the newest dialog. It
     * does nothing if there is no such view, but a dialog must have been shown.
     */
    private static void confirm() {
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : popup.getTouchables()) {
            if (v instanceof android.widget.TextView && "确定".contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    @Test
    public void detailShowsCommentsAndRepliesAndItsActionsUpdateTheFeedRowOnClose() throws Exception {
        // Signs in as 30031, the same user as the seeded comment below, which makes that comment
        // the viewer's own and deletable later.
        TimesTests.signIn("30031", "看详情的人");
        TimesEndpoints.Comment mine = new TimesEndpoints.Comment();
        mine.comID = 8001;
        mine.postID = 101;
        mine.userID = 30031;
        mine.userName = "看详情的人";
        mine.content = "我的旧评论";
        mine.createTime = "2026-12-10T09:00:00";
        // The stub reads this list from its own threads, so the add happens while holding the
        // shared object's lock.
        synchronized (TimesTests.times()) {
            TimesTests.times().comments.add(mine);
        }
        ActivityController<TimeListActivity> feedController = Robolectric.buildActivity(TimeListActivity.class).setup();
        RecyclerView feed = (RecyclerView) feedController.get().findViewById(R.id.time_recycler_view);
        // The feed loads only when tab 1 is selected, so this event triggers its first request.
        RxBus.getInstance().send(new PageSelectEvent(1));
        TimesTests.waitFor(() -> TimesTests.row(feed, 101) != null);
        // the feed row's tap asks for the detail route with these extras
        List<MultipleItem> feedItems = ((MultipleItemQuickAdapter) feed.getAdapter()).getData();
        // Scans every row and keeps the last one whose post ID is 101. Rows without a Datum are
        // skipped.
        int position = -1;
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i).getDatum() != null && feedItems.get(i).getDatum().getPostID() == 101) {
                position = i;
            }
        }
        Datum datum = feedItems.get(position).getDatum();
        // Builds by hand the intent a row tap would route to. The feed position lets the detail
        // update that row on close, and postId goes as a string.
        Intent intent = new Intent(feedController.get(), ItemDetailActivity.class)
                .putExtra("datam", datum).putExtra("position", position).putExtra("postId", "101");
        ActivityController<ItemDetailActivity> controller = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup();
        ItemDetailActivity detail = controller.get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.time_recycler_view);
        @SuppressWarnings("unchecked")
        List<DetailMultipleItem> items = ((com.chad.library.adapter.base.BaseQuickAdapter<DetailMultipleItem, ?>) list.getAdapter()).getData();
        // A seeded comment's text on screen is the sign that the comments have arrived.
        TimesTests.waitFor(() -> rows(list).contains("厉害，一起加油！"));
        String shown = rows(list);
        assertTrue(shown.contains("最新评论"));
        assertTrue(shown.contains("谢谢，一起！"));
        // Before any like there is a latest-comments section but no hot-comments section.
        assertFalse(shown.contains("热门评论"));

        // like a comment: it becomes the hot comment after the next reload
        int comment = find(list, items, DetailMultipleItem.ITEM_RES, "厉害，一起加油！");
        // The comment tapped here is the server's first comment, comments.get(0), which is the one
        // checked for the viewer's ID below.
        row(list, comment).findViewById(R.id.ll_thumb_up).performClick();
        // the screen takes the answer before the next tap (it reads the rows of that moment)
        TimesTests.waitFor(() -> TimesTests.onServer(() -> TimesTests.times().comments.get(0).praisedBy.contains("30031"))
                && "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        // reply to the comment: a tap on it opens the reply box
        row(list, find(list, items, DetailMultipleItem.ITEM_RES, "厉害，一起加油！")).performClick();
        // The reply box is a dialog, so its views are reached through the latest dialog's decor
        // view.
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.et_comment)).setText("我也来回复");
        // Sending the reply also reloads the list, and the wait below checks for all three texts
        // from that reload.
        box.findViewById(R.id.btn_finish).performClick();
        // the reload is done when the latest comments (asked for after the hot one) are back too
        TimesTests.waitFor(() -> {
            String now = rows(list);
            return now.contains("我也来回复") && now.contains("热门评论") && now.contains("我的旧评论");
        });
        // The newest reply is the last entry on the server's first comment, read from the stub's
        // side.
        TimesEndpoints.Reply reply = TimesTests.onServer(() -> TimesTests.times().comments.get(0).replies.get(TimesTests.times().comments.get(0).replies.size() - 1));
        // The reply is addressed to user 20002 and signed with the name given to signIn, not
        // anything typed in the box.
        assertEquals(20002, reply.receiverID);
        assertEquals("看详情的人", reply.senderName);

        // delete one's own reply, then one's own comment, each after a confirm
        int own = find(list, items, DetailMultipleItem.RES_BOT_LEAST_FIVE, "我也来回复");
        row(list, own).findViewById(R.id.times_iv_setting_sub).performClick();
        // The delete icon only opens a dialog, and confirm() presses its confirm button.
        confirm();
        // The reply must vanish while the viewer's comment is still listed, showing that only the
        // reply went.
        TimesTests.waitFor(() -> {
            String now = rows(list);
            return !now.contains("我也来回复") && now.contains("我的旧评论");
        });
        int ownComment = find(list, items, DetailMultipleItem.ITEM_RES, "我的旧评论");
        row(list, ownComment).findViewById(R.id.times_iv_setting).performClick();
        confirm();
        // Deleting the comment itself, after its own confirm, removes its text from every row.
        TimesTests.waitFor(() -> !rows(list).contains("我的旧评论"));

        // like the post itself, then close: the feed row it came from shows the new count
        row(list, 0).findViewById(R.id.ll_thumb_up).performClick();
        // the screen reports the like on close once it has the answer
        TimesTests.waitFor(() -> TimesTests.onServer(() -> TimesTests.times().posts.get(0).praisedBy.contains("30031"))
                && "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The expected count is read from the server before closing and turned into text to
        // compare with the feed row's label.
        String likes = "" + TimesTests.onServer(() -> TimesTests.times().posts.get(0).praisedBy.size());
        // Only after the detail is taken through pause, stop and destroy must feed row 101 show
        // the server's like count.
        controller.pause().stop().destroy();
        TimesTests.waitFor(() -> likes.equals(((android.widget.TextView) TimesTests.row(feed, 101).findViewById(R.id.tv_thumb_num)).getText().toString()));
        // The feed activity built at the start is destroyed last, after the check that needed it.
        feedController.destroy();
    }

    @Test
    public void aCommentsRepliesBeyondFiveAreCountedAndOpenInTheReplySheet() {
        // The viewer, 30032, is neither the comment's author nor any reply's sender.
        TimesTests.signIn("30032", "翻回复的人");
        TimesEndpoints.Comment busy = new TimesEndpoints.Comment();
        busy.comID = 8002;
        busy.postID = 102;
        busy.userID = 20001;
        busy.userName = "晨读的小林";
        busy.content = "错题本怎么整理？";
        busy.createTime = "2026-12-11T22:00:00";
        // Seeds seven replies, 8101 to 8107, all on comment 8002. That is two more than the five
        // rendered inline.
        for (int i = 1; i <= 7; i++) {
            TimesEndpoints.Reply reply = new TimesEndpoints.Reply();
            reply.comsubID = 8100 + i;
            reply.comID = 8002;
            reply.senderID = 20002;
            reply.senderName = "刷题的阿杰";
            reply.receiverID = 20001;
            reply.receiverName = "晨读的小林";
            reply.content = "第" + i + "条回复";
            reply.createTime = "2026-12-11T22:0" + i + ":00";
            busy.replies.add(reply);
        }
        // Locked for the same reason as in the first test: the stub reads this list from its own
        // threads.
        synchronized (TimesTests.times()) {
            TimesTests.times().comments.add(busy);
        }
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("postID", "102");
        keys.put("userID", "30032");
        // Fetches the Datum straight from the API service by postID and userID and takes the first
        // entry, instead of going through the feed. blockingFirst waits for the reply on this
        // thread.
        Datum datum = NewBaseApiService.getInstance(RuntimeEnvironment.getApplication())
                .getPostInfoByKeys(new LinkedHashMap<String, Object>(), keys).blockingFirst().getData().get(0);
        // No position extra is set, so this detail is tied to no feed row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("datam", datum).putExtra("postId", "102");
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.time_recycler_view);
        @SuppressWarnings("unchecked")
        List<DetailMultipleItem> items = ((com.chad.library.adapter.base.BaseQuickAdapter<DetailMultipleItem, ?>) list.getAdapter()).getData();
        // Seven replies minus the five shown inline gives the count of 2 in the footer row.
        TimesTests.waitFor(() -> rows(list).contains("查看剩余2条回复"));
        // The sixth reply is therefore not among the rendered rows.
        assertFalse(rows(list).contains("第6条回复"));

        // Tapping the RES_BOT footer opens a dialog sheet, and the wait ends once the sheet shows
        // the first reply.
        row(list, find(list, items, DetailMultipleItem.RES_BOT, "查看剩余2条回复")).performClick();
        TimesTests.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && TimesTests.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("第1条回复"));
        RecyclerView sheet = (RecyclerView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.recyclerView);
        // The sheet lists all seven replies, not just the two hidden inline.
        assertEquals(7, sheet.getAdapter().getItemCount());
    }
}
