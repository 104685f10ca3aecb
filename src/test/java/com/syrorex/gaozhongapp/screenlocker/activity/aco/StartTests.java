package com.syrorex.gaozhongapp.screenlocker.activity.aco;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the start's tests: waiting with the app's clock running, started screens, texts. */
public final class StartTests {

    private StartTests() {
    }

    /** Runs the main looper, its clock moving on, until the condition holds (at most 5 s of real time). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 5 s");
    }

    /** The next screen the app starts, waiting for it. */
    public static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The styles as the server lists them, as the launch hands them on. */
    public static RespThemeTitle styles() {
        StubServer.shared();
        return NewBaseApiService.getInstance(RuntimeEnvironment.getApplication())
                .getstlyeList(new LinkedHashMap<String, Object>()).blockingFirst();
    }

    /** Scrolls the first consent screen's text to its end, as reading it does. */
    public static void readToEnd(Activity consent) {
        shadowOf(Looper.getMainLooper()).idle();
        View scroll = consent.findViewById(R.id.scroll_layout);
        scroll.scrollTo(0, ((ViewGroup) scroll).getChildAt(0).getMeasuredHeight() - scroll.getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** The shown texts under a view. */
    public static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
