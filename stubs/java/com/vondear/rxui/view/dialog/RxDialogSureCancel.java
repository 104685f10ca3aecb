package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for RxUI's sure/cancel dialog (RxUI is not served by any registry here): a title, a
 * message and a cancel and a sure button; the caller sets the buttons' texts and clicks.
 */
public class RxDialogSureCancel extends RxDialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogSureCancel(Context context) {
        super(context);
        titleView = text("提示", 18, 0xFF000000);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = text("", 16, 0xFF333333);
        cancelView = button("取消", null);
        sureView = button("确定", null);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.setMinimumWidth(dp(280));
        panel.addView(titleView);
        panel.addView(contentView);
        panel.addView(buttons);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
