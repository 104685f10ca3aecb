/*
 * Two Robolectric tests cover the "mine" message screens on the shared stub server. The first
 * opens the VIP, post and picture notice screens from intents carrying a serialized
 * MessageMultipleItem. It checks their text and delete buttons, and that each delete posts a
 * MessageDeleteEvent. The second opens the messages list with an unread count. Opening a row must
 * mark it read and lower the count. A long press must delete a row, and the edit button must mark
 * all rows read. Notices are made with MineEndpoints.notify, and the returned objects are the ones
 * the server updates.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kw.rxbus.RxBus;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.MessageMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.event.MessageDeleteEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.messa.CommonTimesMessageActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.messa.MessageWithPicActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.messa.VipMessageActivity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.Datum;
import com.syrorex.gaozhongapp.screenlocker.stubserver.MineEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The row the messages list makes of a notice, as the server sends it. */
    private static Intent open(Context context, Class<? extends Activity> screen, JsonObject notice, int layout) {
        // Parses the notice with Gson into the same Datum type the app reads, then wraps it with
        // the layout and the notice type turned into a string.
        Datum datum = new Gson().fromJson(notice, Datum.class);
        MessageMultipleItem item = new MessageMultipleItem(layout, datum, datum.getNoticeType() + "");
        return new Intent(context, screen).putExtra("messageData", item);
    }

    @Test
    public void vipTimesAndPictureNoticesShowAndDeleteThemselves() {
        MineTests.signIn("1201");
        // The VIP screen shows this stored name, as the assertion on tv_user_name checks.
        RxSPTool.putContent(context, "myUserName", "小明");
        StubServer server = StubServer.shared();
        JsonObject topUp = MineEndpoints.notify(server, "1201", 8, "会员充值", "您的VIP会员已到账，有效期至2027-06-30", 0, "", "");
        JsonObject times = MineEndpoints.notify(server, "1201", 11, "动态通知", "你的动态已被精选", 987654, "", "");
        JsonObject picture = MineEndpoints.notify(server, "1201", 4, "高考百日誓师", "一起加油", 0, "", server.url() + "/files/notice.png");
        final List<String> deleted = new ArrayList<>();
        // Delivery is on the main thread, so events arrive while waitFor runs the main looper.
        Disposable listening = RxBus.getInstance().register(MessageDeleteEvent.class, AndroidSchedulers.mainThread(),
                event -> deleted.add(event.getNoticeID()), Throwable::printStackTrace);

        VipMessageActivity vip = Robolectric.buildActivity(VipMessageActivity.class,
                open(context, VipMessageActivity.class, topUp, 2)).setup().get();
        // The screen shows its own title for this notice type, not the notice's title text.
        assertEquals("会员充值到账", ((TextView) vip.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("您的VIP会员已到账，有效期至2027-06-30", ((TextView) vip.findViewById(R.id.tv_message_detail)).getText().toString());
        assertEquals("小明", ((TextView) vip.findViewById(R.id.tv_user_name)).getText().toString());
        vip.findViewById(R.id.bt_active_vip_top).performClick();
        assertEquals(VipGuideActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        vip.findViewById(R.id.tv_delete_message).performClick();
        // The screen finishes only after the server has answered the delete, so the test waits.
        MineTests.waitFor(vip::isFinishing);
        assertFalse(server.notices.contains(topUp));
        // The delete event carries the notice ID as a string.
        assertEquals(topUp.get("ID").getAsString(), deleted.get(0));

        CommonTimesMessageActivity common = Robolectric.buildActivity(CommonTimesMessageActivity.class,
                open(context, CommonTimesMessageActivity.class, times, 2)).setup().get();
        // The post screen shows a fixed category title instead of the notice title.
        assertEquals("动态/评论", ((TextView) common.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("你的动态已被精选", ((TextView) common.findViewById(R.id.tv_message_detail)).getText().toString());
        // the post is gone from the server
        common.findViewById(R.id.bt_active_vip_top).performClick();
        MineTests.waitFor(() -> "该动态/评论已被删除".equals(ShadowToast.getTextOfLatestToast()));

        MessageWithPicActivity withPic = Robolectric.buildActivity(MessageWithPicActivity.class,
                open(context, MessageWithPicActivity.class, picture, 2)).setup().get();
        assertEquals("高考百日誓师", ((TextView) withPic.findViewById(R.id.tv_message_title)).getText().toString());
        // The picture view is shown because this notice carries an image url.
        assertEquals(View.VISIBLE, withPic.findViewById(R.id.iv_message_pic).getVisibility());
        withPic.findViewById(R.id.tv_delete_message).performClick();
        MineTests.waitFor(withPic::isFinishing);
        assertFalse(server.notices.contains(picture));
        // Deleting one notice leaves the other notices on the server.
        assertTrue(server.notices.contains(times));
        RxBus.getInstance().unregister(listening);
    }

    @Test
    public void messagesListOpenAsReadAndAreDeletedAndAllMarkedRead() {
        MineTests.signIn("1202");
        StubServer server = StubServer.shared();
        JsonObject ending = MineEndpoints.notify(server, "1202", 10, "会员到期提醒", "您的会员将于2027-01-01到期", 0, "", "");
        JsonObject picture = MineEndpoints.notify(server, "1202", 4, "新主题上线", "快去看看", 0, "", server.url() + "/files/theme.png");
        JsonObject like = MineEndpoints.notify(server, "1202", 3, "有人赞了你", "", 99999, "", "");
        // another user likes a post of this user: the server makes the notice
        TimesEndpoints times = TimesEndpoints.of(server);
        synchronized (times) {
            TimesEndpoints.Post post = new TimesEndpoints.Post();
            post.postID = 8001;
            post.userID = 1202;
            post.postDesc = "今天的错题整理完了";
            post.isPublic = false;
            post.postsorc = 1;
            post.createTime = "2026-12-15T20:00:00";
            // A like by another user on this post makes the server produce a fourth notice for
            // user 1202.
            post.praisedBy.add("20002");
            times.posts.add(post);
        }
        Intent open = new Intent(context, MineMessageActivity.class).putExtra("unread", "4");
        final MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class, open).setup().get();
        final RecyclerView list = messages.findViewById(R.id.rcv_message);
        final TextView unread = messages.findViewById(R.id.tv_unread_num);
        // The count comes from the intent extra and shows before the list has loaded.
        assertEquals("4", unread.getText().toString());
        // Four rows: the three notices made above plus the like notice made by the server.
        MineTests.waitFor(() -> list.getAdapter().getItemCount() == 4);
        TextView title = MineTests.row(list, 3).findViewById(R.id.tv_message_title);
        // Rows run newest first, so row 3 is the first notice made, the expiry notice, shown with
        // the list's own title for its type.
        assertEquals("您的会员即将到期，记得续费哦！", title.getText().toString());
        assertEquals("有人点赞了你发布的时光", ((TextView) MineTests.row(list, 0).findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("刷题的阿杰赞了你的时光", ((TextView) MineTests.row(list, 0).findViewById(R.id.tv_message_detail)).getText().toString());

        MineTests.row(list, 3).performClick();
        assertEquals(VipGuideActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        // Opening the unread row marks it read, so the count drops from 4 to 3.
        MineTests.waitFor(() -> "3".equals(unread.getText().toString()));
        // notify returned the object the server keeps, so its status shows the server's update.
        assertTrue(ending.get("status").getAsBoolean());
        MineTests.row(list, 2).performClick();
        Intent withPic = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageWithPicActivity.class.getName(), withPic.getComponent().getClassName());
        // Row 2 is the picture notice, and the serialized item passed on carries its ID.
        assertEquals(picture.get("ID").getAsLong(),
                ((MessageMultipleItem) withPic.getSerializableExtra("messageData")).getDatumNew().getID().longValue());
        // a like of a post that is gone
        MineTests.row(list, 1).performClick();
        MineTests.waitFor(() -> "该动态/评论已被删除".equals(ShadowToast.getTextOfLatestToast()));

        MineTests.row(list, 1).performLongClick();
        // clickText returns whether a view with that text was found and clicked in the dialog.
        assertTrue(MineTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        // The delete removes one row, taking the count from 4 to 3.
        MineTests.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertFalse(server.notices.contains(like));

        messages.findViewById(R.id.ll_edit).performClick();
        // The edit button marks everything read, which hides the count view.
        MineTests.waitFor(() -> unread.getVisibility() == View.INVISIBLE);
        assertTrue(picture.get("status").getAsBoolean());
        synchronized (times) {
            // Takes the seeded post back out so later tests on the shared server do not see it.
            times.posts.removeIf(post -> post.postID == 8001);
        }
    }
}
