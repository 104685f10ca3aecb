/*
 * Seeds twelve private posts favourited by user 1701 and opens that user's favourites list. The
 * list must load 10 rows, then all 12 after a drag. Opening a row must route to the item detail. A
 * row whose post has since been deleted must give the deleted toast. Removing a row through the
 * confirm dialog must remove only that favourite. The finally block takes the seeds back out of
 * the shared stub server.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.ItemDetailActivity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavouritePostsTest {

    @Test
    public void favouritePostsPageOpenAndOneIsRemoved() {
        MineTests.signIn("1701");
        TimesEndpoints times = TimesEndpoints.of(StubServer.shared());
        // The stub server reads posts and collects from its own threads, so both are changed under
        // the endpoint's lock.
        synchronized (times) {
            for (int i = 1; i <= 12; i++) {
                TimesEndpoints.Post post = new TimesEndpoints.Post();
                post.postID = 9000 + i;
                post.userID = 1701;
                post.postDesc = "第" + i + "天的学习打卡";
                post.isPublic = false;
                post.postsorc = 1;
                post.postName = "";
                // Post i gets day i, padded to two digits, so higher ids are newer; the list shows
                // the newest first.
                post.createTime = String.format("2026-12-%02dT08:00:00", i);
                times.posts.add(post);
                MineTests.favourites("1701", "1").add(String.valueOf(post.postID));
            }
        }
        try {
            final MyFaverTimeListActivity activity = Robolectric.buildActivity(MyFaverTimeListActivity.class).setup().get();
            final RecyclerView list = activity.findViewById(R.id.time_recycler_view);
            // The first page holds 10 of the 12 favourites.
            MineTests.waitFor(() -> list.getAdapter().getItemCount() == 10);
            // the second page: records 11 and 12
            MineTests.drag(list);
            MineTests.waitFor(() -> list.getAdapter().getItemCount() == 12);

            MineTests.row(list, 0).performClick();
            MineTests.waitFor(() -> MineTests.askedFor(activity, "/activity/times/item", ItemDetailActivity.class));

            // a favourite whose post was deleted since the list came
            synchronized (times) {
                // Newest first puts post 9011 in row 1, so that row now points at a missing post.
                times.posts.removeIf(post -> post.postID == 9011);
            }
            MineTests.row(list, 1).performClick();
            MineTests.waitFor(() -> "该动态/评论已被删除".equals(ShadowToast.getTextOfLatestToast()));

            // Row 0 is post 9012, the one whose favourite the asserts below expect removed.
            MineTests.row(list, 0).findViewById(R.id.times_iv_setting).performClick();
            // The dialog is added through a fragment transaction, which must run before the
            // fragment can be found by its tag.
            activity.getSupportFragmentManager().executePendingTransactions();
            DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("deleteDialog");
            confirm.getDialog().findViewById(R.id.tv_postive).performClick();
            MineTests.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(MineTests.favourites("1701", "1").contains("9012"));
            assertTrue(MineTests.favourites("1701", "1").contains("9001"));
        } finally {
            synchronized (times) {
                // Removes posts 9001 to 9012 and this user's collect entry, and drops the "1" key
                // once no user is left under it.
                times.posts.removeIf(post -> post.postID > 9000 && post.postID <= 9012);
                times.collects.get("1").remove("1701");
                if (times.collects.get("1").isEmpty()) {
                    times.collects.remove("1");
                }
            }
        }
    }
}
