/*
 * Converts dp and sp to pixels and pixels to dp by multiplying or dividing by the display's
 * density (scaledDensity for sp), then adding 0.5 before the int cast so positive results round to
 * the nearest pixel.
 */
package com.syrorex.gaozhongapp.rememberwords.Utils;

import android.content.Context;

/**
 * dp, sp and pixel conversions, rounded to whole pixels.
 */
public class ScreenTools {

    /**
     * Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28 px.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
