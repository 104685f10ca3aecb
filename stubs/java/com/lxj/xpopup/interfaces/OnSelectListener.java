package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup (not served by any registry here): the row picked in a list popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
