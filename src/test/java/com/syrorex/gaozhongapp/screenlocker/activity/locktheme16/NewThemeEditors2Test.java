/*
 * Robolectric tests of the editors for themes 16, 20 and 21. In the first, a signed-in VIP user
 * opens each editor, sets a new target and date in the settings sheet, picks the second
 * background, opens the position editor and applies. The test then checks the stored preferences,
 * a posted notification, the report to the stub server and the lock screen built from the apply
 * intent. The second checks each editor's gate: the VIP page when signed in without VIP, sign-in
 * when signed out, and a free theme applied while signed out.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme16;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme20.Edit20Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme20.EditPos20Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme20.Locker20Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme21.Edit21Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme21.EditPos21Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme21.Locker21Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.login.LoginActivity;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.stubserver.Lock1Endpoints;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.daysTo;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.editorIntent;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.openEditor;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.setTargetInSheet;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.shown;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.text;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editors of the new themes 16, 20 and 21 (one code path, three copies). */
@RunWith(RobolectricTestRunner.class)
public class NewThemeEditors2Test {

    /**
     * Each row: editor, position editor, lock screen; the tests read the three by index 0, 1 and
     * 2.
     */
    private static final Class<?>[][] THEMES = {
            {Edit16Activity.class, EditPos16Activity.class, Locker16Activity.class},
            {Edit20Activity.class, EditPos20Activity.class, Locker20Activity.class},
            {Edit21Activity.class, EditPos21Activity.class, Locker21Activity.class}};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signedInVipUserEditsAndAppliesAVipThemeWhichIsStoredReportedAndShown() throws Exception {
        RxSPTool.putBoolean(context, "isLogin", true);
        RxSPTool.putBoolean(context, "IsVipSy", true);
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        int n = 0;
        for (Class<?>[] theme : THEMES) {
            String name = theme[0].getSimpleName();
            // Ids 1540, 1541 and 1542, one per row, from the post-increment of n.
            String themeId = "154" + n++;
            // The last argument is the VIP flag as a string; true marks a VIP theme.
            ActivityController<? extends AppCompatActivity> controller = openEditor(theme[0], themeId, "true");
            AppCompatActivity editor = controller.get();

            // the settings sheet: a new target and date, the word off
            setTargetInSheet(editor, "vip", R.id.sw_word);
            assertTrue(name, text(editor, R.id.tv_title).contains("期末考试"));
            assertEquals(name, View.INVISIBLE, editor.findViewById(R.id.rl_en_word).getVisibility());

            // the second background, then the position editor (VIP)
            ((VerticalViewPager) editor.findViewById(R.id.vvp_background)).setCurrentItem(1);
            // With page 1, the second background, selected, the position editor must receive
            // n2.png.
            editor.findViewById(R.id.ll_edit).performClick();
            Intent move = nextStarted(editor);
            assertEquals(name, theme[1].getName(), move.getComponent().getClassName());
            assertTrue(name, move.getStringExtra("backUrls").endsWith("/files/n2.png"));

            // applying: stored, the notification, the server told, the lock screen opened
            int reported = Lock1Endpoints.THEME_SETTINGS.size();
            // reported holds the count from before this click, so the wait further down passes
            // only on this editor's report.
            editor.findViewById(R.id.tv_active).performClick();
            Intent lock = nextStarted(editor);
            assertEquals(name, theme[2].getName(), lock.getComponent().getClassName());
            // The two characters after Edit: Edit16Activity gives specialNew16, and Edit20Activity
            // gives specialNew20.
            assertEquals(name, "specialNew" + name.substring(4, 6), RxSPTool.getString(context, "activeTheme"));
            assertEquals(name, themeId, RxSPTool.getString(context, "currentTheme"));
            assertTrue(name, RxSPTool.getString(context, Constance.THEME_NEW_TARGET).contains("期末考试"));
            // Exact equality: the sheet's date is stored as yyyy-MM-dd with nothing after it.
            assertEquals(name, "2031-01-20", RxSPTool.getString(context, Constance.THEME_NEW_DATE));
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // At least one notification has been posted by the time the apply click returns.
            assertTrue(name, shadowOf(notifications).size() > 0);
            waitFor(() -> Lock1Endpoints.THEME_SETTINGS.size() > reported);
            Map<String, String> form = Lock1Endpoints.THEME_SETTINGS.get(Lock1Endpoints.THEME_SETTINGS.size() - 1);
            assertEquals(name, themeId, form.get("themeID"));
            // The editor is torn down before its lock screen is started.
            controller.pause().stop().destroy();

            // the lock screen shows the new target and its days
            waitFor(() -> RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                    .map(r -> r.getData().getBackUrl().endsWith("/files/n2.png")).onErrorReturnItem(false).blockingFirst());
            // The wait just above holds the lock screen back until the cache for this id holds the
            // n2.png background, with load errors counted as not yet. The lock screen is built
            // from the intent the editor started.
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> locker = Robolectric.buildActivity((Class<? extends Activity>) theme[2], lock).setup();
            assertTrue(name, shown(locker.get(), R.id.tv_title).contains("期末考试"));
            // The expected days come from the shared helper applied to the sheet's date.
            long days = daysTo("2031-01-20");
            assertEquals(name, String.valueOf(days), shown(locker.get(), R.id.tv_days));
            locker.pause().stop().destroy();
        }
    }

    @Test
    public void vipThemesAreGatedBySignInAndVip() throws Exception {
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        for (Class<?>[] theme : THEMES) {
            String name = theme[0].getSimpleName();
            // Cleared per row so the empty check after the refused apply tests this row alone.
            RxSPTool.putString(context, "activeTheme", "");
            // signed in, not VIP: the VIP page is offered for the theme and for moving widgets
            RxSPTool.putBoolean(context, "isLogin", true);
            // IsVipSy is never set in this test, so this user is signed in but not VIP.
            ActivityController<? extends AppCompatActivity> controller = openEditor(theme[0], "1550", "true");
            AppCompatActivity editor = controller.get();
            LockScreens.offersTheVipPageForApplyingAndMoving(editor, name);
            controller.pause().stop().destroy();

            // signed out: asked to sign in, the editor closes
            RxSPTool.putBoolean(context, "isLogin", false);
            // A fresh editor for the same theme, now signed out, with another VIP id.
            controller = openEditor(theme[0], "1551", "true");
            editor = controller.get();
            editor.findViewById(R.id.tv_active).performClick();
            assertEquals(name, "请先登录", ShadowToast.getTextOfLatestToast());
            // The login screen itself must start here; a logged route alone would not pass.
            assertEquals(name, LoginActivity.class.getName(), nextStarted(editor).getComponent().getClassName());
            assertTrue(name, editor.isFinishing());
            assertEquals(name, "", RxSPTool.getString(context, "activeTheme"));
            controller.pause().stop().destroy();

            // a free theme is applied for a signed-out user, with the catalogue's date when the sheet was not opened
            RxSPTool.putString(context, Constance.THEME_NEW_DATE, "");
            // The date was just cleared, so the date checked below can only come from this apply.
            // themeVip false needs neither sign-in nor VIP, and isLogin is still false from the
            // step above.
            controller = openEditor(theme[0], "1552", "false");
            controller.get().findViewById(R.id.tv_active).performClick();
            assertEquals(name, theme[2].getName(), nextStarted(controller.get()).getComponent().getClassName());
            assertEquals(name, "2031-06-07", RxSPTool.getString(context, Constance.THEME_NEW_DATE));
            controller.pause().stop().destroy();
        }
    }
}
