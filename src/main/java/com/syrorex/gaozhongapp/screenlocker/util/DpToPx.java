package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixels without a Context. The W and H forms scale a position of the 360 x 640 dp design
 * screen to this screen's width or height.
 */
public class DpToPx {

    public static float dip2px(float dp) {
        return dp * metrics().density + 0.5f;
    }

    public static float dip2pxW(float dp) {
        return dp * metrics().widthPixels / 360f;
    }

    public static float dip2pxH(float dp) {
        return dp * metrics().heightPixels / 640f;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
