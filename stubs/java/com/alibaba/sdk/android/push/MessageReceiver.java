/*
 * Sends each broadcast carrying PushIntents' receive action to one of six callbacks, chosen by its
 * type extra and given the fields that event carries; other actions and unknown types are ignored.
 * Every callback body is empty here, so a subclass sees only the events it overrides.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Stand-in for Aliyun push's receiver (a push service host, not rebuilt and not served by any
 * registry here): it hands each push broadcast it receives (in the form {@link PushIntents}
 * describes) to the subclass's callback for that event. The callbacks themselves do nothing here.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PushIntents.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(PushIntents.EXTRA_TYPE);
        String title = intent.getStringExtra(PushIntents.EXTRA_TITLE);
        String summary = intent.getStringExtra(PushIntents.EXTRA_SUMMARY);
        if (PushIntents.TYPE_NOTIFICATION.equals(type)) {
            onNotification(context, title, summary, PushIntents.extraMap(intent));
        } else if (PushIntents.TYPE_NOTIFICATION_IN_APP.equals(type)) {
            onNotificationReceivedInApp(context, title, summary, PushIntents.extraMap(intent),
                    intent.getIntExtra(PushIntents.EXTRA_OPEN_TYPE, 0),
                    intent.getStringExtra(PushIntents.EXTRA_OPEN_ACTIVITY),
                    intent.getStringExtra(PushIntents.EXTRA_OPEN_URL));
        } else if (PushIntents.TYPE_MESSAGE.equals(type)) {
            onMessage(context, new CPushMessage(title, intent.getStringExtra(PushIntents.EXTRA_CONTENT)));
        } else if (PushIntents.TYPE_OPENED.equals(type)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra(PushIntents.EXTRA_MAP));
        } else if (PushIntents.TYPE_CLICKED_NO_ACTION.equals(type)) {
            onNotificationClickedWithNoAction(context, title, summary, intent.getStringExtra(PushIntents.EXTRA_MAP));
        } else if (PushIntents.TYPE_REMOVED.equals(type)) {
            onNotificationRemoved(context, intent.getStringExtra(PushIntents.EXTRA_MESSAGE_ID));
        }
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }
}
