package com.lxj.xpopup.enums;

/** Stand-in for XPopup (not served by any registry here): where an attached popup sits by its view. */
public enum PopupPosition {
    Bottom
}
