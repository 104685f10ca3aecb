/*
 * Tests the editors of the generic themes 18 and 19, which share one code path, against a VIP and
 * a non-VIP user. A VIP pass changes the target and date in the settings sheet, changes the
 * background and opens the position editor. Applying then writes the theme to preferences and to
 * RxCache and starts the matching lock screen, which is then built from the very intent the editor
 * started. Each pass tears its controllers down before the next one. The flags set at the start of
 * each test are set before any editor opens, because the editors read them on creation.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme18;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme19.Edit19Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme19.EditPos19Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme19.Locker19Activity;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

/** The editors of the generic themes 18 and 19 (one code path, two copies). */
@RunWith(RobolectricTestRunner.class)
public class GenericThemeEditorsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void vipUserEditsMovesAndAppliesAVipThemeWhichTheLockScreenShows() throws Exception {
        // The VIP flag and finishSetting are set before any editor opens, so the VIP actions are
        // available from the first screen.
        RxSPTool.putBoolean(context, "IsVipSy", true);
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        // Each row holds the editor, the position editor, the lock screen and the value that
        // activeTheme must hold after applying.
        Object[][] themes = {{Edit18Activity.class, EditPos18Activity.class, Locker18Activity.class, "specialNew18"},
                {Edit19Activity.class, EditPos19Activity.class, Locker19Activity.class, "specialNew19"}};
        int n = 0;
        for (Object[] theme : themes) {
            String name = ((Class<?>) theme[0]).getSimpleName();
            // This gives 1520 and then 1521, so each theme's config is cached under its own
            // theme_config key.
            String themeId = "152" + n++;
            // The third argument "true" opens the theme as the kind that the non-VIP test below is
            // refused.
            ActivityController<? extends AppCompatActivity> controller = openEditor((Class<?>) theme[0], themeId, "true");
            AppCompatActivity editor = controller.get();
            // The counter reads as current background over total: two backgrounds, and the first
            // is shown.
            assertEquals(name, "1/2", text(editor, R.id.tv_back_num));

            // the settings sheet: a new target and date, the word off
            setTargetInSheet(editor, "vip", R.id.sw_word);
            assertEquals(name, "期末考试", text(editor, R.id.tv_title));
            assertEquals(name, View.INVISIBLE, editor.findViewById(R.id.rl_en_word).getVisibility());

            // the second background, then the position editor (VIP)
            ((VerticalViewPager) editor.findViewById(R.id.vvp_background)).setCurrentItem(1);
            assertEquals(name, "2/2", text(editor, R.id.tv_back_num));
            editor.findViewById(R.id.ll_edit).performClick();
            Intent move = nextStarted(editor);
            assertEquals(name, ((Class<?>) theme[1]).getName(), move.getComponent().getClassName());
            assertTrue(name, move.getStringExtra("backUrls").endsWith("/files/n2.png"));

            // applying makes it the lock screen
            editor.findViewById(R.id.tv_active).performClick();
            // Applying starts the theme's own lock screen. The preference entries below are then
            // expected to hold the sheet's target and date, not the catalogue's.
            Intent lock = nextStarted(editor);
            assertEquals(name, ((Class<?>) theme[2]).getName(), lock.getComponent().getClassName());
            assertEquals(name, theme[3], RxSPTool.getString(context, "activeTheme"));
            assertEquals(name, themeId, RxSPTool.getString(context, "currentTheme"));
            assertEquals(name, "期末考试", RxSPTool.getString(context, Constance.THEME_NEW_TARGET));
            assertEquals(name, "2031-01-20", RxSPTool.getString(context, Constance.THEME_NEW_DATE));
            final String key = "theme_config" + themeId;
            // The config with the chosen background is written to the cache asynchronously. The
            // wait keeps polling until the cached backUrl ends in n2.png; a failed load counts as
            // not yet.
            waitFor(() -> RxCacheInstance.getInstance().getRxCache().load(key, ThemeConfig.class)
                    .map(r -> r.getData().getBackUrl().endsWith("/files/n2.png")).onErrorReturnItem(false).blockingFirst());
            controller.pause().stop().destroy();

            // The lock screen is built from the intent the editor started, so it receives exactly
            // the extras that applying sent.
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> locker = Robolectric.buildActivity(
                    (Class<? extends Activity>) theme[2], lock).setup();
            Activity screen = locker.get();
            assertEquals(name, "期末考试", shown(screen, R.id.tv_title));
            long days = daysTo("2031-01-20");
            assertEquals(name, String.valueOf(days), shown(screen, R.id.tv_days));
            // The switch turned off in the sheet ends with the new-word widget hidden. That
            // happens only after the lock screen has loaded its settings, hence the wait.
            waitFor(() -> screen.findViewById(R.id.movable_new_word).getVisibility() == View.INVISIBLE);
            locker.pause().stop().destroy();
        }
    }

    @Test
    public void vipUserMovesWidgetsBeforeTheSheetAndTheLockScreenShowsTheCataloguesTarget() throws Exception {
        RxSPTool.putBoolean(context, "IsVipSy", true);
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        Class<?>[][] themes = {{Edit18Activity.class, EditPos18Activity.class, Locker18Activity.class},
                {Edit19Activity.class, EditPos19Activity.class, Locker19Activity.class}};
        // 2031-06-07 is the catalogue's date. Because the sheet is never opened in this test, the
        // lock screen's count must be worked out from it.
        String days = String.valueOf(daysTo("2031-06-07"));
        for (Class<?>[] theme : themes) {
            String name = theme[0].getSimpleName();
            ActivityController<? extends AppCompatActivity> controller = openEditor(theme[0], "1560", "true");
            AppCompatActivity editor = controller.get();
            // 调整位置 without the settings sheet, then 完成 on the position editor
            editor.findViewById(R.id.ll_edit).performClick();
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> mover = Robolectric.buildActivity(
                    (Class<? extends Activity>) theme[1], nextStarted(editor)).setup();
            mover.get().findViewById(R.id.ll_edit).performClick();
            assertTrue(name, mover.get().isFinishing());
            mover.pause().stop().destroy();

            editor.findViewById(R.id.tv_active).performClick();
            Intent lock = nextStarted(editor);
            controller.pause().stop().destroy();
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> locker = Robolectric.buildActivity((Class<? extends Activity>) theme[2], lock).setup();
            // The lock screen fills tv_days after setup, so the test waits for the expected count
            // before asserting the title and the days.
            waitFor(() -> text(locker.get(), R.id.tv_days).equals(days));
            assertEquals(name, "2031高考", shown(locker.get(), R.id.tv_title));
            assertEquals(name, days, shown(locker.get(), R.id.tv_days));
            locker.pause().stop().destroy();
        }
    }

    @Test
    public void nonVipUserIsOfferedTheVipPageInsteadOfAVipThemeOrMovingWidgetsButAppliesAFreeTheme() throws Exception {
        // IsVipSy is not set in this test, so the editors treat the user as non-VIP.
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        Class<?>[][] themes = {{Edit18Activity.class, Locker18Activity.class}, {Edit19Activity.class, Locker19Activity.class}};
        for (Class<?>[] theme : themes) {
            String name = theme[0].getSimpleName();
            // activeTheme is reset on each pass, so a value from the previous theme cannot satisfy
            // or disturb this pass.
            RxSPTool.putString(context, "activeTheme", "");
            ActivityController<? extends AppCompatActivity> controller = openEditor(theme[0], "1530", "true");
            AppCompatActivity editor = controller.get();
            // The helper checks that both applying and moving widgets lead the non-VIP user to the
            // VIP page for the theme opened as "true".
            LockScreens.offersTheVipPageForApplyingAndMoving(editor, name);
            controller.pause().stop().destroy();

            // The theme opened with "false" can be applied without VIP, and its lock screen starts
            // directly.
            ActivityController<? extends AppCompatActivity> free = openEditor(theme[0], "1531", "false");
            free.get().findViewById(R.id.tv_active).performClick();
            assertEquals(name, theme[1].getName(), nextStarted(free.get()).getComponent().getClassName());
            // the sheet was not opened: the catalogue's date
            assertEquals(name, "2031-06-07", RxSPTool.getString(context, Constance.THEME_NEW_DATE));
            free.pause().stop().destroy();
        }
    }
}
