package com.lxj.xpopup.util;

import android.content.Context;

/** Stand-in for XPopup (not served by any registry here): window size helper. */
public class XPopupUtils {
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
