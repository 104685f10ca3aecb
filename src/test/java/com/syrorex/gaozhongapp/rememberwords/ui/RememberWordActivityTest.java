/*
 * Drives the word-book screen under Robolectric: it signs a user in, builds the activity, and
 * waits until the level labels carry their counts before checking counts, percentages and the two
 * personal lists. The mark helper posts word statuses straight through the shared API service.
 * Because of that, the test pauses and resumes the activity and then polls for the new labels.
 * Clicks are checked through the intents the activity starts, read back from its shadow, and the
 * controller is torn down at the end.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.bean.RespOperate;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.signIn;
import static com.syrorex.gaozhongapp.rememberwords.WordsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RememberWordActivityTest {

    /**
     * Reads the text of the TextView with the given id; a view of another type fails the cast, and
     * an id missing from the layout gives a NullPointerException.
     */
    private static String text(RememberWordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Posts one word's status synchronously. blockingFirst waits on the calling thread for the
     * first response, and the assertion fails the test unless the data is OK. All values go in as
     * strings, and the same map feeds both the header builder and the request body.
     */
    private static void mark(RememberWordActivity activity, String userId, int wordId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("wordID", String.valueOf(wordId));
        params.put("status", String.valueOf(status));
        params.put("userID", userId);
        RespOperate resp = NewBaseApiService.getInstance(activity)
                .postWordStateInfo(ApiUtils.getCallApiHeaders(activity, params, "PostData/PostUpdatewordstaInfo", userId), params)
                .blockingFirst();
        assertEquals("OK", resp.getData());
    }

    @Test
    public void wordBookShowsLevelsAndBooksAndTheUsersProgressMovesAfterLearning() {
        // The returned user id is passed as userID to each mark below.
        String userId = signIn();
        ActivityController<RememberWordActivity> controller = Robolectric.buildActivity(RememberWordActivity.class).setup();
        final RememberWordActivity activity = controller.get();
        // The labels only gain a bracketed count once the level data has arrived, so waiting for
        // the full-width bracket keeps the assertions from reading them too early.
        waitFor(() -> text(activity, R.id.tv_name1).contains("（"));
        assertEquals("简单（4）", text(activity, R.id.tv_name1));
        assertEquals("中等（3）", text(activity, R.id.tv_name2));
        assertEquals("较难（3）", text(activity, R.id.tv_name3));
        assertEquals("高频（4）", text(activity, R.id.tv_name4));
        // Nothing is marked yet, so the first level's progress reads zero percent.
        assertEquals("0%", text(activity, R.id.tv_percent1));
        assertEquals("生词本", text(activity, R.id.tv_new_word));
        assertEquals("已学会", text(activity, R.id.tv_old_word));

        // an empty book does not open
        activity.findViewById(R.id.ll_new_word).performClick();
        // An empty unlearned list only raises the toast with this text; no activity may be
        // started.
        assertEquals("暂无未学会单词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the user knows "play" (easy, high-frequency) and does not know "present" (easy)
        mark(activity, userId, 1, 1);
        // Word 1 gets status 1 and word 3 gets status 2, the pair the comment above describes.
        mark(activity, userId, 3, 2);
        // The resume is what gives the screen a chance to show the new counts, which are then
        // polled for rather than asserted at once.
        controller.pause().resume();
        waitFor(() -> text(activity, R.id.tv_old_word).equals("已学会（1）"));
        assertEquals("生词本（1）", text(activity, R.id.tv_new_word));
        assertEquals("2", text(activity, R.id.tv_study1));
        // Worked example: both marked words are in the easy level of 4 words, so 2 of 4 gives 50%,
        // and the bar's progress is the same 50.
        assertEquals("50%", text(activity, R.id.tv_percent1));
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("1", text(activity, R.id.tv_study4));
        // Only play is also high-frequency, so that level of 4 words reads 1 of 4, that is 25%.
        assertEquals("25%", text(activity, R.id.tv_percent4));
        // Neither marked word is in the medium level, so its studied count stays 0.
        assertEquals("0", text(activity, R.id.tv_study2));

        activity.findViewById(R.id.ll_old_word).performClick();
        Intent learned = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), learned.getComponent().getClassName());
        // The learned list opens the detail screen with type 5 and carries the high-frequency
        // count, 4, as highDateNum.
        assertEquals(5, learned.getIntExtra("type", 0));
        assertEquals(4, learned.getIntExtra("highDateNum", 0));
        activity.findViewById(R.id.ll_03).performClick();
        // The third level row opens the same screen with type 3.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        // The activity runs through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
