/*
 * Extends the push SDK's AliyunMessageIntentService to receive its callbacks. Each of the six
 * overridden callbacks only writes its arguments to KLog. Notifications, messages, opens,
 * no-action clicks, removals and in-app arrivals therefore have no effect beyond the log.
 */
package com.syrorex.gaozhongapp.screenlocker.service;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.socks.library.KLog;

import java.util.Map;

/**
 * 自定义的IntentService，需要继承AliyunMessageIntentService类。
 */
public class MyMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "MyMessageIntentService";

    /**
     * 推送通知的回调方法
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // TODO 处理推送通知
        KLog.i("收到一条推送通知 ： " +title +", summary:" + summary);
    }

    /**
     * 推送消息的回调方法
     * @param context
     * @param cPushMessage
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {

        // TODO 处理推送消息
        KLog.i("收到一条推送消息 ： " +cPushMessage.getTitle() +", content:" + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
        // The three strings are logged without labels, in the order the SDK passes them.
        KLog.i("onNotificationOpened ： " +" : " + s +" : " + s1 +" : " + s2);
    }

    /**
     * 无动作通知点击回调。当在后台或阿里云控制台指定的通知动作为无逻辑跳转时，通知点击回调为onNotificationClickedWithNoAction而不是onNotificationOpened
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        // Called instead of onNotificationOpened when the notification's action has no jump
        // target; the arguments are logged the same way.
        KLog.i("onNotificationClickedWithNoAction ： " +" : " + s +" : " + s1 +" : " + s2);
    }

    /**
     * 通知删除回调
     * @param context
     * @param messageId
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only the message id is available when a notification is dismissed.
        KLog.i("onNotificationRemoved ： " + messageId);
    }

    /**
     * 应用处于前台时通知到达回调
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     * @param openType
     * @param openActivity
     * @param openUrl
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Every argument is logged, including the open type, activity and URL, so the action set
        // for the notification can be seen even though the app is in the foreground.
        KLog.i("onNotificationReceivedInApp ： " +" : " +title +" : " + summary + "  " + extraMap+" : " + openType+" : " + openActivity+" : " + openUrl);
    }
}
