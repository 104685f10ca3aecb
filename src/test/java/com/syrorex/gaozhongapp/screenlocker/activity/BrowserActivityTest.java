/*
 * Opens each browser-style screen with the extras that the main screen's banner and tool clicks
 * pass. It then checks that the screen's WebView loaded the URL given in param_url. Each URL ends
 * in the screen's simple class name, so a screen loading another URL fails the comparison.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void browserAndBannerPagesOpenTheUrlHandedToThem() {
        Class<?>[] screens = {BrowserActivity.class, BannerGuideActivity.class,
                BannerClickTimeActivity.class, BannerInfoActivity.class};
        for (Class<?> screen : screens) {
            // the extras MainActivity's banner and tool clicks give
            String url = "http://m.discovery.example/" + screen.getSimpleName();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            intent.putExtra("isDiscovery", true);
            intent.putExtra("param_url", url);
            intent.putExtra("param_mode", 0);
            intent.putExtra("clickTime", System.currentTimeMillis());
            intent.putExtra("jumpId", "7");
            // The unchecked cast lets buildActivity take the array's Class<?>. Every listed class
            // must be an Activity whose layout has R.id.browser_webview.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            WebView webView = (WebView) activity.findViewById(R.id.browser_webview);
            // The WebView shadow records the URL of the last loadUrl call.
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }
    }
}
