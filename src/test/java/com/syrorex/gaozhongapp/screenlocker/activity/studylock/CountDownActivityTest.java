/*
 * Checks the locked study session screen against the shared stub server, once for a count-down run
 * to its end and once for one stopped early. setUp signs in user 7, grants usage access and
 * installs a home app and two launcher apps through StudyLockTesting. Each test starts a session
 * with startSession, then compares the user's records for the current month, read through
 * sessionsThisMonth, with their count before the start. Robolectric only records started services,
 * so the first test builds MonitorService by hand from the started intent. It also steps the main
 * looper's clock to reach the session's end.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.LearnRecordlist;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.RespLearnRecord;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.service.MonitorService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;

import static com.syrorex.gaozhongapp.screenlocker.activity.studylock.StudyLockTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The locked session: the screen, the blocker it starts, its end and what the server records. */
@RunWith(RobolectricTestRunner.class)
public class CountDownActivityTest {

    @Before
    public void setUp() {
        // The shared stub server is fetched first, so it is up before the sign-in and app helpers
        // run.
        StubServer.shared();
        signIn("7");
        usageAccess(true);
        installApp("com.example.launcher", "Launcher", Intent.CATEGORY_HOME);
        installApp("com.example.game", "Game", Intent.CATEGORY_LAUNCHER);
        installApp("com.example.dict", "Dictionary", Intent.CATEGORY_LAUNCHER);
    }

    /** The user's sessions of this month as the records screen asks for them. */
    private List<LearnRecordlist> sessionsThisMonth() {
        // Asks the records API for user 7's sessions in the current year and month and blocks for
        // the reply. Empty data gives an empty list; otherwise the first entry's list is used,
        // which the tests read with the session just recorded at index 0.
        LocalDate today = LocalDate.now();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userID", "7");
        RespLearnRecord records = NewBaseApiService.getInstance(app())
                .getLearnRecordList(ApiUtils.getCallApiHeaders(app(), params, "", "7"), "7",
                        String.valueOf(today.getYear()), String.valueOf(today.getMonthValue()))
                .blockingFirst();
        return records.getData().isEmpty() ? java.util.Collections.<LearnRecordlist>emptyList()
                : records.getData().get(0).getLearnRecordlist();
    }

    @Test
    public void countDownSessionSendsOtherAppsHomeAndEndsOnItsTimeWithTheResult() {
        int before = sessionsThisMonth().size();
        // The length "1" is what the record carries later, and its one-minute count-down is what
        // the 61-second step below runs past.
        ActivityController<CountDownActivity> controller = startSession("11", "1", "背单词", 2);
        CountDownActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();

        assertEquals("背单词", text(root, R.id.tv_mession_title));
        // Music name and cheer-up text arrive after the screen opens, so both are waited for
        // together.
        waitFor("music and cheer-up", () -> text(root, R.id.tv_music_name).equals("雨声")
                && !text(root, R.id.tv_cheer_content).isEmpty());
        assertTrue(text(root, R.id.tv_cheer_user).startsWith("-by "));
        // Starting the session puts the installed game in Constance.allList and sets isStartMode
        // in preferences.
        assertTrue(Constance.allList.contains("com.example.game"));
        assertEquals(true, SharedPreferencesUtils.getParam(activity, "isStartMode", false));
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MonitorService.class.getName(), started.getComponent().getClassName());

        // while the session runs, a game coming to the front is sent home
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class, started).create().startCommand(0, 1);
        bringToFront("com.example.game");
        // The intent is only peeked while waiting, so the assertion below can still take it off
        // the queue.
        waitFor("the home screen", () -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.hasCategory(Intent.CATEGORY_HOME);
        });
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        waitFor("the toast", () -> "学习模式开启中...".equals(ShadowToast.getTextOfLatestToast()));

        // the back key does not leave the session
        assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));

        // one minute later the count-down is over: the blocker stops, the result opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(activity.isFinishing());
        assertEquals(false, SharedPreferencesUtils.getParam(activity, "isStartMode", true));
        assertEquals(MonitorService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertRoutedTo("/activity/study/lock/finish", ".LockFinishActivity");
        // The record is written by a request after finishing, so the count is polled until it is
        // one more than before.
        waitFor("the finished session on the server", () -> sessionsThisMonth().size() == before + 1);
        LearnRecordlist session = sessionsThisMonth().get(0);
        assertEquals("背单词", session.getLearnName());
        assertEquals("1", session.getLearnLength());
        // Status 1 marks a session that ran to its end.
        assertEquals(1L, session.getStatus().longValue());
        service.destroy();
    }

    @Test
    public void stoppingACountDownEarlyRecordsAFailureAndOpensNoResult() {
        int before = sessionsThisMonth().size();
        ActivityController<CountDownActivity> controller = startSession("12", "30", "数学", 2);
        CountDownActivity activity = controller.get();
        // The monitor service's start is taken off the queue and the service is not run in this
        // test.
        shadowOf(app()).getNextStartedService();

        activity.findViewById(R.id.ll_stops).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stop click opens a confirmation dialog; its "确定" button is found by its text in the
        // latest dialog's views.
        View confirm = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(false, SharedPreferencesUtils.getParam(activity, "isStartMode", true));
        // A stopped session opens no result screen, so nothing was started.
        assertNull(shadowOf(app()).getNextStartedActivity());
        waitFor("the abandoned session on the server", () -> sessionsThisMonth().size() == before + 1);
        // Status 2 marks an abandoned session, and the record keeps the planned length "30" though
        // the session was stopped early.
        assertEquals(2L, sessionsThisMonth().get(0).getStatus().longValue());
        assertEquals("30", sessionsThisMonth().get(0).getLearnLength());
    }
}
