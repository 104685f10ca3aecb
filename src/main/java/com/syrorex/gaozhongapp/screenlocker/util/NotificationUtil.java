/*
 * Builds the countdown notification from two stored preferences and posts it under one fixed id,
 * so each showNotification call replaces the previous one rather than adding another. On Android 8
 * and up, the constructor creates the channel that the builder later names. When the notification
 * service is missing, both steps do nothing.
 */
package com.syrorex.gaozhongapp.screenlocker.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.vondear.rxtool.RxSPTool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The ongoing countdown notification (notify_remote_layout): the target and the days to it, as the
 * home-screen widget shows them (RxSPTool THEME_NEW_TARGET and THEME_NEW_DATE); a tap opens the
 * app's launcher screen.
 */
public class NotificationUtil {

    public static final String CHANNEL_ID = "countdown";
    public static final int NOTIFICATION_ID = 1;

    private final NotificationManager manager;

    public NotificationUtil(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "倒计时",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void showNotification(Context context) {
        if (manager == null) {
            return;
        }
        // Missing or empty preferences fall back to a built-in target and date, so the text fields
        // always get a value.
        String target = RxSPTool.getString(context, Constance.THEME_NEW_TARGET);
        if (TextUtils.isEmpty(target)) {
            target = "2020年高考";
        }
        String date = RxSPTool.getString(context, Constance.THEME_NEW_DATE);
        if (TextUtils.isEmpty(date)) {
            date = "2020-06-07";
        }
        // VeDate.getDaysABS gets the target date at midnight and the current time. When the result
        // is negative, the title uses 已过 instead of 仅有, and the number shown is its absolute
        // value, so -3 shows as 3.
        int days = (int) VeDate.getDaysABS(date + " 00:00:00", VeDate.getStringDate());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_remote_layout);
        views.setTextViewText(R.id.tv_target_title, "距离" + target + (days < 0 ? "已过" : "仅有"));
        views.setTextViewText(R.id.textView5, "" + Math.abs(days));
        Date targetDate = VeDate.strToDate(date);
        // When the stored date does not parse, the target-date line keeps whatever text the layout
        // gives it.
        if (targetDate != null) {
            views.setTextViewText(R.id.textView2, "目标日:" + new SimpleDateFormat("yyyy.MM.dd").format(targetDate));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // Request code 200 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the launch
            // intent across calls and refreshes its extras.
            views.setOnClickPendingIntent(R.id.rl_notify,
                    PendingIntent.getActivity(context, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(views)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
