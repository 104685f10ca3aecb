package com.syrorex.gaozhongapp.screenlocker.activity;

/**
 * A banner's page (started with the browser's extras and the banner's "jumpId"): the in-app
 * browser on "param_url".
 */
public class BannerClickTimeActivity extends BrowserActivity {
}
