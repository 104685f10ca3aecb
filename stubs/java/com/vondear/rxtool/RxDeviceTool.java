package com.vondear.rxtool;

import android.os.Build;

/**
 * Stand-in for RxTool's device helper (RxTool is not served by any registry here): the device's
 * brand and model.
 */
public final class RxDeviceTool {

    private RxDeviceTool() {
    }

    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
