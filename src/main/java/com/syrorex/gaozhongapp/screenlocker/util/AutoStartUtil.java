package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Whether the app may keep running in the background ("high-performance mode").
 */
public class AutoStartUtil {

    /** True when the system does not battery-optimise the app (always so before Android 6). */
    public static boolean isIng(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
