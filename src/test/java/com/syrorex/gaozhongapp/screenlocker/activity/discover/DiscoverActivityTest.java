/*
 * Tests DiscoverActivity's article list. The list loads pages from DiscoverEndpoints through
 * StubServer when a PageSelectEvent for tab index 2 arrives on RxBus. Scrolling to the end loads
 * the next page until all 14 articles are in, then a toast reports no more. Tapping a row opens
 * DiscoverWebInfoActivity with the article id; an article gone from the server opens nothing.
 * DiscoverEndpoints.articles is static and shared, so a test that swaps it restores it afterwards.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.discover;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.kw.rxbus.RxBus;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.stubserver.DiscoverEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    /**
     * A fresh activity per test, built in setUp and destroyed in tearDown.
     */
    private ActivityController<DiscoverActivity> controller;
    private DiscoverActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        StubServer.shared();
        controller = Robolectric.buildActivity(DiscoverActivity.class).setup();
        activity = controller.get();
        list = (RecyclerView) activity.findViewById(R.id.rec_discover);
    }

    /** A screen left open would still load on the tab events of later tests. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Runs the main looper until the condition holds (replies come from the stand-in server). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Unlike LockScreens.waitFor, the condition is checked before each idle, and the looper is
        // idled once more after success so callbacks queued with the last reply run too.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowTitle(int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that has
        // no bound view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_art_title)).getText().toString();
    }

    private void scrollToEnd() {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Smooth scrolling is animated; advancing the looper clock by 2 s lets it reach the last
        // row, which triggers the next page load.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void tabSelectLoadsFirstPageAndScrollingLoadsTheNextUntilNoMore() throws Exception {
        // Selecting tab 1 must not load anything.
        RxBus.getInstance().send(new PageSelectEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        RxBus.getInstance().send(new PageSelectEvent(2));
        // The first page holds 10 articles.
        await(() -> list.getAdapter().getItemCount() == 10);
        // selecting the tab again shows the first page once
        int[] shown = {0};
        // Counts onChanged calls, registered after the first page, so it only sees the
        // reselection's refresh.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0]++;
            }
        });
        RxBus.getInstance().send(new PageSelectEvent(2));
        await(() -> shown[0] > 0);
        // Still 10: reselecting replaces the first page rather than appending it again.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("高三一轮复习怎么安排", rowTitle(0));
        TextView time = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time);
        assertEquals("2026-03-02", time.getText().toString());

        // the second page holds the last 4 of the 14 articles: it is the last one
        scrollToEnd();
        // 10 + 4 rows once the second page is appended.
        await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("考场心态调整方法", rowTitle(13));
        // A further scroll past the last page must load nothing and show the toast asserted next.
        scrollToEnd();
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnArticleOpensItsTitleAndContent() throws Exception {
        RxBus.getInstance().send(new PageSelectEvent(2));
        await(() -> list.getAdapter().getItemCount() >= 10);
        // The second row must carry article id 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peek leaves the intent queued; getNextStartedActivity then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoverWebInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Long.valueOf(2), (Long) intent.getSerializableExtra("artId"));

        DiscoverWebInfoActivity info = Robolectric.buildActivity(DiscoverWebInfoActivity.class, intent).setup().get();
        assertEquals("英语作文高分句型", ((TextView) info.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("2026-03-03", ((TextView) info.findViewById(R.id.tv_article_time)).getText().toString());
        // The article body is loaded with loadDataWithBaseURL, read back from the WebView's
        // shadow.
        String content = shadowOf((android.webkit.WebView) info.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(content, content.contains("英语作文高分句型：先列出要点"));
    }

    @Test
    public void anArticleGoneFromTheServerOpensNothing() throws Exception {
        RxBus.getInstance().send(new PageSelectEvent(2));
        await(() -> list.getAdapter().getItemCount() >= 10);
        JsonArray all = DiscoverEndpoints.articles;
        // Copying first keeps the original array whole, so the finally block can restore all 14
        // articles for later tests.
        DiscoverEndpoints.articles = all.deepCopy();
        // Drops the first article, the one shown in row 0.
        DiscoverEndpoints.articles.remove(0);
        try {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Real time passes for the server reply before the looper runs it; no activity may
            // have been started.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            DiscoverEndpoints.articles = all;
        }
    }
}
