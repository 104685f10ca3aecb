package com.syrorex.gaozhongapp.screenlocker.activity;

/**
 * A banner's page (started with the browser's extras): the in-app browser on "param_url".
 */
public class BannerInfoActivity extends BrowserActivity {
}
