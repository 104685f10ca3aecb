/*
 * Calls AutoReceiver.onReceive directly, with no broadcast or looper, and inspects the shadow
 * NotificationManager. An unrecognised action must post nothing. A "VIDEO_TIMER" action must post
 * a notification that carries the ongoing flag, using the target name stored beforehand.
 */
package com.syrorex.gaozhongapp.screenlocker.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 12-hour alarm's receiver posts the ongoing countdown notification; other actions do nothing. */
@RunWith(RobolectricTestRunner.class)
public class AutoReceiverTest {

    @Test
    public void theAlarmPostsTheOngoingCountdownNotification() {
        Context app = RuntimeEnvironment.getApplication();
        RxSPTool.putString(app, Constance.THEME_NEW_TARGET, "期末考试");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new AutoReceiver().onReceive(app, new Intent("OTHER"));
        // This is checked first, so the later notification can be taken as the first and only one
        // posted.
        assertEquals(0, shadowOf(notifications).size());

        new AutoReceiver().onReceive(app, new Intent("VIDEO_TIMER"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The ongoing flag is one bit in flags, so it is masked out rather than compared whole.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
