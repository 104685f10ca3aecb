/*
 * Exercises the flash-card screen: loading a list, flipping and marking cards, the paging rule,
 * the list popup, audio, and the fallback to the local database. The open helper builds the
 * activity with the extras the word book sends, waits until the page total leaves zero, and then
 * advances the main looper so posted delayed work can run. Cards are looked up among the fragment
 * manager's fragments by the position in their serialized bean. Server and SQLite state are polled
 * with waitFor because requests finish on other threads.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordList;
import com.syrorex.gaozhongapp.rememberwords.model.WordList1Model;
import com.syrorex.gaozhongapp.rememberwords.model.WordList1Model_Table;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.serverStatus;
import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.signIn;
import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {

    /** Opens the flash cards as the word book does and waits for the cards and the jump. */
    static ActivityController<WordDetailActivity> open(int type) {
        // selectPosition is the zero-based list index, one below type; for example, type 1 gives
        // selectPosition 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra("selectPosition", type - 1).putExtra("type", type);
        ActivityController<WordDetailActivity> controller = Robolectric.buildActivity(WordDetailActivity.class, intent).setup();
        final WordDetailActivity activity = controller.get();
        // The total-page label reads 0 until the list is in, so any other value means the cards
        // are loaded.
        waitFor(() -> !"0".equals(text(activity.findViewById(R.id.tv_total_page))));
        // Idling the main looper by 1100 ms runs the tasks posted with a delay up to that time.
        // The later reopen relies on this when it reads the current page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return controller;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Fragments of pages the pager has not built have no view and are skipped, and no match fails
     * the test with AssertionError. Every fragment is assumed to carry a dataBean argument;
     * otherwise the cast or getPosition fails.
     */
    static CardFragment card(WordDetailActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            RespWordList.DataBean.WordListBean bean =
                    (RespWordList.DataBean.WordListBean) fragment.getArguments().getSerializable("dataBean");
            if (bean.getPosition() == position && fragment.getView() != null) {
                return (CardFragment) fragment;
            }
        }
        throw new AssertionError("no card at " + position);
    }

    /**
     * Reads the rows stored for this user with wordDegree 1. The id string is parsed with
     * Integer.valueOf, so a non-numeric id throws NumberFormatException.
     */
    private static List<WordList1Model> localWords(String userId) {
        return SQLite.select().from(WordList1Model.class)
                .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userId)),
                        WordList1Model_Table.wordDegree.eq("1")).queryList();
    }

    @Test
    public void cardsLoadAreKeptFlipAndMarkingGoesToTheServerAndMovesOn() {
        final String userId = signIn();
        ActivityController<WordDetailActivity> controller = open(1);
        final WordDetailActivity activity = controller.get();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        // List 1 holds 4 words, its title is the easy label, and the loading overlay is gone once
        // the cards show.
        assertEquals("4", text(activity.findViewById(R.id.tv_total_page)));
        assertEquals("容易", text(activity.findViewById(R.id.tv_toolsbar_title)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
        // The local rows can land after the cards appear, so their count is polled rather than
        // asserted.
        waitFor(() -> localWords(userId).size() == 4);
        // the guide shows until it is tapped once
        View guide = activity.findViewById(R.id.ll_lead);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        View front = card(activity, 0).getView();
        assertEquals("play", text(front.findViewById(R.id.tv1)));
        assertEquals("[pleɪ]", text(front.findViewById(R.id.tv_voice)));
        // Tapping the card flips it. The 700 ms idle lets the flip finish, after which the back
        // panel ll_02 is visible and the front ll_01 is gone.
        front.findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, front.findViewById(R.id.ll_02).getVisibility());
        assertEquals(View.GONE, front.findViewById(R.id.ll_01).getVisibility());
        assertEquals("v. 玩；扮演；播放 n. 戏剧；游戏", text(front.findViewById(R.id.tv_translate)));

        // Knowing word 1 posts status 1 and moves the pager to index 1; the page label is
        // one-based, so it reads 2.
        front.findViewById(R.id.ll_can).performClick();
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("1", serverStatus(userId, 1));
        assertEquals("2", text(activity.findViewById(R.id.tv_current_page)));
        // Not knowing word 2 posts status 2 to the server, and the local row with ID 2 must end up
        // with the same status.
        card(activity, 1).getView().findViewById(R.id.ll_cannot).performClick();
        waitFor(() -> pager.getCurrentItem() == 2);
        assertEquals("2", serverStatus(userId, 2));
        waitFor(() -> "2".equals(SQLite.select().from(WordList1Model.class)
                .where(WordList1Model_Table.ID.eq(2)).querySingle().getStatus()));

        // a swipe past an unmarked word goes back
        pager.setCurrentItem(3);
        // Word 3 at index 2 has no mark, so after the looper runs the pager is back on index 2
        // instead of 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        controller.pause().stop().destroy();

        // opened again, the list comes from the local database with its marks
        controller = open(1);
        WordDetailActivity again = controller.get();
        // On reopening, page label 3 and index 2 put the screen at the first unmarked word, and
        // the guide stays hidden after its single earlier tap.
        assertEquals("4", text(again.findViewById(R.id.tv_total_page)));
        assertEquals("3", text(again.findViewById(R.id.tv_current_page)));
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.GONE, again.findViewById(R.id.ll_lead).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void listPopupJumpsOnlyToOpenWordsAndAudioPlaysTheWordsUrl() {
        signIn();
        // List 2 holds 3 words; marking the first known moves the pager to index 1.
        ActivityController<WordDetailActivity> controller = open(2);
        final WordDetailActivity activity = controller.get();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        card(activity, 0).getView().findViewById(R.id.ll_can).performClick();
        waitFor(() -> pager.getCurrentItem() == 1);

        // The menu opens a dialog whose header counts the 3 words in this list.
        activity.findViewById(R.id.iv_menu).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("共3个", text(sheet.findViewById(R.id.tv_num)));
        ListView lv = sheet.findViewById(R.id.lv);
        // With the pager on index 1, row 2 lies past it and shows the lock icon. Clicking that row
        // leaves the sheet open.
        View locked = lv.getAdapter().getView(2, null, lv);
        assertEquals("native", text(locked.findViewById(R.id.tv_name)));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        lv.performItemClick(locked, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());
        // Row 0, already marked, can be chosen, and it moves the pager back to index 0.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // Robolectric's media player needs MediaInfo registered for a data source before that
        // source is used; here it is a 300 ms clip with no preparation delay.
        final String url = StubServer.shared().url() + "/files/words/official_us.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300, 0));
        // A one-slot array lets the lambda store the player the app creates, because a captured
        // local must be effectively final.
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        card(activity, 0).getView().findViewById(R.id.ll_voice).performClick();
        // Playback starts after asynchronous work, so the test waits until the captured player
        // reports that it is playing.
        waitFor(() -> player[0] != null && player[0].isPlaying());
        ShadowMediaPlayer shadow = Shadow.extract(player[0]);
        // The player's data source must equal the word's audio URL on the shared server.
        assertEquals(DataSource.toDataSource(url), shadow.getDataSource());
        controller.pause().stop().destroy();
    }

    /**
     * Opens the high-frequency list directly (type 4, selectPosition 3, highDateNum 4), as the
     * word book would. It then checks that knowing the first card reaches the server and advances
     * the pager.
     */
    @Test
    public void highFrequencyListAsTheFirstListMovesOnAfterKnow() {
        final String userId = signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
                .putExtra("selectPosition", 3).putExtra("type", 4).putExtra("highDateNum", 4);
        ActivityController<WordDetailActivity> controller = Robolectric.buildActivity(WordDetailActivity.class, intent).setup();
        final WordDetailActivity activity = controller.get();
        // This list's total is known to be 4, so the wait targets that value instead of any
        // non-zero one.
        waitFor(() -> "4".equals(text(activity.findViewById(R.id.tv_total_page))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        card(activity, 0).getView().findViewById(R.id.ll_can).performClick();
        waitFor(() -> "1".equals(serverStatus(userId, 1)));
        waitFor(() -> pager.getCurrentItem() == 1);
        controller.pause().stop().destroy();
    }

    /**
     * Marks play as known while the server works, then opens the learned list, type 5, after the
     * server has dropped the user.
     */
    @Test
    public void learnedListComesFromTheLocalDatabaseWhenTheServerFails() {
        final String userId = signIn();
        ActivityController<WordDetailActivity> controller = open(1);
        WordDetailActivity activity = controller.get();
        waitFor(() -> localWords(userId).size() == 4);
        card(activity, 0).getView().findViewById(R.id.ll_can).performClick();
        // The local row for word 1 must hold status 1 before the user is removed, since the
        // learned list then has only SQLite to come from.
        waitFor(() -> "1".equals(SQLite.select().from(WordList1Model.class)
                .where(WordList1Model_Table.ID.eq(1)).querySingle().getStatus()));
        controller.pause().stop().destroy();

        // the server no longer knows the user, so the list request fails
        synchronized (StubServer.shared().users) {
            // The shared user map is changed under its own lock, as server threads may read it at
            // the same time.
            StubServer.shared().users.remove(userId);
        }
        // With the request failing, the learned list still shows one card, play, taken from the
        // local database, and the loading overlay is hidden.
        controller = open(5);
        activity = controller.get();
        assertEquals("已学会", text(activity.findViewById(R.id.tv_toolsbar_title)));
        assertEquals("1", text(activity.findViewById(R.id.tv_total_page)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("play", text(card(activity, 0).getView().findViewById(R.id.tv1)));
        controller.pause().stop().destroy();
    }
}
