/*
 * Tests the lock screens and position editors of themes 16 and 18 to 21 under Robolectric. Each
 * test writes the theme id, target title and target date to preferences through storeTheme, and
 * writes any settings or positions into RxCache under keys that end in that theme id. It then
 * starts each screen through start and waits for its asynchronous updates before asserting. Each
 * controller is torn down before the next theme's screen starts, so only one screen is ever live
 * and nothing from one pass leaks into the next.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme16;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme18.EditPos18Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme18.Locker18Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme19.EditPos19Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme19.Locker19Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme20.EditPos20Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme20.Locker20Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme21.EditPos21Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme21.Locker21Activity;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.daysTo;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.text;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lock screens and position editors of the new themes 16, 18, 19, 20 and 21. */
@RunWith(RobolectricTestRunner.class)
public class NewThemeLockers2Test {

    /**
     * The application context under Robolectric; both the stored preferences and the editor intent
     * use it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The lock screens read these three preference entries. The date is stored only to the day
     * (yyyy-MM-dd), so the time part of date is dropped; a target 45 days from now becomes just a
     * calendar date.
     */
    private void storeTheme(String themeId, String target, long date) {
        RxSPTool.putString(context, "currentTheme", themeId);
        RxSPTool.putString(context, Constance.THEME_NEW_TARGET, target);
        RxSPTool.putString(context, Constance.THEME_NEW_DATE, new SimpleDateFormat("yyyy-MM-dd").format(new Date(date)));
    }

    /**
     * The cast is unchecked because the themes are held in arrays of Class<?>. setup() runs
     * create, start, resume and the other first lifecycle steps, so the returned screen is already
     * laid out and visible.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Class<?> type, Intent intent) {
        return Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
    }

    @Test
    public void eachThemeShowsStoredTargetWordCheerUpAndCountHidesWhatSettingsHideAndUnlocksBySliding() throws Exception {
        // The 2 given here is the count that tv_mession_num must show for every theme below.
        LockScreens.signedInUser("u1501", 2);
        // the settings hide the cheer-up line
        RxCacheInstance.getInstance().getRxCache().save("theme_config1501",
                new ThemeConfig(false, true, true, true, false, "", ""), CacheTarget.MemoryAndDisk).blockingFirst();
        // 45 days ahead of now. The expected count is worked out from the same day-only string
        // that storeTheme writes, so it matches whatever rounding daysTo and the screen both apply
        // to that date.
        long target = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(45);
        storeTheme("1501", "期中考试", target);
        long days = daysTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date(target)));
        // Read once before the loop, because every locker must show the same line.
        final String cheerUp = LockScreens.todaysCheerUp();

        Class<?>[] lockers = {Locker16Activity.class, Locker18Activity.class, Locker19Activity.class,
                Locker20Activity.class, Locker21Activity.class};
        for (Class<?> locker : lockers) {
            String name = locker.getSimpleName();
            ActivityController<? extends Activity> controller = start(locker, null);
            final Activity activity = controller.get();
            // The cheer-up line, the count and the new word arrive after setup, so the checks
            // below only run once all three are present.
            waitFor(() -> text(activity, R.id.tv_content).equals(cheerUp) && text(activity, R.id.tv_mession_num).equals("2")
                    && !text(activity, R.id.tv_new_words).isEmpty());
            assertEquals(name, "期中考试", text(activity, R.id.tv_title));
            assertEquals(name, String.valueOf(days), text(activity, R.id.tv_days));
            assertEquals(name, new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(activity, R.id.tv_format_date));
            assertFalse(name, text(activity, R.id.tv_time_title).isEmpty());
            // mable_layout is expected hidden and the new-word widget shown, which matches the
            // stored ThemeConfig for 1501.
            assertEquals(name, View.INVISIBLE, activity.findViewById(R.id.mable_layout).getVisibility());
            assertEquals(name, View.VISIBLE, activity.findViewById(R.id.movable_new_word).getVisibility());
            View unlock = activity.findViewById(R.id.tulv_UnlockView);
            // A negative y drags upward. The distance is 200 dp turned into pixels with the screen
            // density, so the drag is long enough on any density to count as an unlock.
            LockScreens.drag(unlock, 0, -unlock.getResources().getDisplayMetrics().density * 200);
            assertTrue(name, activity.isFinishing());
            // Tearing down here stops one locker's views and subscriptions from lasting into the
            // next theme's pass.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void movedWidgetsAreSavedAndEachThemesLockScreenPlacesThem() throws Exception {
        Class<?>[][] themes = {{EditPos16Activity.class, Locker16Activity.class}, {EditPos18Activity.class, Locker18Activity.class},
                {EditPos19Activity.class, Locker19Activity.class}, {EditPos20Activity.class, Locker20Activity.class},
                {EditPos21Activity.class, Locker21Activity.class}};
        final String cheerUp = LockScreens.todaysCheerUp();
        int n = 0;
        for (Class<?>[] theme : themes) {
            String name = theme[0].getSimpleName();
            // The post-increment gives 1510, 1511 and so on up to 1514. Each theme gets its own
            // id, so one editor's saved clock position under theme_clock_pos plus id is never read
            // by another theme's lock screen.
            final String themeId = "15" + (10 + n++);
            storeTheme(themeId, "期中考试", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
            Intent intent = new Intent(context, theme[0]);
            // The editor loads its background from the stub server. The wait below needs that
            // image to have arrived as a BitmapDrawable.
            intent.putExtra("backUrls", StubServer.shared().url() + "/files/back1.png");
            ActivityController<? extends Activity> editor = start(theme[0], intent);
            final Activity editing = editor.get();
            // the screen's own answers (cheer-up line, background) re-lay it out, which puts a dragged widget back: drag after them
            waitFor(() -> text(editing, R.id.tv_content).equals(cheerUp)
                    && ((ImageView) editing.findViewById(R.id.vvp_background)).getDrawable() instanceof BitmapDrawable);
            View clock = editing.findViewById(R.id.movable_clock);
            // The position is recorded after the wait. A relayout after the drag would move the
            // clock back, and the +30 and +90 checks would then fail.
            int left = clock.getLeft(), top = clock.getTop();
            LockScreens.drag(clock, 30, 90);
            assertEquals(name, left + 30, clock.getLeft());
            assertEquals(name, top + 90, clock.getTop());
            // ll_edit saves and closes the editor. The save reaches the cache asynchronously, so
            // the load is retried until a PositionBean can be read.
            editor.get().findViewById(R.id.ll_edit).performClick();
            assertTrue(name, editor.get().isFinishing());
            editor.pause().stop().destroy();
            waitFor(() -> RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                    .map(r -> true).onErrorReturnItem(false).blockingFirst());

            ActivityController<? extends Activity> locker = start(theme[1], null);
            final View placed = locker.get().findViewById(R.id.movable_clock);
            // The lock screen places the clock through layout margins. It must arrive at the
            // editor's original left and top moved by 30 and 90, so the two screens share one
            // coordinate frame.
            waitFor(() -> ((ViewGroup.MarginLayoutParams) placed.getLayoutParams()).topMargin == top + 90);
            assertEquals(name, left + 30, ((ViewGroup.MarginLayoutParams) placed.getLayoutParams()).leftMargin);
            locker.pause().stop().destroy();
        }
    }
}
