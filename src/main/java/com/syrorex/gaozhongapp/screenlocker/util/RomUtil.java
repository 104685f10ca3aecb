/*
 * Identifies the vendor system once and caches the result in sName; each isX check compares
 * against that cached name. Detection reads vendor-specific system properties through reflection.
 * It falls back to the build display string and then to the manufacturer.
 */
package com.syrorex.gaozhongapp.screenlocker.util;

import android.os.Build;

import java.util.Locale;

/**
 * Tells which vendor system the device runs: "MIUI", "EMUI", "OPPO", "VIVO", "FLYME", or else
 * the manufacturer in upper case.
 */
public class RomUtil {

    private static String sName;

    public static String getName() {
        // The checks run in a fixed order and the first hit wins, so a device that sets two of
        // these properties reports the earlier one.
        if (sName == null) {
            if (!prop("ro.miui.ui.version.name").isEmpty()) {
                sName = "MIUI";
            } else if (!prop("ro.build.version.emui").isEmpty()) {
                sName = "EMUI";
            } else if (!prop("ro.build.version.opporom").isEmpty()) {
                sName = "OPPO";
            } else if (!prop("ro.vivo.os.version").isEmpty()) {
                sName = "VIVO";
            } else if (Build.DISPLAY.toUpperCase(Locale.ROOT).contains("FLYME")) {
                sName = "FLYME";
            } else {
                sName = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
            }
        }
        return sName;
    }

    public static boolean isMiui() {
        return "MIUI".equals(getName());
    }

    public static boolean isEmui() {
        return "EMUI".equals(getName());
    }

    public static boolean isOppo() {
        return "OPPO".equals(getName());
    }

    public static boolean isVivo() {
        return "VIVO".equals(getName());
    }

    public static boolean isFlyme() {
        return "FLYME".equals(getName());
    }

    /** A system property, "" when unset or unreadable. */
    private static String prop(String key) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. Any
            // failure, including a missing class or method, gives an empty string, which the
            // checks above read as not set.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
