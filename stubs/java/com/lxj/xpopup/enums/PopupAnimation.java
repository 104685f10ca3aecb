package com.lxj.xpopup.enums;

/** Stand-in for XPopup (not served by any registry here): how a popup's window comes in. */
public enum PopupAnimation {
    ScaleAlphaFromCenter(android.R.style.Animation_Dialog),
    TranslateAlphaFromBottom(android.R.style.Animation_InputMethod);

    public final int windowAnimations;

    PopupAnimation(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }
}
