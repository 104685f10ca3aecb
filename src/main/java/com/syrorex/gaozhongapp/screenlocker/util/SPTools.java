package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences in their own file ("sp_tools"): the privacy consents and set-up flags. get reads a
 * key as the type of its default value.
 */
public enum SPTools {
    INSTANCE;

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sp_tools", Context.MODE_PRIVATE);
    }

    public Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
