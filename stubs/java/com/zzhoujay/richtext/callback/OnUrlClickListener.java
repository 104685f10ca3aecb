package com.zzhoujay.richtext.callback;

/**
 * Stand-in for RichText's link listener (RichText is not served by any registry here): told of a
 * tapped link; true when it handled the tap.
 */
public interface OnUrlClickListener {

    boolean urlClicked(String url);
}
