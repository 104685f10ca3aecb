package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup (not served by any registry here): the cancel button of a confirm popup. */
public interface OnCancelListener {
    void onCancel();
}
