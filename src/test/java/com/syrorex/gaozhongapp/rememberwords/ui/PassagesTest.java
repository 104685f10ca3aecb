package com.syrorex.gaozhongapp.rememberwords.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.signIn;
import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.waitFor;
import static com.syrorex.gaozhongapp.rememberwords.ui.WordDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassagesTest {

    @Test
    public void listOpensAPassageByItsId() {
        signIn();
        PassegesListActivity activity = Robolectric.setupActivity(PassegesListActivity.class);
        final ListView lv = activity.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("2.  ", text(row.findViewById(R.id.tv_num)));
        assertEquals("How to Learn New Words", text(row.findViewById(R.id.tv_name)));
        assertEquals(View.GONE, row.findViewById(R.id.ll_line).getVisibility());

        lv.performItemClick(row, 1, 1);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassegesDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("shortID"));
    }

    @Test
    public void readerFillsThePageAndAMarkedWordOpensItsEntry() throws Exception {
        signIn();
        PassegesDetailActivity.isComplete = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassegesDetailActivity.class).putExtra("shortID", "1");
        final PassegesDetailActivity activity = Robolectric.buildActivity(PassegesDetailActivity.class, intent).setup().get();
        final WebView webView = activity.findViewById(R.id.webView);
        final ShadowWebView page = shadowOf(webView);
        waitFor(() -> page.getWebViewClient() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
        String body = page.getLastLoadedUrl();
        assertTrue(body, body.startsWith("javascript:callJavaScript('"));
        // marked words became links to "@_@word"; the Chinese lines follow their paragraphs
        assertTrue(body, body.contains("href=\\u0022@_@official\\u0022>official</a>"));
        assertTrue(body, body.contains("<p>如今英语在许多国家是官方语言"));
        String html;
        try (InputStream in = activity.getAssets().open("index.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String function : new String[]{"callJavaScript(", "callJavaScript1(", "callJavaScript2("}) {
            assertTrue(function, html.contains("function " + function));
        }

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/@_@native"));
        ListView lv = WordEntryTest.sheet();
        View head = WordEntryTest.header(lv);
        assertEquals("native", text(head.findViewById(R.id.tv_word)));
        // from a passage, the entry has no passages row
        assertEquals(View.GONE, head.findViewById(R.id.tv_passeges).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        page.getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/@_@zebra");
        waitFor(() -> "该单词暂时没有匹配到相关信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPassageTheServerCannotGiveHidesTheLoadingViewAndSaysSo() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassegesDetailActivity.class).putExtra("shortID", "3");
        final PassegesDetailActivity activity = Robolectric.buildActivity(PassegesDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals("文章加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
