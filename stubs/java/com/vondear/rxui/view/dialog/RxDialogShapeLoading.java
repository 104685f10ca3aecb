package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for RxUI's loading dialog (RxUI is not served by any registry here): a spinning
 * progress wheel over the text "加载中...".
 */
public class RxDialogShapeLoading extends RxDialog {

    public RxDialogShapeLoading(Context context) {
        super(context);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setPadding(dp(24), dp(24), dp(24), 0);
        panel.addView(progress);
        panel.addView(text("加载中...", 14, 0xFF666666));
    }
}
