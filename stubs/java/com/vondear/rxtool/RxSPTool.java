package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for RxTool's preference helper (RxTool is not served by any registry here): get and put
 * over one SharedPreferences file. Missing strings read as "", booleans as false, longs as 0.
 */
public final class RxSPTool {

    private static final String FILE = "rx_sp";

    private RxSPTool() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putContent(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getContent(Context context, String key) {
        return getString(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }
}
