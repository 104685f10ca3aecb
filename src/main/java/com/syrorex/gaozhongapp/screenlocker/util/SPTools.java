package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences in their own file ("sp_tools"): the privacy consents and set-up flags. Values are
 * stored and read by type as in SharedPreferencesUtils.
 */
public enum SPTools {
    INSTANCE;

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp_tools", Context.MODE_PRIVATE);
    }

    public Object get(Context context, String key, Object defaultValue) {
        return SharedPreferencesUtils.get(sp(context), key, defaultValue);
    }

    public void put(Context context, String key, Object value) {
        SharedPreferencesUtils.put(sp(context), key, value);
    }

    public void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
