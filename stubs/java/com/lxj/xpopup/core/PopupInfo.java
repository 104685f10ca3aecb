package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Stand-in for XPopup (not served by any registry here): the options an XPopup.Builder collects. */
public class PopupInfo {
    public PopupAnimation popupAnimation;
    public boolean hasStatusBarShadow;
    public boolean hasShadowBg = true;
    public boolean moveUpToKeyboard = true;
    public boolean autoOpenSoftInput;
    public boolean isCenterHorizontal;
    public View atView;
    public XPopupCallback xPopupCallback;
}
