/*
 * Robolectric tests for the theme-1 editor, each clicking its apply button under a different setup
 * state. The shared open helper builds the editor with a theme item, two stub-server background
 * URLs and theme ID 101, then waits for the apply button to appear. Each test reads the next
 * started activity through nextStarted and checks the stored "activeTheme" preference. The last
 * test first feeds an edited title and date back into the editor, then follows that edit into
 * preferences, the notification manager, the RxCache entry, a fresh lock screen and the stub
 * server's recorded uploads.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.Locker1Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.ThemeContentBean;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.stubserver.Lock1Endpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.NoSuchElementException;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old theme 1's editor: applying goes through the setting guide until setup is done, then saves. */
@RunWith(RobolectricTestRunner.class)
public class EditLocker1ActivityTest {

    /**
     * The theme item, the comma-joined background URLs and the theme ID are the extras the editor
     * reads, and the other editor tests in this package pass the same three keys.
     */
    private static EditLocker1Activity open(Context app) throws Exception {
        String server = StubServer.shared().url();
        Intent intent = new Intent(app, EditLocker1Activity.class)
                .putExtra("themeBean", new HomeThemeItem("", false, "运动倒计时", "false", "倒计时", "", "101", "specialOld1", "2027年高考", "2027-06-07"))
                .putExtra("BackUrls", server + "/files/theme/101-1.png," + server + "/files/theme/101-2.png")
                .putExtra("themeID", "101");
        // setup() drives the activity through create, start and resume, so its views exist once
        // get() returns.
        EditLocker1Activity editor = Robolectric.buildActivity(EditLocker1Activity.class, intent).setup().get();
        // The apply button is only clicked after waitFor sees it shown, so no click lands before
        // the editor has finished loading.
        waitFor(() -> editor.findViewById(R.id.tv_active_button).isShown());
        return editor;
    }

    @Test
    public void applyingBeforeThePhoneIsSetUpOpensTheSettingGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // "finishSetting" was never stored in this test, so apply sends the user to the setting
        // guide instead of saving.
        open(app).findViewById(R.id.tv_active_button).performClick();
        assertEquals(SettingGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An empty string here means apply stored no active theme while setup is unfinished.
        assertEquals("", RxSPTool.getString(app, "activeTheme"));
    }

    @Test
    public void applyingOfflineOpensTheLockScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marking setup as finished is what lets apply go past the guide.
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        // A null active network makes the app see no connection, yet the lock screen still opens
        // and the theme is still recorded as active.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(app).findViewById(R.id.tv_active_button).performClick();
        assertEquals(Locker1Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("specialOld1", RxSPTool.getString(app, "activeTheme"));
    }

    @Test
    public void applyingSavesTheEditedThemeAndOpensItsLockScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        EditLocker1Activity editor = open(app);
        // The title and time button starts an edit screen; receiveResult hands that started intent
        // back with result code 900 and the new title, date and count type, as if the edit screen
        // had returned them.
        editor.findViewById(R.id.iv_edit_title_time).performClick();
        shadowOf(editor).receiveResult(nextStarted(), 900, new Intent().putExtra("countTitle", "月考")
                .putExtra("countDownDate", "2027-03-01 00:00:00").putExtra("countDownType", "future"));

        // The upload count is taken before the click, so the new upload is found at this index
        // whatever earlier tests have left in the shared list.
        int settings = Lock1Endpoints.THEME_SETTINGS.size();
        editor.findViewById(R.id.tv_active_button).performClick();
        assertEquals(Locker1Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("specialOld1", RxSPTool.getString(app, "activeTheme"));
        assertEquals("月考", SharedPreferencesUtils.getParam(app, "ThemeTitle", ""));
        assertTrue(shown(editor, R.id.tv_title).endsWith("月考"));
        // Exactly one notification is expected after applying.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        ThemeContentBean[] cached = new ThemeContentBean[1];
        // The cache write finishes in the background; blockingFirst throws NoSuchElementException
        // while nothing is stored, so the lambda returns false until the entry exists, and the
        // one-element array carries the result out of the lambda.
        waitFor(() -> {
            try {
                cached[0] = RxCacheInstance.getInstance().getRxCache().load("theme_content_configold1", ThemeContentBean.class)
                        .map(new CacheResult.MapFunc<ThemeContentBean>()).blockingFirst();
                return true;
            } catch (NoSuchElementException notYet) {
                return false;
            }
        });
        ThemeContentBean saved = cached[0];
        assertEquals("月考", saved.getTitle());
        assertEquals("2027-03-01 00:00:00", saved.getDateStart());
        // A lock screen built with no extras still shows "月考", so it takes its title from what
        // apply saved.
        assertEquals("月考", shown(Robolectric.buildActivity(Locker1Activity.class).setup().get(), R.id.tv_title));
        // The settings upload is also asynchronous, so the test waits for the list to grow past
        // the size it had before the click.
        waitFor(() -> Lock1Endpoints.THEME_SETTINGS.size() > settings);
        assertEquals("月考", Lock1Endpoints.THEME_SETTINGS.get(settings).get("aims"));
        assertEquals("101", Lock1Endpoints.THEME_SETTINGS.get(settings).get("themeID"));
    }
}
