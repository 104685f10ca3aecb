/*
 * A Robolectric test for the setting guide that checks where its web view gets its page. With a
 * "guideUrl" extra the guide loads that address, and building it stores "finishSetting" as true.
 * Without the extra it fetches this phone's guide from the stub server and loads that, so the test
 * waits for the load.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.MineTests;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingGuideTest {

    /**
     * Every test here reads and writes preferences through the application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheGivenGuideOrThePhonesOwnAndRecordsItDone() {
        String server = StubServer.shared().url();
        // Checks that "finishSetting" is false at the start, so the later true can only come from
        // building the guide.
        assertFalse((Boolean) SharedPreferencesUtils.getParam(context, "finishSetting", false));
        Intent intent = new Intent(context, SettingGuideActivity.class)
                .putExtra("param_mode", 0).putExtra("clickTime", System.currentTimeMillis())
                .putExtra("guideUrl", server + "/files/guide-miui9.png");
        SettingGuideActivity given = Robolectric.buildActivity(SettingGuideActivity.class, intent).setup().get();
        // The given address is loaded as is, with no request needed.
        assertEquals(server + "/files/guide-miui9.png", shadowOf((WebView) given.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue((Boolean) SharedPreferencesUtils.getParam(context, "finishSetting", false));

        // the theme editors give no address: the guide of this phone (no known system: VIVO7)
        intent.removeExtra("guideUrl");
        // Reusing the same intent keeps the mode and click time, and changes only the missing
        // address.
        SettingGuideActivity fetched = Robolectric.buildActivity(SettingGuideActivity.class, intent).setup().get();
        final WebView web = fetched.findViewById(R.id.web_view);
        // The address comes from an asynchronous request, so the test polls until the web view has
        // loaded something.
        MineTests.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server + "/files/guide-vivo7.png", shadowOf(web).getLastLoadedUrl());
    }
}
