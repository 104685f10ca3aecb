/*
 * Stores the activity passed to onAttach in a public field that subclasses read once attached.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

public class AttachDialogFragment extends DialogFragment {
    public Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
}
