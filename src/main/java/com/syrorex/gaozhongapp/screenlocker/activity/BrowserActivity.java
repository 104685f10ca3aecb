package com.syrorex.gaozhongapp.screenlocker.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrorex.gaozhongapp.screenlocker.R;

/**
 * In-app browser: shows the page of the "param_url" extra in a WebView, following its links in
 * place; BACK goes back through the pages first. Callers also pass "isDiscovery", "param_mode" and
 * "clickTime", which this screen does not need.
 */
public class BrowserActivity extends AppCompatActivity {

    public static final String PARAM_URL = "param_url";

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        webView = (WebView) findViewById(R.id.browser_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        String url = getIntent().getStringExtra(PARAM_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
