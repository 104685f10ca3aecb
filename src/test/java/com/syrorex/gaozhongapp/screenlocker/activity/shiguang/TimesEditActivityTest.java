/*
 * Drives the Times post editor in Robolectric against the shared stub server. The first test posts
 * a text with a picked image and then a private post, and checks the stored post, the uploaded
 * bytes, and what the feed shows to the author and then to another user. The second test comments
 * on an existing post from its detail screen, then sees a post with a refused word rejected. Both
 * tests sign in and read server state through TimesTests, and open editors through compose. Server
 * replies arrive on the main looper, so every check on the screen waits through
 * TimesTests.waitFor, which idles that looper.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.kw.rxbus.RxBus;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimesEditActivityTest {

    /**
     * Walks every post on the server while holding the Times lock and keeps the last one with this
     * userID in list order. It returns null when the user has none. The caller uses it right after
     * an editor finishes, when the wanted post is that last match.
     */
    private static TimesEndpoints.Post lastPostOf(long userID) {
        return TimesTests.onServer(() -> {
            TimesEndpoints.Post found = null;
            for (TimesEndpoints.Post post : TimesTests.times().posts) {
                if (post.userID == userID) {
                    found = post;
                }
            }
            return found;
        });
    }

    /**
     * Builds the intent the editor is opened with. With isInsert true it starts a new post and
     * carries no postId extra. With isInsert false it comments on postId. setup() runs create,
     * start and resume, so the returned activity's views exist.
     */
    private static TimesEditActivity compose(boolean isInsert, long postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimesEditActivity.class)
                .putExtra("OPENID", "").putExtra("isInsert", isInsert);
        if (!isInsert) {
            intent.putExtra("postId", postId);
        }
        return Robolectric.buildActivity(TimesEditActivity.class, intent).setup().get();
    }

    /**
     * One feed screen stays open through both users: it must show the first user's public and
     * private posts, then reload for the second user without the private one.
     */
    @Test
    public void postWithAPickedImageAppearsInTheFeedAndAPrivateOneOnlyForItsAuthor() throws Exception {
        TimesTests.signIn("30021", "写时光的人");
        ActivityController<TimeListActivity> feedController = Robolectric.buildActivity(TimeListActivity.class).setup();
        RecyclerView feed = (RecyclerView) feedController.get().findViewById(R.id.time_recycler_view);
        // The wait that follows needs post 101 listed in the feed before the editor opens, so
        // later rows are known to come from reloads.
        RxBus.getInstance().send(new PageSelectEvent(1));
        TimesTests.waitFor(() -> TimesTests.row(feed, 101) != null);

        TimesEditActivity edit = compose(true, 0);
        ((EditText) edit.findViewById(R.id.times_et_content)).setText("今天完成了三套卷子");
        // the grid's "+" cell asks the phone's gallery; the gallery answers with one picture
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.time_rec_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Taking the recorded request removes it from the shadow's queue; receiveResult below is
        // given the same intent so the reply reaches the editor under the request code checked
        // here.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals(188, asked.requestCode);
        // The picked picture is a real file in the app's cache, so the editor can read its bytes
        // and upload them; the same bytes are compared on the server later.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 9, 8, 7};
        Files.write(picture.toPath(), png);
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idling runs the editor's handling of the result before the grid is counted: one picked
        // image plus the add cell gives 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());

        // sent at a whole minute, five minutes ago by the server's clock
        StubServer.shared().clock = Clock.fixed(Instant.now().truncatedTo(ChronoUnit.MINUTES).minus(5, ChronoUnit.MINUTES), ZoneId.systemDefault());
        // The clock is restored in finally, so a failed wait cannot leave later posts on the
        // shared server stamped five minutes early.
        try {
            edit.findViewById(R.id.bt_send).performClick();
            // The test relies on the editor finishing only once the server has stored the post, so
            // the post can be read back straight after.
            TimesTests.waitFor(edit::isFinishing);
        } finally {
            StubServer.shared().clock = Clock.systemDefaultZone();
        }
        TimesEndpoints.Post post = lastPostOf(30021);
        assertEquals("今天完成了三套卷子", post.postDesc);
        // The image path's last segment is the name under which the stub server kept the upload; a
        // path ending in /a1.png gives a1.png.
        String name = post.images.get(0).substring(post.images.get(0).lastIndexOf('/') + 1);
        assertArrayEquals(png, StubServer.shared().uploads.get(name));
        // the feed reloads on the post's event and shows it
        TimesTests.waitFor(() -> TimesTests.row(feed, post.postID) != null);
        assertTrue(TimesTests.texts(TimesTests.row(feed, post.postID)).containsAll(Arrays.asList("今天完成了三套卷子", "5分钟前")));

        // a private post: its author sees it, marked private; another user does not
        TimesEditActivity secret = compose(true, 0);
        ((EditText) secret.findViewById(R.id.times_et_content)).setText("只给自己看的计划");
        ((CheckBox) secret.findViewById(R.id.cb_send_public)).setChecked(true);
        secret.findViewById(R.id.bt_send).performClick();
        TimesTests.waitFor(secret::isFinishing);
        TimesEndpoints.Post hidden = lastPostOf(30021);
        assertFalse(hidden.isPublic);
        TimesTests.waitFor(() -> TimesTests.row(feed, hidden.postID) != null);
        assertTrue(TimesTests.texts(TimesTests.row(feed, hidden.postID)).contains("私密"));
        // signIn switches the stored user to 30022 first, so the feed's reload on the login event
        // runs as that user.
        TimesTests.signIn("30022", "别的同学");
        RxBus.getInstance().send(new LoginFinishEvent("30022", "13830022"));
        // the feed reloads for the other user (the post row alone was there before the reload)
        TimesTests.waitFor(() -> TimesTests.row(feed, post.postID) != null && TimesTests.row(feed, hidden.postID) == null);
        assertNull(TimesTests.row(feed, hidden.postID));
        feedController.destroy();
    }

    @Test
    public void commentIsPostedUnderThePostAndSensitiveWordsAreRefused() {
        TimesTests.signIn("30023", "评论的人");
        // the post's detail is open underneath; its comment button opens the editor on the post
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("postID", "102");
        keys.put("userID", "30023");
        Datum datum = NewBaseApiService.getInstance(RuntimeEnvironment.getApplication())
                .getPostInfoByKeys(new LinkedHashMap<String, Object>(), keys).blockingFirst().getData().get(0);
        // The detail screen is built before the editor, so it is underneath when the comment is
        // sent and must refresh its own list.
        ActivityController<ItemDetailActivity> detail = Robolectric.buildActivity(ItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                        .putExtra("datam", datum).putExtra("postId", "102")).setup();
        TimesEditActivity comment = compose(false, 102);
        // An editor opened with isInsert false labels tv_back_cancel "发布评论".
        assertEquals("发布评论", ((android.widget.TextView) comment.findViewById(R.id.tv_back_cancel)).getText().toString());
        ((EditText) comment.findViewById(R.id.times_et_content)).setText("订正得好认真");
        // the title bar's send, like the button, comments when opened from a post
        comment.findViewById(R.id.tv_active).performClick();
        TimesTests.waitFor(comment::isFinishing);
        // The comment just sent is taken as the last one in the server's list.
        TimesEndpoints.Comment stored = TimesTests.times().comments.get(TimesTests.times().comments.size() - 1);
        assertEquals(102, stored.postID);
        assertEquals("订正得好认真", stored.content);
        assertEquals("评论的人", stored.userName);
        RecyclerView comments = (RecyclerView) detail.get().findViewById(R.id.time_recycler_view);
        // Each position is brought into view by TimesTests.shown, which also lays the list out
        // while the detail screen is behind the editor; the wait ends once any row shows the
        // comment text.
        TimesTests.waitFor(() -> {
            for (int i = 0; i < comments.getAdapter().getItemCount(); i++) {
                View row = TimesTests.shown(comments, i);
                if (row != null && TimesTests.texts(row).contains("订正得好认真")) {
                    return true;
                }
            }
            return false;
        });
        detail.destroy();

        // The post count is kept so that the refused post can be shown never to reach the server.
        int posts = TimesTests.times().posts.size();
        TimesEditActivity edit = compose(true, 0);
        ((EditText) edit.findViewById(R.id.times_et_content)).setText("考试作弊的办法");
        edit.findViewById(R.id.bt_send).performClick();
        // The toast is waited for by its "发送失败" prefix only, then checked in full for the refused
        // word.
        TimesTests.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("发送失败"));
        assertEquals("发送失败,包含敏感词:作弊", ShadowToast.getTextOfLatestToast());
        // On refusal the editor stays open with the text, and no post is added.
        assertFalse(edit.isFinishing());
        assertEquals(posts, TimesTests.times().posts.size());
    }
}
