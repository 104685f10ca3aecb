package com.syrorex.gaozhongapp.screenlocker.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the screen under the status bar and sets the bar's colour and text colour.
 */
public class StatusBarTextUtil {

    /**
     * useThemeColor: the bar takes the theme's colorPrimaryDark, otherwise it is transparent.
     * lightText: white bar text, otherwise dark text (from Android 6).
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean lightText) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (!lightText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = Color.TRANSPARENT;
            TypedValue value = new TypedValue();
            if (useThemeColor && activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)) {
                color = value.data;
            }
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
