/*
 * Shows one of two policy pages in a WebView under a matching title, chosen by the "formRule"
 * extra; the left icon closes the screen.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.jaeger.library.StatusBarUtil;

/**
 * Shows the rules named by the "formRule" extra: "login" the user agreement, "self" the privacy
 * policy (the pages the login screen links to).
 */
public class RulesActivity extends Activity implements View.OnClickListener {

    private WebView mWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        MyTextView tvTitle = (MyTextView) findViewById(R.id.tv_title);
        mWebview = (WebView) findViewById(R.id.webview);
        // Only "self" picks the privacy policy; any other value, or no extra at all, falls to the
        // user agreement.
        if ("self".equals(getIntent().getStringExtra("formRule"))) {
            tvTitle.setText("高考倒计时锁屏隐私政策");
            // The current time in the query makes every URL unique, so the WebView requests the
            // page again instead of reusing a cached copy.
            mWebview.loadUrl("http://pages.example/user/privacy_t.html?" + System.currentTimeMillis());
        } else {
            tvTitle.setText("高考倒计时锁屏用户服务协议");
            mWebview.loadUrl("http://pages.example/user/greement_t.html?" + System.currentTimeMillis());
        }
        // The title is made visible only after its text has been set for the chosen page.
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
