/*
 * Robolectric tests for the app launch and its two privacy consent screens, with
 * LocalActivityManager shadowed because the tab host uses it. With neither consent flag stored,
 * the splash starts the first consent screen. Agreeing there after reading to the end leads to the
 * second screen, and agreeing again leads to the tab host with four styles. With both flags
 * stored, the splash goes straight to the tab host, and refusing the first consent leaves its flag
 * false so the next launch asks again.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.CooMainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.ShadowLocalActivityManager;
import com.syrorex.gaozhongapp.screenlocker.activity.priva.PrivacyFirstActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.priva.PrivacySecondActivity;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.readToEnd;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.texts;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch: privacy consent on the first run, then the tab host with the server's styles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SplashActivityTest {

    /**
     * Touches the shared stub server before any activity is built, so the splash's startup
     * requests have a server to reach.
     */
    @Before
    public void setUp() {
        StubServer.shared();
    }

    @Test
    public void firstRunAsksBothConsentsThenOpensTheTabHostWithTheStyles() throws Exception {
        // Neither consent flag is stored yet, so the splash starts the first consent screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent first = nextStarted();
        assertEquals(PrivacyFirstActivity.class.getName(), first.getComponent().getClassName());

        PrivacyFirstActivity consent = Robolectric.buildActivity(PrivacyFirstActivity.class, first).setup().get();
        // The agree button only goes on once the text has been read to its end (the last test
        // shows the refusal), so the test scrolls it through first.
        readToEnd(consent);
        consent.findViewById(R.id.tvAgree).performClick();
        Intent second = nextStarted();
        assertEquals(PrivacySecondActivity.class.getName(), second.getComponent().getClassName());

        Robolectric.buildActivity(PrivacySecondActivity.class, second).setup().get().findViewById(R.id.tvAgree).performClick();
        Intent main = nextStarted();
        assertEquals(CooMainActivity.class.getName(), main.getComponent().getClassName());
        // The styles fetched at launch reach the tab host as a "themeList" extra holding four
        // styles.
        assertEquals(4, ((RespThemeTitle) main.getSerializableExtra("themeList")).getData().size());

        CooMainActivity host = Robolectric.buildActivity(CooMainActivity.class, main).setup().get();
        // The home tab inside the host loads its catalogue asynchronously, so the test waits for
        // both the style names and some theme titles.
        waitFor(() -> texts(host.getWindow().getDecorView())
                .containsAll(Arrays.asList("推荐", "倒计时", "励志", "学习", "运动倒计时", "新版数字", "自定义主题")));
    }

    @Test
    public void aLaterRunGoesStraightToTheTabHost() throws Exception {
        // With both consent flags stored, neither consent screen is shown.
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "privacyFirstStatus", true);
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "privacySecondStatus", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = nextStarted();
        assertEquals(CooMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("倒计时", ((RespThemeTitle) main.getSerializableExtra("themeList")).getData().get(1).getStyleName());
    }

    @Test
    @Config(qualifiers = "w800dp-h2400dp")
    public void onATallScreenWhereTheTextFitsAgreeingNeedsNoScroll() throws Exception {
        PrivacyFirstActivity consent = Robolectric.buildActivity(PrivacyFirstActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        consent.findViewById(R.id.tvAgree).performClick();
        assertTrue(consent.isFinishing());
        assertEquals(PrivacySecondActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notAgreeingKeepsTheUserOnTheConsentScreen() throws Exception {
        PrivacyFirstActivity consent = Robolectric.buildActivity(PrivacyFirstActivity.class).setup().get();
        consent.findViewById(R.id.tvAgree).performClick();
        // On the default screen nothing has been scrolled, so agree is refused with this toast and
        // starts nothing.
        assertEquals("请您阅读完成页面全部内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(consent).getNextStartedActivity());
        consent.findViewById(R.id.tvNotAgree).performClick();
        assertTrue(consent.isFinishing());
        // Refusing closes the screen and leaves the first consent flag false.
        assertFalse((boolean) SPTools.INSTANCE.get(consent, "privacyFirstStatus", false));

        // A new launch asks for the first consent again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(PrivacyFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
