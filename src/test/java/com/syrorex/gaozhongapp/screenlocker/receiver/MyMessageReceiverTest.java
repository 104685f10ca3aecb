/*
 * Drives the app's push receiver with the same intent the push stub service handles, then finds
 * the notification the app posts in reply. The receiver picks which screen a tap opens from the
 * importance of the app's running process. For that reason each push is preceded by setting that
 * importance through the shadow ActivityManager. A foreground process gets a tap that opens
 * SplashActivity, and a background one gets a tap that opens MainActivity.
 */
package com.syrorex.gaozhongapp.screenlocker.receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.PushIntents;
import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The push service delivers a notification; the one the app then shows. */
    private Notification push(String title, String summary) {
        // The extras mirror what the stub push service reads, and the extra map travels as a JSON
        // string.
        app.sendBroadcast(new Intent(PushIntents.ACTION_RECEIVE)
                .putExtra(PushIntents.EXTRA_TYPE, PushIntents.TYPE_NOTIFICATION)
                .putExtra(PushIntents.EXTRA_TITLE, title)
                .putExtra(PushIntents.EXTRA_SUMMARY, summary)
                .putExtra(PushIntents.EXTRA_MAP, "{\"page\":\"home\"}"));
        // Runs the queued broadcast before the posted notifications are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier pushes in the same test stay posted, so the notification is picked by its title
        // rather than taken by position.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        // If no posted notification carries that title, the test fails with the title in the
        // message.
        throw new AssertionError("no notification " + title);
    }

    /**
     * Replaces the process list with a single entry for this package at the given importance, so
     * any check of the app's running state sees only this entry.
     */
    private void processImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void pushedNotificationShowsAndOpensTheAppOrItsMainScreenFromTheBackground() {
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Notification shown = push("今日学习提醒", "别忘了背单词");
        assertEquals("别忘了背单词", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("高考倒计时锁屏通知", shown.getChannelId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Switching to background importance before the second push is the only change, so the
        // different tap target comes from it.
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        Notification later = push("倒计时100天", "加油");
        assertEquals(MainActivity.class.getName(),
                shadowOf(later.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
