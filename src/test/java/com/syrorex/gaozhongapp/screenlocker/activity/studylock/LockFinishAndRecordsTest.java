/*
 * Checks the screens shown after sessions end. One is the result screen, opened with the extras
 * the session screen passes it. The other is the records screen, listing months and a month's
 * sessions. Each test first ends sessions on the stub server through StudyLockTesting.endSession,
 * then builds the activity and waits for the server's replies to fill its views.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.syrorex.gaozhongapp.screenlocker.activity.studylock.StudyLockTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** After a session: the result screen, and the records by month. */
@RunWith(RobolectricTestRunner.class)
public class LockFinishAndRecordsTest {

    @Before
    public void setUp() {
        // The shared stub server is fetched so it is up before a test's helpers run.
        StubServer.shared();
    }

    @Test
    public void resultShowsTheSessionAndHowManyStudyNow() {
        signIn("31");
        // Users 31 and 32 each finish a session, so at least two people count as studying in the
        // last hour.
        endSession("31", "8", "背单词", 25, 1);
        endSession("32", "9", "物理", 40, 1);
        // as the session screen opens it when a 25-minute count-down is over
        Intent intent = new Intent(app(), LockFinishActivity.class);
        intent.putExtra("times", "25");
        intent.putExtra("userId", "31");
        intent.putExtra("learnId", "8");
        intent.putExtra("learnName", "背单词");
        intent.putExtra("learnTime", "25");
        LockFinishActivity activity = Robolectric.buildActivity(LockFinishActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);

        // The studying count comes from the server last, so its text being set is the sign that
        // the summary has loaded.
        waitFor("the summary", () -> !text(root, R.id.tv_total_ran).isEmpty());
        assertEquals("背单词", text(root, R.id.tv_mode_name));
        assertEquals("25", text(root, R.id.tv_cont_clock));
        // The week total is 25 because only user 31's own 25-minute session counts, not user 32's.
        assertEquals("25", text(root, R.id.tv_week_clock));
        // the user and at least the other who studied in the last hour (other tests' users may add to it)
        String studying = text(root, R.id.tv_total_ran);
        assertTrue(studying, studying.matches("当前有\\d+人和你一起学习"));
        // Removing every non-digit leaves the count; "当前有3人和你一起学习" gives 3.
        assertTrue(studying, Integer.parseInt(studying.replaceAll("\\D", "")) >= 2);
    }

    @Test
    public void recordsListTheMonthsAndAMonthsSessionsWithTheirOutcome() {
        signIn("41");
        endSession("41", "3", "英语", 30, 1);
        endSession("41", "3", "英语", 30, 2);
        // The expected spinner label is a four-digit year, a dash and a two-digit month, built
        // from today's date.
        String month = String.format("%04d-%02d", LocalDate.now().getYear(), LocalDate.now().getMonthValue());
        LockStudyRecordActivity activity = Robolectric.buildActivity(LockStudyRecordActivity.class).setup().get();
        Spinner months = activity.findViewById(R.id.sp_select_month);
        RecyclerView records = activity.findViewById(R.id.rcv_study_record);

        // Three children are expected: the month header row, then one row per session.
        waitFor("the month's sessions", () -> records.getChildCount() == 3);
        // Only the current month has sessions, so the spinner holds a single month.
        assertEquals(1, months.getCount());
        assertEquals(month, months.getItemAtPosition(0));
        assertEquals(month, text(records.getChildAt(0), R.id.tv_record_days));
        // newest first: the abandoned one, then the finished one
        View abandoned = records.getChildAt(1);
        View finished = records.getChildAt(2);
        assertEquals("英语", text(finished, R.id.tv_learn_mode_name));
        assertEquals("30分钟", text(finished, R.id.tv_mins));
        assertTrue(text(finished, R.id.tv_record_time).matches("\\d\\d:\\d\\d"));
        // The state icon is told apart by the resource it was created from: study_lock_scuess for
        // a finished session, study_lock_failre for an abandoned one.
        assertEquals(R.drawable.study_lock_scuess,
                shadowOf(((ImageView) finished.findViewById(R.id.iv_record_state)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.study_lock_failre,
                shadowOf(((ImageView) abandoned.findViewById(R.id.iv_record_state)).getDrawable()).getCreatedFromResId());
    }
}
