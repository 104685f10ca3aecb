/*
 * Checks VipClockInActivity for a VIP user with a check-in one day back: the screen counts VIP
 * check-ins and offers no mode choice. A button tap clocks in at the fixed 05:15 and opens
 * VipColockInFinishActivity with a streak of 2, and a resume refreshes the counters.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.content.Intent;

import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.await;
import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipClockInActivityTest {

    @After
    public void tearDown() {
        // Returns the server to the system clock so the fixed times here don't reach other tests.
        ClockinTests.resetServerTime();
    }

    @Test
    public void aVipUserClocksInAndTheCountOfVipClockInsGoesUp() throws Exception {
        ClockinTests.signIn("1301", "小王", true);
        // a VIP check-in yesterday
        ClockinTests.serverTime(1, 5, 0);
        ClockinTests.clockIn("1301");
        ClockinTests.serverTime(5, 15);
        ActivityController<VipClockInActivity> controller = Robolectric.buildActivity(VipClockInActivity.class).setup();
        VipClockInActivity activity = controller.get();
        await(() -> "第1次".equals(text(activity, R.id.tv_vip_con_day)));
        assertEquals("未打卡", text(activity, R.id.tv_time));

        // no mode to pick: the button clocks in
        activity.findViewById(R.id.bt_clock_in).performClick();
        // Peeking keeps the started intent queued for getNextStartedActivity below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipColockInFinishActivity.class.getName(), finish.getComponent().getClassName());
        VipColockInFinishActivity result = Robolectric.buildActivity(VipColockInFinishActivity.class, finish).setup().get();
        await(() -> text(result, R.id.tv_clock_pos).startsWith("早起第"));
        // Yesterday's and today's check-ins make two consecutive days.
        assertEquals("2", text(result, R.id.tv_cont_clock));

        // Pausing and resuming reloads the screen, which then shows today's check-in: the second
        // time, the done label, 05:15:00 and a streak of 2.
        controller.pause().resume();
        await(() -> "第2次".equals(text(activity, R.id.tv_vip_con_day)));
        assertEquals("已打卡", text(activity, R.id.tv_bt_text));
        assertEquals("05:15:00", text(activity, R.id.tv_time));
        assertEquals("2", text(activity, R.id.tv_continue));
    }
}
