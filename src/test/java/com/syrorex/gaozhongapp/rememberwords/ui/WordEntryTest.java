/*
 * Checks a word's full entry in two places: the sheet opened from the flash cards and the
 * standalone details page. Both present the entry through a ListView. Adapter row 0 is a header
 * with the word, translation, example and a RecyclerView of chips, and rows 1 to 3 are titled
 * sections. The helpers inflate those rows straight from the adapter, and the sheet helper waits
 * for the latest dialog to be showing with a list adapter, because the entry arrives
 * asynchronously.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.signIn;
import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.waitFor;
import static com.syrorex.gaozhongapp.rememberwords.ui.WordDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A word's full entry: the sheet over the flash cards and the full page. */
@RunWith(RobolectricTestRunner.class)
public class WordEntryTest {

    /** The header of an entry's list and the text of section {@code row} (1-4). */
    static View header(ListView lv) {
        // A null convertView makes the adapter build a fresh row, so no recycled view is checked.
        return lv.getAdapter().getView(0, null, lv);
    }

    /**
     * Joins a section's title and body with a colon; for play, row 1 gives the phrase title, a
     * colon, then two phrases separated by a blank line.
     */
    static String section(ListView lv, int row) {
        View view = lv.getAdapter().getView(row, null, lv);
        return text(view.findViewById(R.id.tv_title)) + ":" + text(view.findViewById(R.id.tv_word));
    }

    /** The entry sheet shown last, once its word is set. */
    static ListView sheet() {
        // All four conditions must hold together: a dialog exists, it is showing, it has the list
        // view, and the list has an adapter.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.lv) != null
                    && ((ListView) dialog.findViewById(R.id.lv)).getAdapter() != null;
        });
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv);
    }

    @Test
    public void sheetOverTheCardsShowsTheFullEntryAndOpensThePassages() {
        signIn();
        // The flag is static, so its value carries between tests. Setting it to true before
        // opening lets the up button fetch the entry.
        WordDetailActivity.isComplete = true;
        ActivityController<WordDetailActivity> controller = WordDetailActivityTest.open(1);
        WordDetailActivity activity = controller.get();
        // The up button opens the entry sheet for the current card, play.
        activity.findViewById(R.id.ll_up).performClick();
        ListView lv = sheet();
        View head = header(lv);
        assertEquals("play", text(head.findViewById(R.id.tv_word)));
        assertEquals("v. 玩；扮演；播放\n\nn. 戏剧；游戏", text(head.findViewById(R.id.tv_translate)));
        assertEquals("Children play in the park after school. 课本 必修一\n\n孩子们放学后在公园里玩。",
                text(head.findViewById(R.id.tv_example)));
        RecyclerView chips = head.findViewById(R.id.recyclerview);
        // The header's chip list holds 2 items for play.
        assertEquals(2, chips.getAdapter().getItemCount());
        assertEquals("短语及搭配:play a part in 在……中起作用\n\nplay with 和……一起玩", section(lv, 1));
        assertEquals("单词变形:复数  plays\n\n过去式 played\n\n现在分词 playing", section(lv, 2));
        assertEquals("派生联想:形近词\npray 祈祷\n\n近义词\nperform 表演", section(lv, 3));
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_passeges).getVisibility());

        // Tapping the passage link dismisses the sheet and starts the passage list activity; the
        // wait covers the dismissal.
        head.findViewById(R.id.ll_passege).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent passages = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassegesListActivity.class.getName(), passages.getComponent().getClassName());
        // closing the sheet lets the button fetch again
        assertEquals(true, WordDetailActivity.isComplete);
        controller.pause().stop().destroy();
    }

    @Test
    public void fullPageShowsTheEntryOfTheWordItIsGivenAndSaysSoForAnUnknownWord() {
        // Called so the shared server is running before the page requests the word, since this
        // test signs no one in.
        StubServer.shared();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetails2Activity.class).putExtra("word", "native");
        final WordDetails2Activity activity = Robolectric.buildActivity(WordDetails2Activity.class, intent).setup().get();
        final ListView lv = activity.findViewById(R.id.lv);
        // A known word fills the adapter to 5 rows, which marks that the entry has arrived.
        waitFor(() -> lv.getAdapter().getCount() == 5);
        View head = header(lv);
        assertEquals("native", text(head.findViewById(R.id.tv_word)));
        // For native the passage link stays hidden, unlike for play above.
        assertEquals(View.GONE, head.findViewById(R.id.tv_passeges).getVisibility());
        assertEquals("短语及搭配:native speaker 说母语的人\n\nnative language 母语", section(lv, 1));
        assertEquals(2, ((RecyclerView) head.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        intent = new Intent(RuntimeEnvironment.getApplication(), WordDetails2Activity.class).putExtra("word", "zebra");
        final WordDetails2Activity unknown = Robolectric.buildActivity(WordDetails2Activity.class, intent).setup().get();
        // An unknown word produces the toast saying no matching information was found, and the
        // header's word text stays empty.
        waitFor(() -> "该单词暂时没有匹配到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(text(header((ListView) unknown.findViewById(R.id.lv)).findViewById(R.id.tv_word)).length() > 0);
    }
}
