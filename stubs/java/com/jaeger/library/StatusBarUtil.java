package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for StatusBarUtil (not served by any registry here): colours the status bar, darkened
 * by statusBarAlpha (0..255). From API 21 the window's own status bar colour is set; on API 19 and
 * 20 the bar is made translucent and a coloured view of its height is laid over it.
 */
public final class StatusBarUtil {

    private static final String TAG = "StatusBarUtil.bar";

    private StatusBarUtil() {
    }

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float a = 1 - statusBarAlpha / 255f;
        int c = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(c);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View bar = decor.findViewWithTag(TAG);
            if (bar == null) {
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
                bar = new View(activity);
                bar.setTag(TAG);
                decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                if (root != null) {
                    root.setFitsSystemWindows(true);
                }
            }
            bar.setBackgroundColor(c);
        }
    }
}
