/*
 * Robolectric tests for the home tab, each built by open with the styles() list as its "themeList"
 * extra. page selects a catalogue tab and waits until that tab's fragment shows the expected theme
 * names. tap clicks a row by its title and returns the intent it started. Together they check
 * which editor each theme opens, which extras it carries and how a failed fetch or a screen closed
 * mid-fetch is handled. The banner and the tool grid are tested on the same screen, the grid both
 * before and after sign-in.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.syrorex.gaozhongapp.rememberwords.ui.RememberWordActivity;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockInActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.clockin.VipClockInActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.common.EditCommonActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme04.Edit04Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.EditLocker2Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.login.LoginActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.login.SignInTests;
import com.syrorex.gaozhongapp.screenlocker.activity.studylock.StudyLockModeActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.wallpaper.WallPaperListActivity;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StartEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.vondear.rxtool.RxSPTool;
import com.yanzhenjie.permission.PermissionActivity;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.styles;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.texts;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the theme catalogue, opening a theme's editor, the banner and the tool grid. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The first start of the screen is the storage permission request; reading it here also takes
     * it off the started-activity queue, so later nextStarted calls see only what the test's own
     * clicks start.
     */
    private MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("themeList", styles());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the storage permission request (the OS's permission screen)
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return main;
    }

    /** The theme list of the catalogue's page, once loaded. */
    private static RecyclerView page(MainActivity main, int index, String... names) throws Exception {
        // The pager's current item is set first so the chosen page is the one that creates and
        // lays out its view.
        ViewPager pager = main.findViewById(R.id.id_uc_news_content);
        pager.setCurrentItem(index);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // Pages fill in asynchronously, so this polls until the fragment has a view and every
        // expected name appears in it; passing no names waits only for the view.
        waitFor(() -> fragment.getView() != null
                && texts(fragment.getView()).containsAll(Arrays.asList(names)));
        return fragment.getView().findViewById(R.id.test_recycler);
    }

    private static Intent tap(RecyclerView list, String name) throws Exception {
        // Only rows currently attached to the RecyclerView are searched, so a theme scrolled out
        // of view ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_theme_item_title)).getText().toString().equals(name)) {
                item.performClick();
                return nextStarted();
            }
        }
        throw new AssertionError("no theme " + name);
    }

    @Test
    public void theCatalogueShowsTheStylesTheRecommendedThemesAndEachStylesThemes() throws Exception {
        MainActivity main = open();
        // Five tab labels are expected, with "推荐" twice: a leading recommended tab and then four
        // style names.
        assertEquals(Arrays.asList("推荐", "推荐", "倒计时", "励志", "学习"), texts(main.findViewById(R.id.id_uc_news_tab)));
        page(main, 0, "运动倒计时", "星空倒计时", "新版数字", "自定义主题", "推荐精选");
        RecyclerView countdown = page(main, 2, "运动倒计时", "星空倒计时", "新版数字");
        // "唯美倒计时" belongs to a later style tab (see the shown array below), so its absence here
        // shows this page is filtered by style, holding three themes.
        assertFalse(texts(countdown).contains("唯美倒计时"));
        assertEquals(3, countdown.getAdapter().getItemCount());
    }

    @Test
    public void tappingAThemeFetchesItsBackgroundsAndOpensTheEditorOfItsKind() throws Exception {
        MainActivity main = open();
        RecyclerView list = page(main, 0, "星空倒计时", "新版数字", "自定义主题");
        String server = StubServer.shared().url();

        // An old-style theme opens EditLocker2Activity with theme ID 102, its three background
        // URLs joined by commas in one extra, and the theme item itself as a Serializable extra.
        Intent old = tap(list, "星空倒计时");
        assertEquals(EditLocker2Activity.class.getName(), old.getComponent().getClassName());
        assertEquals("102", old.getStringExtra("themeID"));
        assertEquals(server + "/files/theme/102-1.png," + server + "/files/theme/102-2.png," + server + "/files/theme/102-3.png",
                old.getStringExtra("BackUrls"));
        assertEquals("2027-06-07", ((HomeThemeItem) old.getSerializableExtra("themeBean")).getTargetTime());

        // A new-style theme instead gets its target name, target time and VIP flag as separate
        // string extras.
        Intent fresh = tap(list, "新版数字");
        assertEquals(Edit04Activity.class.getName(), fresh.getComponent().getClassName());
        assertEquals("2027年高考", fresh.getStringExtra("targetName"));
        assertEquals("2027-06-07", fresh.getStringExtra("targetTime"));
        assertEquals("false", fresh.getStringExtra("themeVip"));

        // The custom theme opens the common editor with its own ID 301 and target date.
        Intent normal = tap(list, "自定义主题");
        assertEquals(EditCommonActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals("2027-06-20", normal.getStringExtra("targetTime"));
        assertEquals("301", normal.getStringExtra("themeID"));
    }

    @Test
    public void eachStylesTabListsAThemeOfEveryKindAndEachOpensItsEditor() throws Exception {
        MainActivity main = open();
        List<String> opened = new ArrayList<>();
        Intent normal = null;
        String[] shown = {"推荐精选", "运动倒计时", "唯美倒计时", "简约倒计时"};
        // Style tabs are pages 1 to 4, and shown[style - 1] is one name expected on each, used
        // only to wait until the page has loaded.
        for (int style = 1; style <= 4; style++) {
            RecyclerView list = page(main, style, shown[style - 1]);
            // Every item must be attached as a child, otherwise tap could not reach each of them.
            assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_theme_item_title)).getText().toString();
                Intent editor = tap(list, name);
                // The regex drops everything up to the last dot, leaving the simple class name,
                // e.g. "...locktheme1.EditLocker1Activity" becomes "EditLocker1Activity".
                opened.add(name + " " + editor.getComponent().getClassName().replaceAll(".*\\.", ""));
                // Keeps the intent opened by the custom theme for use after the loop and leaves it
                // unchanged for other themes.
                normal = name.equals("自定义主题") ? editor : normal;
            }
        }
        // The list runs in tab order and then row order, 17 themes in all across the four style
        // tabs.
        assertEquals(Arrays.asList("推荐精选 EditLocker2Activity", "新版卡片 Edit05Activity", "新版日历 Edit06Activity",
                "新版时钟 Edit19Activity", "运动倒计时 EditLocker1Activity", "星空倒计时 EditLocker2Activity",
                "新版数字 Edit04Activity", "唯美倒计时 EditLocker3Activity", "设计倒计时 EditLocker5Activity",
                "罗盘倒计时 EditLocker6Activity", "新版格言 Edit16Activity", "新版星空 Edit20Activity",
                "简约倒计时 EditLocker4Activity", "自定义主题 EditCommonActivity", "高考日历 Edit9Activity",
                "新版目标 Edit18Activity", "新版极简 Edit21Activity"), opened);

        // the custom theme's editor lays its widgets out by the server's config and shows the preview
        EditCommonActivity common = Robolectric.buildActivity(EditCommonActivity.class, normal).setup().get();
        // "1/3" is the preview text the custom editor shows once it has applied the server's
        // layout config.
        assertTrue(texts(common.getWindow().getDecorView()).containsAll(Arrays.asList("中考", "1/3")));
    }

    @Test
    public void aFailedBackgroundFetchShowsTheToast() throws Exception {
        MainActivity main = open();
        RecyclerView list = page(main, 0, "运动倒计时");
        // Removing the first entry from the stub server's theme list makes the background fetch
        // for the first row fail.
        JsonElement theme = StartEndpoints.themes.remove(0);
        try {
            View item = list.getChildAt(0);
            item.performClick();
            // The failure is reported asynchronously, so the test polls the latest toast text.
            waitFor(() -> "获取主题配置失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StartEndpoints.themes.set(0, theme);
        }
    }

    @Test
    public void aThemeTappedJustBeforeLeavingTheScreenOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("themeList", styles());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Drains the permission request that open would otherwise assert on.
        shadowOf(screen.get()).getNextStartedActivity();
        RecyclerView list = page(screen.get(), 0, "运动倒计时");
        list.getChildAt(0).performClick();
        // The screen is destroyed right after the tap, before the background fetch for the theme
        // can answer.
        screen.pause().stop().destroy();
        // the theme's backgrounds arrive after the screen is gone; an error there crashes the app
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors that reach no subscriber go to the global handler; collecting them here turns
        // a would-be crash into a test failure, and the handler is reset in finally so later tests
        // keep the default.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Runs the main looper every 20 ms for two seconds, so any late reply from the fetch
            // is delivered while the test watches.
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        // A null here means the late reply started no editor after the screen was gone.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theBannerOpensItsPage() throws Exception {
        MainActivity main = open();
        Banner banner = main.findViewById(R.id.banner);
        // Banner pages are added only after the banner data loads, so the test waits for at least
        // one child.
        waitFor(() -> banner.getViewPager().getChildCount() > 0);
        banner.getViewPager().setCurrentItem(0);
        banner.getViewPager().getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(BannerGuideActivity.class.getName(), page.getComponent().getClassName());
        // The started guide page receives the banner's image address in "param_url".
        assertEquals(StubServer.shared().url() + "/files/banner/guide.png", page.getStringExtra("param_url"));
    }

    @Test
    public void theToolGridAsksForSignInThenOpensEachTool() throws Exception {
        MainActivity main = open();
        GridView grid = main.findViewById(R.id.gridview);
        // Before sign-in, the first tool cell opens the login screen instead of its tool.
        assertEquals(LoginActivity.class.getName(), click(grid, 0).getComponent().getClassName());

        SignInTests.signedIn(main, "13800000017");
        assertEquals(StudyLockModeActivity.class.getName(), click(grid, 0).getComponent().getClassName());
        assertEquals(ClockInActivity.class.getName(), click(grid, 1).getComponent().getClassName());
        assertEquals(RememberWordActivity.class.getName(), click(grid, 2).getComponent().getClassName());
        assertEquals(WallPaperListActivity.class.getName(), click(grid, 3).getComponent().getClassName());
        // With the "IsVipSy" flag set, the same clock-in cell opens the VIP variant.
        RxSPTool.putBoolean(main, "IsVipSy", true);
        assertEquals(VipClockInActivity.class.getName(), click(grid, 1).getComponent().getClassName());
    }

    /**
     * performItemClick returns true only when the grid has an item click listener, so the
     * assertion also checks that one is set; the started intent is then read through nextStarted.
     */
    private static Intent click(GridView grid, int position) throws Exception {
        assertTrue(grid.performItemClick(grid.getChildAt(position), position, position));
        return nextStarted();
    }
}
