package com.syrorex.gaozhongapp.screenlocker.activity.discover;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.discover.bean.ArticleDetailBean;

/**
 * The article the discover list opened: "jsonData" is the article as GetData/GetAticleByID sent
 * it (its id is "artId"); shows its title, date and the HTML content in a WebView.
 */
public class DiscoverWebInfoActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_web_info);
        findViewById(R.id.ll_back).setOnClickListener(this);
        ArticleDetailBean article = new Gson().fromJson(getIntent().getStringExtra("jsonData"), ArticleDetailBean.class);
        ((TextView) findViewById(R.id.tv_article_title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.tv_article_time)).setText(article.getEditTime().split("T")[0]);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.loadDataWithBaseURL(null, article.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }
}
