/*
 * Checks that tapping a MyClickableSpan starts WebViewActivity, and that the screen built from
 * that same intent loads the span's URL and shows its title. The span runs inside a bare
 * Robolectric activity. Only the captured intent links the two halves of the test.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.Utils.MyClickableSpan;
import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    @Test
    public void spanOpensTheWebViewScreenWhichLoadsThePageUnderItsTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://pages.example/user/privacy_t.html?1";
        // The span's onClick accepts any View, but the start is recorded on the host passed to its
        // constructor. That is why the intent is read from shadowOf(host).
        new MyClickableSpan(url, host, "高考倒计时锁屏隐私政策").onClick(new View(host));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The screen is built from the captured intent, so everything it shows comes from the
        // extras the span put in.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("高考倒计时锁屏隐私政策", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // After setup the title stays VISIBLE and the loading layout must be GONE.
        assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());
    }
}
