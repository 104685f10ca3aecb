/*
 * Robolectric tests of the lock screens for themes 04, 05, 06 and 9, fed through shared
 * preferences and the cache rather than intents. The first test stores one theme's target, date
 * and settings once. It then starts each lock screen in turn, waits for its asynchronous cheer-up
 * line and task count, checks the shown values and unlocks it by dragging. The second moves a
 * widget in position editor 04, waits until the position is cached, and checks that lock screen 04
 * lays the widget out at the same offset while an unmoved one keeps its place.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme04;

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
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme05.Locker05Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme06.Locker06Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme9.Locker9Activity;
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
import static org.junit.Assert.assertTrue;

/** The lock screens of the new themes 04, 05, 06 and 9 (one code path, four copies). */
@RunWith(RobolectricTestRunner.class)
public class NewThemeLockersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes what a lock screen reads for its theme: the id under currentTheme, the target, and
     * the date as yyyy-MM-dd in the default time zone; for example, now plus 30 days is stored as
     * that calendar day with no time.
     */
    private void storeTheme(String themeId, String target, long date) {
        RxSPTool.putString(context, "currentTheme", themeId);
        RxSPTool.putString(context, Constance.THEME_NEW_TARGET, target);
        RxSPTool.putString(context, Constance.THEME_NEW_DATE, new SimpleDateFormat("yyyy-MM-dd").format(new Date(date)));
    }

    @Test
    public void eachThemeShowsStoredTargetCheerUpAndCountHidesWhatSettingsHideAndUnlocksBySliding() throws Exception {
        // The shared helper's signed-in user is set before any lock screen starts.
        LockScreens.signedInUser("u1402", 1);
        // the settings hide the word
        RxCacheInstance.getInstance().getRxCache().save("theme_config1402",
                new ThemeConfig(true, true, true, false, false, "", ""), CacheTarget.MemoryAndDisk).blockingFirst();
        long target = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30);
        storeTheme("1402", "期中考试", target);
        // Computed from the same yyyy-MM-dd string that storeTheme wrote, not from the raw 30-day
        // offset, so the time of day drops out of the expected count.
        long days = daysTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date(target)));
        // Fetched once; every lock screen in the loop must show this same line.
        final String cheerUp = LockScreens.todaysCheerUp();

        Class<?>[] lockers = {Locker04Activity.class, Locker05Activity.class, Locker06Activity.class, Locker9Activity.class};
        for (Class<?> locker : lockers) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) locker).setup();
            final Activity activity = controller.get();
            // Both values arrive after setup returns; waiting for them keeps the assertions below
            // from reading empty views.
            waitFor(() -> text(activity, R.id.tv_content).equals(cheerUp) && text(activity, R.id.tv_mession_num).equals("1"));
            assertEquals(locker.getSimpleName(), "期中考试", text(activity, R.id.tv_title));
            assertEquals(locker.getSimpleName(), String.valueOf(days), text(activity, R.id.tv_days));
            // Exactly INVISIBLE is required; a word view that was GONE or still VISIBLE would
            // fail.
            assertEquals(locker.getSimpleName(), View.INVISIBLE, activity.findViewById(R.id.movable_new_word).getVisibility());
            assertEquals(locker.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.movable_target).getVisibility());
            View unlock = activity.findViewById(R.id.tulv_UnlockView);
            // Drags 200 dp upward, converted to pixels by the display density: at density 1.5 that
            // is 300 px.
            LockScreens.drag(unlock, 0, -unlock.getResources().getDisplayMetrics().density * 200);
            assertTrue(locker.getSimpleName(), activity.isFinishing());
            // Torn down before the next theme's screen starts.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void movedWidgetsAreSavedAndTheLockScreenPlacesThem() throws Exception {
        StubServer.shared();
        storeTheme("1403", "期中考试", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
        Intent intent = new Intent(context, EditPos04Activity.class);
        // A single stub-server background, passed in the backUrls extra the position editor reads.
        intent.putExtra("backUrls", StubServer.shared().url() + "/files/back1.png");
        ActivityController<EditPos04Activity> editor = Robolectric.buildActivity(EditPos04Activity.class, intent).setup();
        // the screen's own answers (cheer-up line, background) re-lay it out, which puts a dragged widget back: drag after them
        final String cheerUp = LockScreens.todaysCheerUp();
        waitFor(() -> text(editor.get(), R.id.tv_content).equals(cheerUp)
                && ((ImageView) editor.get().findViewById(R.id.vvp_background)).getDrawable() instanceof BitmapDrawable);
        View clock = editor.get().findViewById(R.id.movable_clock);
        View days = editor.get().findViewById(R.id.movable_days);
        // Positions before the drag; the assertions expect exactly 40 px right and 120 px down
        // from here.
        int left = clock.getLeft(), top = clock.getTop();
        LockScreens.drag(clock, 40, 120);
        assertEquals(left + 40, clock.getLeft());
        assertEquals(top + 120, clock.getTop());
        // The edit button closes the editor; the position it saves is awaited below.
        editor.get().findViewById(R.id.ll_edit).performClick();
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();
        // Any load error becomes false through onErrorReturnItem, so waitFor keeps polling until a
        // position is cached under 1403, the id storeTheme put in currentTheme, since the intent
        // carries no theme id.
        waitFor(() -> RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos1403", PositionBean.class)
                .map(r -> true).onErrorReturnItem(false).blockingFirst());

        ActivityController<Locker04Activity> locker = Robolectric.buildActivity(Locker04Activity.class).setup();
        // The lock screen applies the saved position as margins after setup; for example, a clock
        // first at top 300 must end with topMargin 420.
        LockScreens.waitFor(() -> ((ViewGroup.MarginLayoutParams) locker.get().findViewById(R.id.movable_clock)
                .getLayoutParams()).topMargin == top + 120);
        ViewGroup.MarginLayoutParams placed = (ViewGroup.MarginLayoutParams) locker.get().findViewById(R.id.movable_clock).getLayoutParams();
        assertEquals(left + 40, placed.leftMargin);
        // an unmoved widget keeps its place
        ViewGroup.MarginLayoutParams unmoved = (ViewGroup.MarginLayoutParams) locker.get().findViewById(R.id.movable_days).getLayoutParams();
        // The days widget was not dragged, so its margin must equal the top it had in the editor.
        assertEquals(days.getTop(), unmoved.topMargin);
        locker.pause().stop().destroy();
    }
}
