/*
 * Tests EditCommonActivity opened with editorIntent's extras plus a theme layout JSON. The first
 * test edits the settings sheet, pages to the second background, moves the word in
 * CommonEditPosActivity and applies the theme. It then checks the saved preferences, the cached
 * ThemeConfig and the CommonLockerActivity that the apply step started. The second test applies
 * without opening the sheet and expects earlier cached switches and the preference target to carry
 * through. The third checks that a non-VIP user of a VIP theme is routed to VipGuideActivity. Each
 * test uses a separate theme id because preferences and cache persist within the app.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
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

import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.daysTo;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.editorIntent;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.setTargetInSheet;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.shown;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.text;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The catalogue's "normal" themes: EditCommonActivity, its position editor and lock screen. */
@RunWith(RobolectricTestRunner.class)
public class EditCommonActivityTest {

    /**
     * Same as the lock-screen test's layout but with the movableNewWord widget only. The position
     * editor must receive this exact string.
     */
    private static final String LAYOUT = "{\"hasTimeDate\":true,\"hasNewWord\":true,\"hasTargetTitle\":true,"
            + "\"hasTargetDayTime\":true,\"hasCheerup\":true,\"hasMession\":true,\"widgetConfigs\":["
            + "{\"widgetName\":\"movableNewWord\",\"setWh\":true,\"fonts\":\"DriodSansFallback.ttf\",\"textColor\":\"#FFFFFF\","
            + "\"textSize\":12,\"backUrl\":\"\",\"width\":200,\"high\":80,\"leftMargin\":30,\"topMargin\":320,\"rotationCor\":0}],"
            + "\"timeDateCanMove\":true,\"targetDateCanMove\":true,\"targetTitleCanMove\":true,\"cheerUpCanMove\":true,\"wordCanmove\":true}";

    /**
     * The application context, used by both RxSPTool and SharedPreferencesUtils calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The editor as the catalogue opens it. */
    private ActivityController<EditCommonActivity> openEditor(String themeId, String themeVip) {
        // setup() runs create, start and resume, so the returned editor is already showing.
        return Robolectric.buildActivity(EditCommonActivity.class,
                editorIntent(EditCommonActivity.class, themeId, themeVip).putExtra("themeConfig", LAYOUT)).setup();
    }

    @Test
    public void editedMovedAndAppliedThemeShowsOnTheCommonLockScreen() throws Exception {
        // The VIP flag is what lets theme 1404, marked themeVip "true", reach the position editor
        // and be applied. In the last test, without it, theme 1405 ends at the VIP page.
        RxSPTool.putBoolean(context, "IsVipSy", true);
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        ActivityController<EditCommonActivity> controller = openEditor("1404", "true");
        EditCommonActivity editor = controller.get();
        // The counter starts at the first of the two backgrounds given in BackUrls.
        assertEquals("1/2", text(editor, R.id.tv_back_num));
        // With nothing saved for 1404, the title comes from the targetName extra.
        assertEquals("2031高考", text(editor, R.id.tv_title));
        ViewGroup.MarginLayoutParams word = (ViewGroup.MarginLayoutParams) editor.findViewById(R.id.movable_new_word).getLayoutParams();
        assertEquals((int) DpToPx.dip2pxW(30), word.leftMargin);
        assertEquals((int) DpToPx.dip2pxH(320), word.topMargin);

        // the settings sheet: a new target and date, the cheer-up line off
        setTargetInSheet(editor, "theme", R.id.sw_cheer);
        // setTargetInSheet entered the new target and turned sw_cheer off; both must show in the
        // editor at once.
        assertEquals("期末考试", text(editor, R.id.tv_title));
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.movable_cheer).getVisibility());

        // the second background, then the position editor (VIP)
        ((VerticalViewPager) editor.findViewById(R.id.vvp_background)).setCurrentItem(1);
        // Paging the background pager to index 1 updates the counter.
        assertEquals("2/2", text(editor, R.id.tv_back_num));
        editor.findViewById(R.id.ll_edit).performClick();
        // nextStarted consumes the intent, so a second call would return the next one or null.
        Intent move = nextStarted(editor);
        assertEquals(CommonEditPosActivity.class.getName(), move.getComponent().getClassName());
        assertEquals(LAYOUT, move.getStringExtra("themeConfig"));
        // The position editor gets the current background in backUrls, which is n2 after paging.
        assertTrue(move.getStringExtra("backUrls").endsWith("/files/n2.png"));
        ActivityController<CommonEditPosActivity> mover = Robolectric.buildActivity(CommonEditPosActivity.class, move).setup();
        View moving = mover.get().findViewById(R.id.movable_new_word);
        // Positions before the drag; the lock screen later expects left + 20 and top + 60.
        int left = moving.getLeft(), top = moving.getTop();
        // Drags 20 px right and 60 px down from the view's centre.
        LockScreens.drag(moving, 20, 60);
        // ll_edit in the position editor saves the position and finishes it.
        mover.get().findViewById(R.id.ll_edit).performClick();
        assertTrue(mover.get().isFinishing());
        mover.pause().stop().destroy();
        // The save is asynchronous; a failed load maps to false until the entry exists.
        waitFor(() -> RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos1404", PositionBean.class)
                .map(r -> true).onErrorReturnItem(false).blockingFirst());

        // applying makes it the lock screen
        editor.findViewById(R.id.tv_active).performClick();
        // Applying the theme starts the common lock screen.
        Intent lock = nextStarted(editor);
        assertEquals(CommonLockerActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("normal", RxSPTool.getString(context, "activeTheme"));
        assertEquals("1404", RxSPTool.getString(context, "currentTheme"));
        assertEquals("期末考试", RxSPTool.getString(context, Constance.THEME_NEW_TARGET));
        // The date picked in the sheet (2031, 1, 20) is stored as yyyy-MM-dd.
        assertEquals("2031-01-20", RxSPTool.getString(context, Constance.THEME_NEW_DATE));
        // The cached config for 1404 must record the background chosen by paging.
        ThemeConfig saved = RxCacheInstance.getInstance().getRxCache().load("theme_config1404", ThemeConfig.class)
                .blockingFirst().getData();
        assertTrue(saved.getBackUrl().endsWith("/files/n2.png"));
        controller.pause().stop().destroy();

        // Built from the intent the editor started.
        ActivityController<CommonLockerActivity> locker = Robolectric.buildActivity(CommonLockerActivity.class, lock).setup();
        CommonLockerActivity screen = locker.get();
        // shown also asserts that the view is visible, not just holding the text.
        assertEquals("期末考试", shown(screen, R.id.tv_title));
        long days = daysTo("2031-01-20");
        assertEquals(String.valueOf(days), shown(screen, R.id.tv_days));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.mable_layout).getVisibility());
        // The saved position is applied asynchronously. It arrives as px margins equal to the
        // pre-drag position plus the drag.
        waitFor(() -> ((ViewGroup.MarginLayoutParams) screen.findViewById(R.id.movable_new_word).getLayoutParams()).topMargin == top + 60);
        ViewGroup.MarginLayoutParams placed = (ViewGroup.MarginLayoutParams) screen.findViewById(R.id.movable_new_word).getLayoutParams();
        assertEquals(left + 20, placed.leftMargin);
        // The width still comes from the layout's 200 dp, unchanged by the drag.
        assertEquals((int) DpToPx.dip2pxW(200), placed.width);
        locker.pause().stop().destroy();
    }

    @Test
    public void applyingWithoutTheSheetKeepsTheSavedSwitchesAndTheShownTarget() throws Exception {
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        // saved earlier for this theme: the cheer-up line off; the target set later in another sheet
        RxCacheInstance.getInstance().getRxCache().save("theme_config1406",
                new ThemeConfig(false, true, true, true, false, "2030年06月07日", "2030高考"), CacheTarget.MemoryAndDisk).blockingFirst();
        // Preferences hold a different target than the one in the cached config's strings; the
        // test expects the preference values to win.
        RxSPTool.putString(context, Constance.THEME_NEW_TARGET, "期末考试");
        RxSPTool.putString(context, Constance.THEME_NEW_DATE, "2031-01-20");
        // themeVip "false", so no VIP flag is needed to apply.
        ActivityController<EditCommonActivity> controller = openEditor("1406", "false");
        EditCommonActivity editor = controller.get();
        // Neither the intent's target nor the cached 2030 one is shown; the preference target is.
        assertEquals("期末考试", text(editor, R.id.tv_title));
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.movable_cheer).getVisibility());

        editor.findViewById(R.id.tv_active).performClick();
        Intent lock = nextStarted(editor);
        controller.pause().stop().destroy();
        ActivityController<CommonLockerActivity> locker = Robolectric.buildActivity(CommonLockerActivity.class, lock).setup();
        assertEquals("期末考试", shown(locker.get(), R.id.tv_title));
        assertEquals(String.valueOf(daysTo("2031-01-20")), shown(locker.get(), R.id.tv_days));
        assertEquals(View.INVISIBLE, locker.get().findViewById(R.id.mable_layout).getVisibility());
        locker.pause().stop().destroy();
    }

    @Test
    public void nonVipUserIsOfferedTheVipPageInsteadOfAVipThemeOrMovingWidgets() throws Exception {
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        // Theme 1405 is VIP and this test never sets IsVipSy.
        ActivityController<EditCommonActivity> controller = openEditor("1405", "true");
        EditCommonActivity editor = controller.get();
        // Clicks apply and then edit, confirms each prompt, and expects only VipGuideActivity
        // started each time, with activeTheme left empty.
        LockScreens.offersTheVipPageForApplyingAndMoving(editor, "EditCommonActivity");
        controller.pause().stop().destroy();
    }
}
