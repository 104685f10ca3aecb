package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup (not served by any registry here): told when a popup shows and when it is gone. */
public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
