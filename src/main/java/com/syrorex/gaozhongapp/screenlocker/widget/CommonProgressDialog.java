/*
 * A ProgressDialog with a horizontal bar that the back key cannot close, so it stays until code
 * dismisses it.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Horizontal progress dialog for a download.
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setCancelable(false);
    }
}
