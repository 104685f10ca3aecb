package com.syrorex.gaozhongapp.screenlocker.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screenshots of the app's own window.
 */
public class ScreenShotUtils {

    /** Draws the activity's window, as it is now, into a new bitmap. */
    public static Bitmap captureLowVersion(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
