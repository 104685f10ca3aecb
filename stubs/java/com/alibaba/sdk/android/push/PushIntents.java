package com.alibaba.sdk.android.push;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for Aliyun push (a push service host, not rebuilt and not served by any
 * registry here): the form of the broadcasts the push service delivers to the app (action
 * {@link #ACTION_RECEIVE}, the event in the extra {@link #EXTRA_TYPE}, its fields in the other
 * extras; the extra map as a JSON object) and the call each event becomes.
 */
public final class PushIntents {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_NOTIFICATION_IN_APP = "notificationInApp";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_OPENED = "opened";
    public static final String TYPE_CLICKED_NO_ACTION = "clickedNoAction";
    public static final String TYPE_REMOVED = "removed";

    private PushIntents() {
    }

    /** The extra map of a notification, or null when the push carries none. */
    static Map<String, String> extraMap(Intent intent) {
        String json = intent.getStringExtra(EXTRA_MAP);
        if (json == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }
}
