/*
 * Robolectric tests of the old lock screens for themes 1, 2, 3 and 5. The first test caches a
 * content record per theme under a key built from its number and stores a cheer-up line. It then
 * starts each screen and checks the target, days, content, countdown to midnight, clock, date and
 * background. Each screen is unlocked with its own gesture, after a too-short attempt for themes 1
 * and 5. The second test starts each screen with nothing cached and checks the built-in defaults.
 * LOCKERS and THEMES are parallel arrays read by the same index.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme1;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.Locker2Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme3.Locker3Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme5.Locker5Activity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.zchu.rxcache.CacheTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.text;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old themes' lock screens 1, 2, 3 and 5: what their editors stored, and each one's gesture. */
@RunWith(RobolectricTestRunner.class)
public class OldThemeLockersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static final Class<?>[] LOCKERS = {Locker1Activity.class, Locker2Activity.class, Locker3Activity.class, Locker5Activity.class};
    private static final int[] THEMES = {1, 2, 3, 5};

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Class<?> locker) {
        // setup() drives the screen to resumed; the unchecked cast is needed because the arrays
        // hold Class<?>.
        return Robolectric.buildActivity((Class<? extends Activity>) locker).setup();
    }

    /** The countdown "HH小时mm分ss秒" in ms. */
    private static long countdown(String shown) {
        // The whole string must match, each field exactly two digits; for example, 01小时02分03秒
        // gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms, and any other shape fails the
        // assertion.
        Matcher m = Pattern.compile("(\\d\\d)小时(\\d\\d)分(\\d\\d)秒").matcher(shown);
        assertTrue(shown, m.matches());
        return TimeUnit.HOURS.toMillis(Integer.parseInt(m.group(1))) + TimeUnit.MINUTES.toMillis(Integer.parseInt(m.group(2)))
                + TimeUnit.SECONDS.toMillis(Integer.parseInt(m.group(3)));
    }

    /**
     * Milliseconds from now to the coming local midnight: tomorrow's date with its time cleared to
     * 00:00:00.000, minus the current time; at 22:30 that is 5,400,000 ms.
     */
    private static long toMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis() - System.currentTimeMillis();
    }

    private static void checkClockAndBackground(final Activity activity) throws Exception {
        // Only the HH:mm shape is checked, not the exact time, so a minute turning over during the
        // test does not fail it.
        assertTrue(text(activity, R.id.tv_time_title).matches("\\d\\d:\\d\\d"));
        // today's date (theme 2 writes it yyyy.MM.dd) and weekday
        String date = text(activity, R.id.tv_format_date);
        Date now = new Date();
        assertTrue(date, date.startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(now))
                || date.startsWith(new SimpleDateFormat("yyyy.MM.dd").format(now)));
        // The weekday name is formatted in the Chinese locale to match the screen's text.
        assertTrue(date, date.contains(new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(now)));
        // The background loads after setup returns, so the test polls until the image view has a
        // drawable.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.vvp_background)).getDrawable() != null);
    }

    /**
     * Sends down, move and up at x = 10, with the move 100 ms and the up 150 ms after the down. It
     * then idles the main looper so work the gesture posted runs before the caller checks
     * isFinishing.
     */
    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachShowsWhatItsEditorStoredAndOpensByItsOwnGesture() throws Exception {
        // Thirty days and two hours ahead; the extra hours keep the gap above 30 whole days while
        // the test runs, and the screens are expected to show 30.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30) + TimeUnit.HOURS.toMillis(2)));
        String back = StubServer.shared().url() + "/files/lock3_back.png";
        SharedPreferencesUtils.setParam(context, "ThemeContent", "今天的努力是明天的底气");
        for (int i = 0; i < LOCKERS.length; i++) {
            String name = LOCKERS[i].getSimpleName();
            // One record per theme, keyed by its number, all sharing the target, date and
            // background served by the stub.
            RxCacheInstance.getInstance().getRxCache().save("theme_content_configold" + THEMES[i],
                    new ThemeContentBean("期末考试", date, back, "0"), CacheTarget.MemoryAndDisk).blockingFirst();
            ActivityController<? extends Activity> controller = start(LOCKERS[i]);
            Activity activity = controller.get();
            assertEquals(name, "期末考试", text(activity, R.id.tv_title));
            assertEquals(name, "30", text(activity, R.id.tv_days));
            // theme 5 shows the first 7 characters, turned
            assertEquals(name, THEMES[i] == 5 ? "今天的努力是明" : "今天的努力是明天的底气", text(activity, R.id.tv_content));
            // Theme 5 is left out of the countdown check; the others must be within 5 seconds of
            // the real time to midnight, which allows for the time the test takes.
            if (THEMES[i] != 5) {
                // counts down to midnight
                assertTrue(name, Math.abs(countdown(text(activity, R.id.tv_times)) - toMidnight()) < 5000);
            }
            checkClockAndBackground(activity);
            assertFalse(name, activity.isFinishing());
            if (THEMES[i] == 1) {
                View bar = activity.findViewById(R.id.slideToggleView);
                LockScreens.drag(bar, bar.getWidth() / 4f, 0);
                assertFalse("a short slide does not open", activity.isFinishing());
                // The full slide starts half the bar's height in from its left edge, at half its
                // height, and ends at its full width.
                float start = bar.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, start, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth(), start, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, bar.getWidth(), start, 0));
            } else if (THEMES[i] == 2) {
                View unlock = activity.findViewById(R.id.tulv_UnlockView);
                LockScreens.drag(unlock, 0, -unlock.getResources().getDisplayMetrics().density * 200);
            } else if (THEMES[i] == 3) {
                // Theme 3 unlocks on a long press of the fingerprint icon.
                activity.findViewById(R.id.iv_finger_print).performLongClick();
            } else {
                View unlock = activity.findViewById(R.id.rl_unlock);
                // Two upward swipes: 50 px, from y 150 to 100, then 180 px, from 190 to 10; only
                // the longer one must open the screen.
                swipe(unlock, 150, 100);
                assertFalse("a short swipe does not open", activity.isFinishing());
                swipe(unlock, 190, 10);
            }
            assertTrue(name, activity.isFinishing());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withNothingStoredTheCodesDefaultsShow() throws Exception {
        // Whole days between now and 2020-06-07 00:00 local time, by long division of milliseconds
        // and then absolute value, so a past date still gives a positive count.
        long days = Math.abs((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-06-07 00:00:00").getTime()
                - System.currentTimeMillis()) / TimeUnit.DAYS.toMillis(1));
        for (Class<?> locker : LOCKERS) {
            ActivityController<? extends Activity> controller = start(locker);
            Activity activity = controller.get();
            assertEquals(locker.getSimpleName(), "2020年高考", text(activity, R.id.tv_title));
            assertEquals(locker.getSimpleName(), String.valueOf(days), text(activity, R.id.tv_days));
            assertEquals(locker.getSimpleName(), "内容", text(activity, R.id.tv_content));
            // no stored background: the theme's own picture
            checkClockAndBackground(activity);
            controller.pause().stop().destroy();
        }
    }
}
