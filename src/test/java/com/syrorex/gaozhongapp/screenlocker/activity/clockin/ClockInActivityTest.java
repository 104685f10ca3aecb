/*
 * Drives ClockInActivity with the server's clock fixed through ClockinTests.serverTime, so the
 * screen's idea of the check-in window depends only on the hour each test sets. Each test signs in
 * its own user id, so server-side check-ins from one test don't touch another's user. The tests
 * cover a normal-mode clock-in that opens the result screen, a repeated clock-in the server
 * refuses, the VIP mode for a non-VIP user, a tap after the window opens on a screen opened before
 * it, and the labels outside the window.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.content.Intent;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.encourage.EncourageActivity;
import com.syrorex.gaozhongapp.screenlocker.widget.ShareLessDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.await;
import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.tapInDialog;
import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockInActivityTest {

    @After
    public void tearDown() {
        // Returns the server to the system clock, so a time fixed here does not leak into later
        // tests.
        ClockinTests.resetServerTime();
    }

    @Test
    public void inTheWindowTheNormalModeClocksInAndTheResultShowsTheRank() throws Exception {
        ClockinTests.signIn("1201", "小李", false);
        // 05:10 today lies inside the window, so the button offers the mode dialog.
        ClockinTests.serverTime(5, 10);
        ActivityController<ClockInActivity> controller = Robolectric.buildActivity(ClockInActivity.class).setup();
        ClockInActivity activity = controller.get();
        activity.findViewById(R.id.bt_clock_in).performClick();
        // The choseMode dialog's tv_learn_more view picks the normal mode.
        tapInDialog(activity, "choseMode", R.id.tv_learn_more);
        // Peeking leaves the started intent queued, so getNextStartedActivity below still returns
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColockInFinishActivity.class.getName(), finish.getComponent().getClassName());

        // The result screen is built from the very intent the clock-in started, with its extras.
        ColockInFinishActivity result = Robolectric.buildActivity(ColockInFinishActivity.class, finish).setup().get();
        await(() -> text(result, R.id.tv_clock_pos).startsWith("早起第"));
        // five seeded risers were up before 05:10
        int rank = Integer.parseInt(text(result, R.id.tv_clock_pos).replaceAll("\\D", ""));
        assertTrue(rank >= 6);
        assertEquals("小李", text(result, R.id.tv_self_name));
        assertEquals("05:10:00", text(result, R.id.tv_time));
        // A first clock-in gives a streak of 1 and a weekly count of 1.
        assertEquals("1", text(result, R.id.tv_cont_clock));
        assertEquals("1", text(result, R.id.tv_week_clock));

        // back on the list, the clock-in shows
        controller.pause().resume();
        await(() -> "已打卡".equals(text(activity, R.id.bt_clock_in)));
        assertEquals("05:10:00", text(activity, R.id.tv_time));
        assertEquals("1", text(activity, R.id.tv_total));
    }

    @Test
    public void aSecondClockInTheSameDayIsRefused() throws Exception {
        ClockinTests.signIn("1202", "小周", false);
        ClockinTests.serverTime(5, 20);
        ClockInActivity activity = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        // clocked in meanwhile elsewhere: the screen still offers it, the server refuses
        ClockinTests.clockIn("1202");
        activity.findViewById(R.id.bt_clock_in).performClick();
        tapInDialog(activity, "choseMode", R.id.tv_learn_more);
        await(() -> "打卡失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused clock-in starts no result screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theVipModeSendsAUserWhoIsNotVipToEncourage() throws Exception {
        ClockinTests.signIn("1203", "小吴", false);
        ClockinTests.serverTime(5, 30);
        ClockInActivity activity = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        activity.findViewById(R.id.bt_clock_in).performClick();
        // The choseMode dialog's tv_active_now view picks the VIP mode. signIn with vip false
        // stored IsVipSy as false, so the screen sends the user to EncourageActivity and finishes.
        tapInDialog(activity, "choseMode", R.id.tv_active_now);
        assertEquals(EncourageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedBeforeTheWindowATapInTheWindowOffersTheModes() throws Exception {
        ClockinTests.signIn("1205", "小冯", false);
        ClockinTests.serverTime(4, 20);
        ClockInActivity activity = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        await(() -> "未到打卡时间".equals(text(activity, R.id.bt_clock_in)));
        // Moving the clock to 04:40 without rebuilding the screen shows that the tap checks the
        // time again rather than keeping the label from opening.
        ClockinTests.serverTime(4, 40);
        activity.findViewById(R.id.bt_clock_in).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("choseMode") != null);
        // No make-up share dialog appears alongside the mode dialog.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("lessShare"));
    }

    @Test
    public void outsideTheWindowTheButtonOffersTheMakeUpShareOrWaits() throws Exception {
        ClockinTests.signIn("1204", "小郑", false);
        // At 08:00, after the window, the button offers the make-up share, and a tap opens
        // ShareLessDialog under the tag lessShare.
        ClockinTests.serverTime(8, 0);
        ClockInActivity late = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        await(() -> "前往分享补签".equals(text(late, R.id.bt_clock_in)));
        late.findViewById(R.id.bt_clock_in).performClick();
        await(() -> late.getSupportFragmentManager().findFragmentByTag("lessShare") instanceof ShareLessDialog);

        // clocked in yesterday, it is 03:00: not yet time, no make-up
        ClockinTests.serverTime(1, 5, 0);
        ClockinTests.clockIn("1204");
        ClockinTests.serverTime(3, 0);
        ClockInActivity early = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        await(() -> "未到打卡时间".equals(text(early, R.id.bt_clock_in)));
        early.findViewById(R.id.bt_clock_in).performClick();
        assertEquals("当前不在打卡时间", ShadowToast.getTextOfLatestToast());
    }
}
