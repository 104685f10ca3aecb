/*
 * Shows a web page in a WebView. The address comes from the "url" intent extra and an optional
 * title from the "pageStatus" extra. onCreate inflates the layout, tints the status bar white and
 * binds the views in initView, then runs initData, which reads those bound fields. When no "url"
 * extra arrives, only the loading container is shown and nothing is loaded. Tapping the left icon
 * closes the screen.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;

//隐私条款
public class WebViewActivity extends Activity implements View.OnClickListener {
    ImageView mIvLeft;
    MyTextView mTvTitle;
    MyTextView mTvMenu;
    WebView mWebview;
    private LinearLayout mLlTitle;
    private LottieAnimationView mAnimationView;
    LinearLayout mLlLoading;
    /**
     * Holds the address from the intent; the WebViewClient below reads it again on each
     * navigation.
     */
    private String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initView();
        initData();
    }

    public void initData() {
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            WebSettings webSettings = mWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy when one exists, but the cache is
            // cleared on the next line, so the first load goes to the network.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebview.clearCache(true);
            mWebview.loadUrl(url);
            mWebview.getSettings().setDomStorageEnabled(true);
            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(url);
                    return true;
                }
            });
            mLlLoading.setVisibility(View.GONE);
            // The title is shown only for a value that is non-null, non-empty and not the literal
            // text "null"; otherwise the title view keeps the visibility set in the layout.
            if (getIntent().getStringExtra("pageStatus") != null && !"".equals(getIntent().getStringExtra("pageStatus")) && !"null".equals(getIntent().getStringExtra("pageStatus"))) {
                mTvTitle.setText(getIntent().getStringExtra("pageStatus"));
                mTvTitle.setVisibility(View.VISIBLE);
            }
        } else {
            mLlLoading.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvLeft.setOnClickListener(this);
        mTvTitle = (MyTextView) findViewById(R.id.tv_title);
        mTvTitle.setOnClickListener(this);
        mTvMenu = (MyTextView) findViewById(R.id.tv_menu);
        mTvMenu.setOnClickListener(this);
        mWebview = (WebView) findViewById(R.id.webview);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mAnimationView = (LottieAnimationView) findViewById(R.id.animation_view);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the left icon has a case; clicks on the title and menu views are registered too
            // but do nothing.
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
