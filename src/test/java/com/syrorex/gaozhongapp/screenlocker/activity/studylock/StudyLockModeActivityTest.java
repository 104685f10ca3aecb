/*
 * Exercises the study modes screen against the stub server. It covers adding, editing and deleting
 * modes, the totals line and its link to the records, the usage-access prompt before a start, and
 * the app picker whose kept apps MonitorService lets through. A fourth test checks that totals
 * refresh on resume. setUp installs a home app and two launcher apps; open signs a user in and
 * builds the screen. Dialogs are found by fragment tag through StudyLockTesting.dialog, and server
 * replies are awaited with waitFor. Where routing is polled, either a started activity or a
 * MyRouter log line counts as the route being taken.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.service.MonitorService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyChoseModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyChoseTimeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyChoseTimeModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyLockPermissionDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.WhiteListChoseDialog;
import com.zchu.rxcache.data.CacheResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.syrorex.gaozhongapp.screenlocker.activity.studylock.StudyLockTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The study modes screen: the modes, their lengths, the allowed apps and starting a mode. */
@RunWith(RobolectricTestRunner.class)
public class StudyLockModeActivityTest {

    @Before
    public void setUp() {
        StubServer.shared();
        installApp("com.example.launcher", "Launcher", Intent.CATEGORY_HOME);
        installApp("com.example.game", "Game", Intent.CATEGORY_LAUNCHER);
        installApp("com.example.dict", "Dictionary", Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Signs in before building the screen, so the screen starts as that user and loads that user's
     * modes.
     */
    private StudyLockModeActivity open(String userID) {
        signIn(userID);
        return Robolectric.buildActivity(StudyLockModeActivity.class).setup().get();
    }

    private static RecyclerView modes(Activity activity) {
        return activity.findViewById(R.id.rcv_study_mode);
    }

    @Test
    public void modesAreAddedCountingDownOrUpChangedAndDeletedWithTheTotalsShown() {
        // Of these two sessions only the finished one (status 1, 45 minutes) is expected in the
        // totals, giving 1 session and 45 minutes; the abandoned 30 minutes is left out.
        endSession("21", "90", "早读", 45, 1);
        endSession("21", "90", "早读", 30, 2);
        StudyLockModeActivity activity = open("21");
        waitFor("the totals", () -> text(activity.findViewById(android.R.id.content), R.id.tv_static).equals("累计锁机学习1次,共计45分钟"));
        // with sessions on record (once the server said so) the totals open the records
        waitFor("the records link", () -> {
            activity.findViewById(R.id.tv_static).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null || !ShadowLog.getLogsForTag("MyRouter").isEmpty();
        });
        assertRoutedTo("/activity/study/lock/record", ".LockStudyRecordActivity");

        // a count-down mode with a picked length: name, then length, then add
        activity.findViewById(R.id.bt_add_mode).performClick();
        // Adding a mode chains three dialogs, tagged chosemode, chosetimemode and chosetime; the
        // mode dialog is shown again once a length is picked.
        StudyChoseModeDialog mode = dialog(activity, "chosemode");
        ((EditText) mode.getView().findViewById(R.id.et_learn_name)).setText("英语");
        mode.getView().findViewById(R.id.tv_chose_time).performClick();
        StudyChoseTimeModeDialog timeMode = dialog(activity, "chosetimemode");
        timeMode.getView().findViewById(R.id.tv_custom_time).performClick();
        StudyChoseTimeDialog time = dialog(activity, "chosetime");
        ((NumberPicker) time.getView().findViewById(R.id.np_time)).setValue(20);
        time.getView().findViewById(R.id.bt_sure_time).performClick();
        // The mode dialog is looked up only after 300 ms of looper time, once it has been shown
        // again with the picked length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StudyChoseModeDialog again = dialog(activity, "chosemode");
        assertEquals("英语", ((EditText) again.getView().findViewById(R.id.et_learn_name)).getText().toString());
        assertEquals("时长：30分钟 >", text(again.getView(), R.id.tv_chose_time));
        again.getView().findViewById(R.id.bt_add_study).performClick();
        waitFor("the new mode", () -> row(modes(activity), R.id.tv_mode_title, "英语") != null);
        View english = row(modes(activity), R.id.tv_mode_title, "英语");
        assertEquals("30分钟", text(english, R.id.tv_mins));
        // A new mode starts with no sessions and no total time.
        assertEquals("共计0次，总时长0分钟", text(english, R.id.tv_time_length));

        // a count-up mode has no length
        activity.findViewById(R.id.bt_add_mode).performClick();
        mode = dialog(activity, "chosemode");
        // A newly opened mode dialog starts with an empty name, so nothing is carried over from
        // the mode added before.
        assertEquals("", ((EditText) mode.getView().findViewById(R.id.et_learn_name)).getText().toString());
        ((EditText) mode.getView().findViewById(R.id.et_learn_name)).setText("阅读");
        ((RadioButton) mode.getView().findViewById(R.id.rb_count_up)).setChecked(true);
        mode.getView().findViewById(R.id.bt_add_study).performClick();
        waitFor("the count-up mode", () -> row(modes(activity), R.id.tv_mode_title, "阅读") != null);
        // A count-up mode hides its length view.
        assertEquals(View.GONE, row(modes(activity), R.id.tv_mode_title, "阅读").findViewById(R.id.tv_mins).getVisibility());

        // a mode without a name is not added
        activity.findViewById(R.id.bt_add_mode).performClick();
        dialog(activity, "chosemode").getView().findViewById(R.id.bt_add_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty name is refused with a toast and adds no row.
        assertEquals("请填写学习目标", ShadowToast.getTextOfLatestToast());

        // the length of a mode is changed
        row(modes(activity), R.id.tv_mode_title, "英语").findViewById(R.id.tv_edit_mode).performClick();
        // Editing a mode's length uses a time dialog under its own tag, chosetimea; here picker
        // value 35 is expected to show as 45 minutes.
        StudyChoseTimeDialog edit = dialog(activity, "chosetimea");
        ((NumberPicker) edit.getView().findViewById(R.id.np_time)).setValue(35);
        edit.getView().findViewById(R.id.bt_sure_time).performClick();
        waitFor("the new length", () -> {
            View row = row(modes(activity), R.id.tv_mode_title, "英语");
            return row != null && text(row, R.id.tv_mins).equals("45分钟");
        });
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());

        // a mode is deleted
        row(modes(activity), R.id.tv_mode_title, "阅读").findViewById(R.id.tv_delete_mode).performClick();
        waitFor("the mode gone", () -> row(modes(activity), R.id.tv_mode_title, "阅读") == null
                && row(modes(activity), R.id.tv_mode_title, "英语") != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the edited count-down mode remains, since the nameless one was never added and the
        // count-up one was deleted.
        assertEquals(1, modes(activity).getAdapter().getItemCount());
    }

    @Test
    public void startingAModeAsksForUsageAccessFirstAndThenOpensTheSession() {
        // The mode exists on the server before the screen opens, and usage access is off, so the
        // first start must ask for it.
        addMode("22", "数学", 40);
        usageAccess(false);
        StudyLockModeActivity activity = open("22");
        waitFor("the mode", () -> row(modes(activity), R.id.tv_mode_title, "数学") != null);
        activity.findViewById(R.id.tv_static).performClick();
        assertEquals("暂无学习记录", ShadowToast.getTextOfLatestToast());

        row(modes(activity), R.id.tv_mode_title, "数学").findViewById(R.id.bt_start_mode).performClick();
        StudyLockPermissionDialog permission = dialog(activity, "permessiondialog");
        assertNotNull(permission);
        // No MyRouter log yet means the session was not routed while permission is missing.
        assertTrue(ShadowLog.getLogsForTag("MyRouter").isEmpty());
        permission.getView().findViewById(R.id.tv_active_permission).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());

        // the user turns usage access on and comes back: the session opens
        usageAccess(true);
        // Coming back from the settings screen with access now granted makes the screen go on to
        // the session.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertRoutedTo("/activity/study/count/down", ".CountDownActivity");

        // from now on a mode starts straight away
        ShadowLog.clear();
        row(modes(activity), R.id.tv_mode_title, "数学").findViewById(R.id.bt_start_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertRoutedTo("/activity/study/count/down", ".CountDownActivity");
    }

    @Test
    public void pickedAppsAreKeptAndLetThroughWhileOthersAreSentHome() {
        usageAccess(true);
        StudyLockModeActivity activity = open("23");
        activity.findViewById(R.id.ll_edit).performClick();
        // The wall time of the first tap is kept, so the second tap can be timed past the screen's
        // 300 ms ignore window.
        long tapped = System.currentTimeMillis();
        WhiteListChoseDialog whiteList = dialog(activity, "whitelist");
        RecyclerView apps = whiteList.getView().findViewById(R.id.rc_white_list);
        waitFor("the apps", () -> row(apps, R.id.tv_app_name, "Dictionary") != null);
        ((CheckBox) row(apps, R.id.tv_app_name, "Dictionary").findViewById(R.id.cb_white_list)).setChecked(true);
        whiteList.getView().findViewById(R.id.bt_start_study).performClick();
        waitFor("the kept list", () -> {
            try {
                // The kept list is read from the cache; until it has been saved the load throws,
                // which counts as not yet.
                WhiteListBean kept = RxCacheInstance.getInstance().getRxCache().load("WhiteListBean", WhiteListBean.class)
                        .map(new CacheResult.MapFunc<WhiteListBean>()).blockingFirst();
                return kept.getWhiteList().contains("com.example.dict") && !kept.getWhiteList().contains("com.example.game");
            } catch (RuntimeException e) {
                return false;
            }
        });

        // the picker shows the kept apps checked (the screen ignores a tap within 300 ms of the last
        // one on the wall clock, which the looper's clock does not move)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // Sleeps until 350 ms after the first tap; if that time has already passed, it does
            // not sleep.
            Thread.sleep(Math.max(0, tapped + 350 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(R.id.ll_edit).performClick();
        RecyclerView again = ((WhiteListChoseDialog) dialog(activity, "whitelist")).getView().findViewById(R.id.rc_white_list);
        waitFor("the apps", () -> row(again, R.id.tv_app_name, "Dictionary") != null);
        assertTrue(((CheckBox) row(again, R.id.tv_app_name, "Dictionary").findViewById(R.id.cb_white_list)).isChecked());
        assertFalse(((CheckBox) row(again, R.id.tv_app_name, "Game").findViewById(R.id.cb_white_list)).isChecked());

        // in a session the dictionary may come to the front, the game may not
        startSession("5", "30", "英语", 2);
        // The service intent recorded by startSession is used to create and start MonitorService
        // by hand.
        Intent started = shadowOf(app()).getNextStartedService();
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class, started).create().startCommand(0, 1);
        bringToFront("com.example.dict");
        // For 2.2 seconds of wall time the allowed dictionary in front must start nothing; only
        // then is the game brought forward and must be sent home.
        long end = System.nanoTime() + 2_200_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app()).peekNextStartedActivity());
        }
        bringToFront("com.example.game");
        waitFor("the home screen", () -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.hasCategory(Intent.CATEGORY_HOME);
        });
        service.destroy();
    }

    @Test
    public void aFirstSessionShowsInTheTotalsAndOpensTheRecordsOnReturn() {
        // The mode is put on the server first, and this user has no sessions yet, so the totals
        // link at first only shows the no-records toast.
        addMode("24", "物理", 40);
        signIn("24");
        ActivityController<StudyLockModeActivity> screen = Robolectric.buildActivity(StudyLockModeActivity.class).setup();
        StudyLockModeActivity activity = screen.get();
        waitFor("the mode", () -> row(modes(activity), R.id.tv_mode_title, "物理") != null);
        activity.findViewById(R.id.tv_static).performClick();
        assertEquals("暂无学习记录", ShadowToast.getTextOfLatestToast());

        // the user finishes a session and comes back to this screen
        endSession("24", "1", "物理", 40, 1);
        // Pausing and resuming the same screen is expected to reload the totals, now 1 session and
        // 40 minutes from the session just ended.
        screen.pause().resume();
        waitFor("the totals", () -> text(activity.findViewById(android.R.id.content), R.id.tv_static).equals("累计锁机学习1次,共计40分钟"));
        // Clicking repeats until the screen has the new totals and the link opens the records.
        waitFor("the records link", () -> {
            activity.findViewById(R.id.tv_static).performClick();
            return shadowOf(app()).peekNextStartedActivity() != null || !ShadowLog.getLogsForTag("MyRouter").isEmpty();
        });
        assertRoutedTo("/activity/study/lock/record", ".LockStudyRecordActivity");
    }
}
