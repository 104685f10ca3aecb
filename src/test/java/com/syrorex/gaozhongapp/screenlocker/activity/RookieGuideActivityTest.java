/*
 * A single Robolectric test walks the new-user guide: it waits for the phone's guide address to be
 * fetched, then clicks "go to settings" twice and back once. The first click must start the
 * setting guide with mode 0 and the stub server's image for this test phone. The second click,
 * made within the click interval, must start nothing, and back must finish the screen.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.content.Intent;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.MineTests;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RookieGuideActivityTest {

    @Test
    public void opensThePhonesSettingGuideOncePerClickIntervalAndGoesBack() {
        String server = StubServer.shared().url();
        // final so the waitFor lambda can capture it.
        final RookieGuideActivity guide = Robolectric.buildActivity(RookieGuideActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(guide);
        // the phone's guide is asked for at the start (no known system here: VIVO7)
        MineTests.waitFor(() -> ReflectionHelpers.getField(guide, "guideUrl") != null);

        guide.findViewById(R.id.bt_go_setting).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(SettingGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("param_mode", -1));
        assertEquals(server + "/files/guide-vivo7.png", intent.getStringExtra("guideUrl"));

        // a second click within 1.5 s opens nothing
        guide.findViewById(R.id.tv_guide_go_setting).performClick();
        // The second button sits inside the click interval, so nothing is started.
        assertNull(shadow.getNextStartedActivity());

        guide.findViewById(R.id.ll_back).performClick();
        assertTrue(guide.isFinishing());
    }
}
