package com.syrorex.gaozhongapp.screenlocker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.activity.aco.ShadowLocalActivityManager;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README "The start"): starts the stand-in server and the launcher activity,
 * SplashActivity, under Robolectric and prints each screen that opens in turn (activity class and
 * its visible texts). On the privacy consent screens it gives both consents (reads to the end,
 * agrees), as a user would, so the run ends on the tab host with the theme catalogue. Kept out of
 * the normal test run (its name matches no test pattern); run it with
 * {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class StartApp {

    private static final int SCREENS = 6;

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + StubServer.shared().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < SCREENS && next != null; i++) {
            if (next.getComponent() == null || !next.getComponent().getClassName().startsWith("com.syrorex.")) {
                System.out.println("-> outside the app: " + next);
                next = nextStarted(app, 2000);
                continue;
            }
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle(600);
            print(activity);
            consent(activity);
            next = nextStarted(app, 5000);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** On a consent screen: reads to the end of the text and taps agree. */
    private static void consent(Activity activity) {
        int agree = activity.getResources().getIdentifier("tvAgree", "id", activity.getPackageName());
        View button = activity.findViewById(agree);
        if (button == null) {
            return;
        }
        int scrollId = activity.getResources().getIdentifier("scroll_layout", "id", activity.getPackageName());
        NestedScrollView scroll = activity.findViewById(scrollId);
        if (scroll != null) {
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
            ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        }
        System.out.println("  (tap: " + ((TextView) button).getText() + ")");
        button.performClick();
    }

    /** The next activity the app starts, waiting (the main looper running) up to the given time. */
    private static Intent nextStarted(Application app, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            settle(100);
        }
        return null;
    }

    /** Runs the main looper for the given app time, letting requests on io threads come back. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the views shown (not those hidden, nor a pager's pages other than its current one). */
    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    collect(child, into);
                }
            }
        }
    }
}
