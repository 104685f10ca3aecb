package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.x (not served here): a tap on a banner page.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
