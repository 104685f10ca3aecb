/*
 * Handles callbacks from the Alibaba push SDK. For a notification it logs the extras, sets up a
 * high-importance channel with light, sound and vibration off, and posts its own notification.
 * Tapping that notification opens MainActivity when the app process is in the background, and
 * SplashActivity otherwise, which includes when the process is not found. The other callbacks call
 * super and then only log. notificationId is a static counter shared within the process and starts
 * again at 11 when the process restarts.
 */
package com.syrorex.gaozhongapp.screenlocker.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.SplashActivity;
import com.syrorex.gaozhongapp.screenlocker.util.notify.NotificationUtils;
import com.socks.library.KLog;

import java.util.Map;

/**
 * <p>消息接收器</p>
 */
public class MyMessageReceiver extends MessageReceiver {

    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";
    /**
     * Incremented before every post, so the first push uses id 12. Each later push gets a new id
     * within this process and does not replace the earlier ones.
     */
    static int notificationId = 11;

    /**
     * 推送通知的回调方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // The SDK's default handling runs first, and the custom notification below is then posted
        // in addition to it.
        super.onNotification(context, title, summary, extraMap);
        // extraMap can be null, so each entry is logged only when it is present.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                KLog.i("@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            KLog.i("@收到通知 && 自定义消息为空");
        }
        KLog.i("收到一条推送通知 ： " + title + ", summary:" + summary);

        String logo = "高考倒计时锁屏通知";
        String name = "高考倒计时锁屏通知";
        String description = "高考倒计时锁屏通知";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The one string serves as channel id, channel name and description, so every push goes to
        // the same channel.
        NotificationUtils.ChannelBuilder builder =
                new NotificationUtils.ChannelBuilder(name, name, description, importance).
                        setChannelName(name).
                        setByPassDnd(true).setLightColor(Color.GREEN).
                        setShowBadge(false).
                        setEnableLight(false).
                        setEnableSound(false).
                        setEnableVibrate(false).
                        setVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationUtils util = new NotificationUtils(context, builder);


        // The channel is set up before notifyMessage posts the notification.
        util.init(name, name, description, logo);

        PendingIntent pendIntent;

        // Only IMPORTANCE_BACKGROUND counts as background, so a visible or service-level process
        // goes to SplashActivity.
        boolean isRunBack = isRunBackground(context);
        if (isRunBack) {
            Intent it = new Intent(context, MainActivity.class);
            // Both branches use request code 100 with FLAG_CANCEL_CURRENT, so each new
            // PendingIntent cancels the earlier one for the same activity, and the tap action of
            // an older notification with that target stops working.
            pendIntent = PendingIntent.getActivity(context, 100,
                    it, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            Intent it = new Intent(context, SplashActivity.class);
            pendIntent = PendingIntent.getActivity(context, 100,
                    it, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // The counter is raised before posting: the first push gets 12 and the next gets 13, so
        // earlier notifications are not replaced.
        notificationId++;
        // The same launcher icons and fixed ticker and content text go with every push, and only
        // the title and summary vary.
        util.notifyMessage(notificationId, pendIntent,
                R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, "收到一条消息", "通知", title, summary, Notification.PRIORITY_HIGH, true, true, true);


    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String content, Map<String, String> map, int openType, String openActivity, String openUrl) {
        super.onNotificationReceivedInApp(context, title, content, map, openType, openActivity, openUrl);
        KLog.i("onNotificationReceivedInApp ：  : " + title + " : " + content + "  " + map + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    /**
     * 判断是否后台运行
     *
     * @param context 上下文对象
     * @return 后台运行为true
     */
    public static boolean isRunBackground(Context context) {
        // The loop stops at the first process whose name equals the package name and returns based
        // on its importance; if no process matches, the result is false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }





    /**
     * 推送消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Custom messages are only logged after super, and they post nothing.
        super.onMessage(context, cPushMessage);
        KLog.i("收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理   点击通知回调
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // No extra action is taken on open beyond the SDK default and a log line.
        super.onNotificationOpened(context, title, summary, extraMap);
        KLog.i("onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);

    }

    /**
     * 无动作通知点击回调
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // The click is only logged after the SDK default handling runs.
        super.onNotificationClickedWithNoAction(context, title, summary, extraMap);
        KLog.i("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知删除回调
     *
     * @param context
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        // The removal is only logged, and notificationId is not changed.
        super.onNotificationRemoved(context, messageId);
        KLog.i("onNotificationRemoved ： " + messageId);
    }
}
