package com.lxj.xpopup.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for XPopup (not served by any registry here): a popup that fills the screen. */
public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        lp.width = lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = android.R.style.Animation_Translucent;
    }
}
