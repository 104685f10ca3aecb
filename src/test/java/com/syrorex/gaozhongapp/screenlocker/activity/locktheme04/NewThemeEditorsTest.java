/*
 * Robolectric tests of the editors for themes 04, 05, 06 and 9, each opened with the extras a
 * catalogue passes: target name and date, VIP flag, two background URLs and a theme id. The first
 * test loops over all four with a cached per-theme config and checks that the editor shows it. It
 * then presses apply and checks the stored preferences, the lock screen started and the settings
 * report that reaches the stub server. The second uses editor 04 alone to check the VIP gate for
 * applying and moving widgets, and that a signed-out user is sent to sign in.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme04;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens;
import com.syrorex.gaozhongapp.screenlocker.activity.login.LoginActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme05.Edit05Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.login.LoginActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme05.Locker05Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme06.Edit06Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme06.Locker06Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme9.Edit9Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme9.Locker9Activity;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.stubserver.Lock1Endpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.text;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editors of the new themes 04, 05, 06 and 9 (one code path, four copies). */
@RunWith(RobolectricTestRunner.class)
public class NewThemeEditorsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** An editor as the catalogue opens it. */
    private ActivityController<? extends Activity> open(Class<? extends Activity> editor, String themeId, String themeVip) {
        // Both backgrounds point at the stub server's files path and are joined by a comma into
        // one extra, which is why the editor's counter is expected to read 1/2.
        String files = StubServer.shared().url() + "/files/";
        Intent intent = new Intent(context, editor);
        intent.putExtra("targetName", "2031高考");
        intent.putExtra("targetTime", "2031-06-07");
        intent.putExtra("themeVip", themeVip);
        intent.putExtra("BackUrls", files + "t1.png," + files + "t2.png");
        intent.putExtra("themeID", themeId);
        // setup() runs the activity through create, start and resume, so its views and listeners
        // exist on return; the caller tears the controller down when done.
        return Robolectric.buildActivity(editor, intent).setup();
    }

    @Test
    public void eachEditorShowsSavedSettingsAndApplyingStoresTellsTheServerAndOpensItsLockScreen() throws Exception {
        RxSPTool.putBoolean(context, "isLogin", true);
        RxSPTool.putBoolean(context, "IsScreenSetGuide", true);
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        // Each row: editor class, the lock screen it must start, the activeTheme value applying
        // stores, and the theme id passed to the editor.
        Object[][] themes = {
                {Edit04Activity.class, Locker04Activity.class, "specialNew04", "1410"},
                {Edit05Activity.class, Locker05Activity.class, "specialNew05", "1411"},
                {Edit06Activity.class, Locker06Activity.class, "specialNew06", "1412"},
                {Edit9Activity.class, Locker9Activity.class, "specialNew09", "1413"},
        };
        for (Object[] theme : themes) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> editorClass = (Class<? extends Activity>) theme[0];
            String themeId = (String) theme[3];
            // Cleared per row so the startsWith check on the date below can only pass if this
            // editor wrote it.
            RxSPTool.putString(context, Constance.THEME_NEW_DATE, "");
            // settings saved earlier for this theme: the word hidden
            RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeId,
                    new ThemeConfig(true, true, true, false, false, "2031年06月07日", "2031高考"), CacheTarget.MemoryAndDisk).blockingFirst();
            // The config save above blocks on blockingFirst, so it is cached before the editor
            // opens; this count of earlier reports lets the wait below pass only on a new one.
            int settings = Lock1Endpoints.THEME_SETTINGS.size();

            ActivityController<? extends Activity> controller = open(editorClass, themeId, "false");
            Activity editor = controller.get();
            String name = editorClass.getSimpleName();
            assertEquals(name, "1/2", text(editor, R.id.tv_back_num));
            assertTrue(name, text(editor, R.id.tv_title).contains("2031高考"));
            assertFalse(name, editor.findViewById(R.id.tv_new_words).isShown());

            editor.findViewById(R.id.tv_active).performClick();
            // The intent the apply click started; its component names the lock screen that opened.
            Intent lock = shadowOf(editor).getNextStartedActivity();
            assertEquals(name, ((Class<?>) theme[1]).getName(), lock.getComponent().getClassName());
            assertEquals(name, theme[2], RxSPTool.getString(context, "activeTheme"));
            assertEquals(name, themeId, RxSPTool.getString(context, "currentTheme"));
            assertTrue(name, RxSPTool.getString(context, Constance.THEME_NEW_TARGET).contains("2031高考"));
            assertTrue(name, RxSPTool.getString(context, Constance.THEME_NEW_DATE).startsWith("2031-06-07"));
            // The report reaches the stub server asynchronously, so the test waits for the list to
            // grow rather than reading it at once.
            waitFor(() -> Lock1Endpoints.THEME_SETTINGS.size() > settings);
            // The newest entry is this editor's report; its themeID and expireTime come from the
            // extras passed in open.
            Map<String, String> told = Lock1Endpoints.THEME_SETTINGS.get(Lock1Endpoints.THEME_SETTINGS.size() - 1);
            assertEquals(name, themeId, told.get("themeID"));
            assertTrue(name, told.get("expireTime").startsWith("2031-06-07"));
            // Each editor is torn down before the next row opens one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void vipThemeAndMovingWidgetsNeedVipAndASignedOutUserIsSentToSignIn() throws Exception {
        // Signed in, but IsVipSy is not set yet, so this user is not VIP while the VIP page is
        // checked.
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        RxSPTool.putBoolean(context, "IsScreenSetGuide", true);
        RxSPTool.putBoolean(context, "isLogin", true);
        ActivityController<? extends Activity> controller = open(Edit04Activity.class, "1414", "true");
        Activity editor = controller.get();
        LockScreens.offersTheVipPageForApplyingAndMoving(editor, "Edit04Activity");

        // a VIP user moves the widgets over the chosen background
        RxSPTool.putBoolean(context, "IsVipSy", true);
        // With IsVipSy now true, the edit button starts the position editor and passes it the
        // first background, t1.png.
        editor.findViewById(R.id.ll_edit).performClick();
        Intent move = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditPos04Activity.class.getName(), move.getComponent().getClassName());
        assertTrue(move.getStringExtra("backUrls").endsWith("/files/t1.png"));
        controller.pause().stop().destroy();

        // A new editor is opened signed out, with the same VIP theme id.
        RxSPTool.putBoolean(context, "isLogin", false);
        controller = open(Edit04Activity.class, "1414", "true");
        editor = controller.get();
        editor.findViewById(R.id.tv_active).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // the sign-in route: the route table's login screen, or without the table the path asked for
        Intent signIn = shadowOf(editor).getNextStartedActivity();
        assertTrue(signIn != null ? signIn.getComponent().getClassName().equals(LoginActivity.class.getName())
                : ShadowLog.getLogsForTag("MyRouter").toString().contains("/activity/login"));
        // The editor closes itself and activeTheme stays empty, so the refused apply stored no
        // theme.
        assertTrue(editor.isFinishing());
        assertEquals("", RxSPTool.getString(context, "activeTheme"));
        controller.pause().stop().destroy();
    }
}
