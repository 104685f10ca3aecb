/*
 * Looks up a view by id in the activity's view hierarchy and returns it as a plain View for the
 * caller to cast.
 */
package com.syrorex.gaozhongapp.screenlocker.util;

import android.app.Activity;
import android.view.View;

/**
 * View look-ups.
 */
public class ViewUtils {

    public static View get(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
