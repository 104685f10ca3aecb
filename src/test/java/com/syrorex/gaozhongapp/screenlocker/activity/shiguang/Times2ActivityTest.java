/*
 * Builds Times2Activity with nobody signed in and checks three of its taps. The activity text
 * shows a window offering two sign-in options. The home item starts MainActivity and finishes the
 * gate. The discovery item opens BrowserActivity with its portal address in param_url. The popup's
 * texts are gathered from every window root the platform's WindowManagerGlobal holds.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.content.Intent;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.BrowserActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Times login gate: signed out, its text offers the sign-in choices; its bottom bar leaves for home and discovery. */
@RunWith(RobolectricTestRunner.class)
public class Times2ActivityTest {

    @Test
    public void signedOutItOffersSignInAndItsBarOpensHomeAndDiscovery() throws Exception {
        // Starts the shared stub server before the screen is set up.
        StubServer.shared();
        Times2Activity gate = Robolectric.buildActivity(Times2Activity.class).setup().get();
        gate.findViewById(R.id.tv_active_times).performClick();
        // The sign-in choices are searched across all window roots, so the popup's texts count
        // even though it is not the activity's window.
        assertTrue(shownWindowTexts().containsAll(Arrays.asList("微信登录", "QQ登录")));

        gate.findViewById(R.id.ll_main_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // A fresh gate is built because the first one has finished.
        Times2Activity again = Robolectric.buildActivity(Times2Activity.class).setup().get();
        again.findViewById(R.id.ll_discovery).performClick();
        Intent browser = shadowOf(again).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://m.portal.example", browser.getStringExtra("param_url"));
    }

    /** The texts of the windows on the screen (the activities' and the popups'). */
    private static List<String> shownWindowTexts() throws Exception {
        // WindowManagerGlobal and its mViews list of window roots are not public API, so both are
        // reached by reflection.
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<String> all = new ArrayList<>();
        for (View root : ReflectionHelpers.<List<View>>getField(windows, "mViews")) {
            // StartTests.texts collects the texts under each root, and all roots' texts go into
            // one list.
            all.addAll(texts(root));
        }
        return all;
    }
}
