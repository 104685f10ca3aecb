/*
 * Exercises the TimeListActivity feed against the stub Times server. The feed loads when a
 * PageSelectEvent for tab 1 arrives. Each row action (like, favourite, report, image preview,
 * open, privacy toggle, delete) is then tapped, and its effect is checked in the server data, the
 * toast and the row. Dialog fragments are found by tag after idling the main looper, and
 * AricleDeleteEvent messages on RxBus remove rows by position. A second test covers where the
 * record button routes and what signing out does to the feed.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kw.rxbus.RxBus;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.bean.AricleDeleteEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.component.ShowImagesDialog;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeListActivityTest {

    /**
     * Returns the server's post with this ID, or null once it has been deleted. It runs inside
     * onServer because the list is shared with the stub.
     */
    private static TimesEndpoints.Post serverPost(long id) {
        return TimesTests.onServer(() -> {
            for (TimesEndpoints.Post post : TimesTests.times().posts) {
                if (post.postID == id) {
                    return post;
                }
            }
            return null;
        });
    }

    private static View dialogView(TimeListActivity activity, String tag) {
        // A DialogFragment's show is committed on the main looper, so the looper is idled first or
        // the tag lookup would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void feedLoadsOnTheTabEventAndItsRowActionsReachTheServer() {
        TimesTests.signIn("30011", "看时光的人");
        // Seeds 7001 as the viewer's own private post, so the private label and the make-public
        // action can be checked.
        TimesTests.post(7001, "30011", "我自己的私密时光", false);
        ActivityController<TimeListActivity> controller = Robolectric.buildActivity(TimeListActivity.class).setup();
        TimeListActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.time_recycler_view);

        RxBus.getInstance().send(new PageSelectEvent(1));
        TimesTests.waitFor(() -> TimesTests.row(list, 101) != null);
        View row = TimesTests.row(list, 101);
        assertTrue(TimesTests.texts(row).contains("晨读的小林"));
        assertTrue(TimesTests.texts(row).contains("今天背完了一百个单词\n明天继续"));
        assertTrue(TimesTests.texts(TimesTests.row(list, 7001)).contains("私密"));

        // like, then unlike
        int likes = serverPost(101).praisedBy.size();
        // The count is taken before the tap. The row must then show one more, and the same count
        // again after unliking.
        row.findViewById(R.id.ll_thumb_up).performClick();
        TimesTests.waitFor(() -> TimesTests.onServer(() -> serverPost(101).praisedBy.contains("30011"))
                && ((TextView) TimesTests.row(list, 101).findViewById(R.id.tv_thumb_num)).getText().toString().equals("" + (likes + 1)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        TimesTests.row(list, 101).findViewById(R.id.ll_thumb_up).performClick();
        TimesTests.waitFor(() -> !TimesTests.onServer(() -> serverPost(101).praisedBy.contains("30011"))
                && ((TextView) TimesTests.row(list, 101).findViewById(R.id.tv_thumb_num)).getText().toString().equals("" + likes));

        // favourite
        TimesTests.row(list, 101).findViewById(R.id.ll_faver).performClick();
        // collects is keyed by "1", then by user ID, and holds post IDs as strings. Missing levels
        // default to empty, so the check reads false instead of throwing.
        TimesTests.waitFor(() -> TimesTests.onServer(() -> TimesTests.times().collects
                .getOrDefault("1", java.util.Collections.emptyMap()).getOrDefault("30011", java.util.Collections.emptySet()).contains("101"))
                && "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // report another's post, with the first reason
        TimesTests.row(list, 101).findViewById(R.id.times_iv_setting).performClick();
        ((ViewGroup) dialogView(activity, "alertDialog").findViewById(R.id.ll_alert_reasons)).getChildAt(0).performClick();
        // On another user's post the setting icon opens the alertDialog fragment, and its first
        // reason child was clicked.
        TimesTests.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest report is the last entry in the server's list.
        Map<String, String> report = TimesTests.times().reports.get(TimesTests.times().reports.size() - 1);
        assertEquals("101", report.get("targetId"));
        assertEquals("20001", report.get("targetUserID"));
        // Child 0 of the reasons is sent as reportDesc 1.
        assertEquals("1", report.get("reportDesc"));
        assertEquals("30011", report.get("senderUserId"));

        // preview the post's second image
        TimesTests.row(list, 101).findViewById(R.id.iv_r_time_photo2).performClick();
        // Tapping the second photo opens the preview at 2 of 2, starting at the tapped image.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowImagesDialog);
        assertTrue(TimesTests.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2/2"));
        ShadowDialog.getLatestDialog().dismiss();

        // open the post and its author
        TimesTests.row(list, 101).performClick();
        // Opening a post or its author goes through the router, so the route path is checked
        // rather than a started activity.
        assertTrue(TimesTests.routed("/activity/times/item"));
        TimesTests.row(list, 101).findViewById(R.id.iv_avater).performClick();
        assertTrue(TimesTests.routed("/activity/personal/time"));

        // one's own private post: make it public, then delete it
        TimesTests.row(list, 7001).findViewById(R.id.times_iv_setting).performClick();
        // The viewer's own post opens the actionmode fragment instead, where tv_revers sets the
        // post public and tv_postive deletes it.
        dialogView(activity, "actionmode").findViewById(R.id.tv_revers).performClick();
        TimesTests.waitFor(() -> TimesTests.onServer(() -> serverPost(7001).isPublic) && "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        TimesTests.row(list, 7001).findViewById(R.id.times_iv_setting).performClick();
        dialogView(activity, "actionmode").findViewById(R.id.tv_postive).performClick();
        // A delete must reach the server and also drop the row.
        TimesTests.waitFor(() -> serverPost(7001) == null && TimesTests.row(list, 7001) == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // a post deleted from a screen not opened from a feed row (position -1) removes no row,
        // and the feed still hears later deletes
        int rows = list.getAdapter().getItemCount();
        RxBus.getInstance().send(new AricleDeleteEvent(true, -1));
        // Idling lets the event's handling run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, list.getAdapter().getItemCount());
        // rows - 1 is the last adapter position: with 5 rows it removes index 4, leaving 4.
        RxBus.getInstance().send(new AricleDeleteEvent(true, rows - 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        controller.destroy();
    }

    @Test
    public void recordNeedsABoundPhoneAndSigningOutEmptiesTheFeed() {
        TimesTests.signIn("30012", "换号的人");
        ActivityController<TimeListActivity> controller = Robolectric.buildActivity(TimeListActivity.class).setup();
        TimeListActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.time_recycler_view);
        // Right after signIn the record button routes to the editor.
        activity.findViewById(R.id.time_ll_record).performClick();
        assertTrue(TimesTests.routed("/activity/times/edit"));
        // Clearing isBind makes the same button route to phone binding instead.
        RxSPTool.putBoolean(activity, "isBind", false);
        activity.findViewById(R.id.time_ll_record).performClick();
        assertTrue(TimesTests.routed("/activity/login/bindphone"));

        RxBus.getInstance().send(new PageSelectEvent(1));
        // Waits until posts follow the first item, so the emptying below is a real change.
        TimesTests.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // With isLogin cleared, the next tab event empties the list and routes to login.
        RxSPTool.putBoolean(activity, "isLogin", false);
        RxBus.getInstance().send(new PageSelectEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(TimesTests.routed("/activity/login"));
        controller.destroy();
    }
}
