package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

/** Stand-in for XPopup (not served by any registry here): a popup across the bottom of the screen. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = android.R.style.Animation_InputMethod;
    }
}
