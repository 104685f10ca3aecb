/*
 * Takes each intent carrying PushIntents' receive action on IntentService's worker thread, reads
 * the event from its type extra, and calls the matching one of six abstract callbacks with the
 * title, summary and other fields that event carries. A null intent, another action, or a missing
 * or unknown type calls nothing.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Stand-in for Aliyun push's message service (a push service host, not rebuilt and not served by
 * any registry here): it hands each push intent it is started with (in the form {@link PushIntents}
 * describes) to the subclass's callback for that event, off the main thread.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !PushIntents.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(PushIntents.EXTRA_TYPE);
        String title = intent.getStringExtra(PushIntents.EXTRA_TITLE);
        String summary = intent.getStringExtra(PushIntents.EXTRA_SUMMARY);
        if (PushIntents.TYPE_NOTIFICATION.equals(type)) {
            onNotification(this, title, summary, PushIntents.extraMap(intent));
        } else if (PushIntents.TYPE_NOTIFICATION_IN_APP.equals(type)) {
            onNotificationReceivedInApp(this, title, summary, PushIntents.extraMap(intent),
                    intent.getIntExtra(PushIntents.EXTRA_OPEN_TYPE, 0),
                    intent.getStringExtra(PushIntents.EXTRA_OPEN_ACTIVITY),
                    intent.getStringExtra(PushIntents.EXTRA_OPEN_URL));
        } else if (PushIntents.TYPE_MESSAGE.equals(type)) {
            onMessage(this, new CPushMessage(title, intent.getStringExtra(PushIntents.EXTRA_CONTENT)));
        } else if (PushIntents.TYPE_OPENED.equals(type)) {
            onNotificationOpened(this, title, summary, intent.getStringExtra(PushIntents.EXTRA_MAP));
        } else if (PushIntents.TYPE_CLICKED_NO_ACTION.equals(type)) {
            onNotificationClickedWithNoAction(this, title, summary, intent.getStringExtra(PushIntents.EXTRA_MAP));
        } else if (PushIntents.TYPE_REMOVED.equals(type)) {
            onNotificationRemoved(this, intent.getStringExtra(PushIntents.EXTRA_MESSAGE_ID));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);
}
