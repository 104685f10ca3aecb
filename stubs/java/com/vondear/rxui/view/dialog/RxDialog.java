/*
 * Gives subclasses an untitled dialog holding a vertical panel on a white 8dp-rounded background,
 * a transparent window, and dp and centered-text helpers.
 */
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the stand-in for RxUI's dialogs (RxUI is not served by any registry here): a plain
 * untitled dialog whose views are built in code on a white rounded panel.
 */
class RxDialog extends Dialog {

    final float density;
    final LinearLayout panel;

    RxDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);
        setContentView(panel);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    int dp(int dp) {
        return (int) (dp * density);
    }

    TextView text(String s, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }

    TextView button(String s, View.OnClickListener click) {
        TextView tv = text(s, 16, 0xFF333333);
        tv.setOnClickListener(click);
        return tv;
    }
}
