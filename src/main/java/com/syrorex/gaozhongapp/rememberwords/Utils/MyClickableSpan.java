/*
 * A clickable text span that, when tapped, opens the web view screen with the span's content as
 * the url extra and its title as the pageStatus extra.
 */
package com.syrorex.gaozhongapp.rememberwords.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.activity.priva.WebViewActivity;

public class MyClickableSpan extends ClickableSpan {

    private Context mContext;
    private String content;
    private String title;

    public MyClickableSpan(String content, Context mContext,String title) {
        super();
        this.content = content;
        this.mContext = mContext;
        this.title = title;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //设置是否显示下划线
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", content);
        intent.putExtra("pageStatus", title);
        mContext.startActivity(intent);
    }
}
