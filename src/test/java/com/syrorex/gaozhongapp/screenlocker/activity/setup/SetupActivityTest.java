/*
 * Walks the two first-run screens with the stub server running. SetupActivity links to
 * RulesActivity in two modes, and on agree it writes isSetUp1 and moves to Setup2Activity.
 * Setup2Activity writes isSetUp2 and, once the theme titles arrive, opens CooMainActivity with
 * them. Each started intent is taken from the shadow and fed into the next Robolectric build, and
 * the two flags are read back through SPTools.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.setup;

import android.content.Intent;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.CooMainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.login.RulesActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.MineTests;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SPTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Test
    public void agreeingToTheRulesAndThePermissionsOpensTheHomeWithTheThemeStyles() {
        // Starting the shared stub first gives the theme-title request made after the second agree
        // something to answer it.
        StubServer.shared();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(setup);

        setup.findViewById(R.id.tv_rules).performClick();
        Intent rules = shadow.getNextStartedActivity();
        assertEquals(RulesActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("login", rules.getStringExtra("formRule"));
        // The privacy link opens the same RulesActivity, told apart only by formRule: login for
        // the rules link and self for this one.
        setup.findViewById(R.id.tv_plc).performClick();
        assertEquals("self", shadow.getNextStartedActivity().getStringExtra("formRule"));
        // Opening either link must not count as agreeing, and the flag reads false when it was
        // never written.
        assertFalse((Boolean) SPTools.INSTANCE.get(setup, "isSetUp1", false));

        setup.findViewById(R.id.tv_agree).performClick();
        assertTrue((Boolean) SPTools.INSTANCE.get(setup, "isSetUp1", false));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Setup2Activity.class.getName(), next.getComponent().getClassName());
        // Moving on also closes the first screen.
        assertTrue(setup.isFinishing());

        Setup2Activity permissions = Robolectric.buildActivity(Setup2Activity.class, next).setup().get();
        assertEquals("读取应用列表： 锁机学习-学霸模式，屏蔽打开其他应用", ((TextView) permissions.findViewById(R.id.tv_4)).getText().toString());
        permissions.findViewById(R.id.tv_agree).performClick();
        // The flag is read through the first screen's context and still sees the write made from
        // the second screen.
        assertTrue((Boolean) SPTools.INSTANCE.get(setup, "isSetUp2", false));
        // Home opens only after the asynchronous theme request, so the test polls until the screen
        // finishes instead of checking at once.
        MineTests.waitFor(() -> permissions.isFinishing());
        Intent home = shadowOf(permissions).getNextStartedActivity();
        assertEquals(CooMainActivity.class.getName(), home.getComponent().getClassName());
        // themeList carries the whole server response, and its OK request message shows it came
        // from the stub.
        assertEquals("OK", ((RespThemeTitle) home.getSerializableExtra("themeList")).getRequestMsg());
    }
}
