package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics (an analytics host, not rebuilt and not served by any registry
 * here): page starts and ends are accepted and not reported anywhere.
 */
public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
