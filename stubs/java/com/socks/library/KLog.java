package com.socks.library;

import android.util.Log;

/**
 * Stand-in for the KLog logging library (not served by any registry here): the calls the app
 * makes, written to android.util.Log under the tag "KLog".
 */
public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Marks that the calling line ran. */
    public static void e() {
        Log.e(TAG, "execute");
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void json(String json) {
        Log.d(TAG, String.valueOf(json));
    }
}
