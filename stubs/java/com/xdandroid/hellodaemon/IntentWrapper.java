package com.xdandroid.hellodaemon;

import android.app.Activity;

/**
 * Stand-in for HelloDaemon's IntentWrapper (a keep-alive host library, not rebuilt and not served
 * by any registry here): Back leaves the activity alive and sends its task to the background.
 */
public final class IntentWrapper {

    private IntentWrapper() {
    }

    public static void onBackPressed(Activity a) {
        a.moveTaskToBack(false);
    }
}
