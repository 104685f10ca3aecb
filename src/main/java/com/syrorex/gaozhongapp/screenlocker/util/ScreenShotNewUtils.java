package com.syrorex.gaozhongapp.screenlocker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves share images where other apps can read them.
 */
public class ScreenShotNewUtils {

    /** Writes the bitmap as a PNG to the public Pictures folder; its path, or "" if that fails. */
    public static String shotScreen(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
