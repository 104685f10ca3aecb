/*
 * Robolectric test of the article detail screen. It starts the screen for article id 3 with the
 * shared stub server running and waits until the title has text. It then checks the title, the
 * date, the plain-text body and the count of related articles.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.discover;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverDetailActivityTest {

    @Test
    public void showsTheArticlesTitleDateBodyAndRelatedArticles() throws Exception {
        StubServer.shared();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class);
        intent.putExtra("artId", 3L);
        DiscoverDetailActivity activity = Robolectric.buildActivity(DiscoverDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_article_title);
        // The title fills in after setup returns; asserting before it has text would read an empty
        // view.
        DiscoverActivityTest.await(() -> title.getText().length() > 0);

        assertEquals("数学错题本的正确用法", title.getText().toString());
        assertEquals("2026-03-04", ((TextView) activity.findViewById(R.id.tv_article_time)).getText().toString());
        // the body as text, its table flattened into lines of cells
        String body = ((TextView) activity.findViewById(R.id.tv_article)).getText().toString();
        assertTrue(body, body.contains("数学错题本的正确用法：先列出要点"));
        assertTrue(body, body.contains("坚持 每天30分钟"));
        // No '<' may remain, so no markup from the article reaches the text view.
        assertTrue(body, !body.contains("<"));
        // Three related articles in the list below the body.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rcv_hot_like)).getAdapter().getItemCount());
    }
}
