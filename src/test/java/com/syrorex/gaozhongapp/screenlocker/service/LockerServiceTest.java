/*
 * Follows LockerService from the application's start to the screen-off broadcasts it reacts to.
 * Each screen-off goes through screenOff, which idles the main looper and returns the next started
 * activity, or null. The lock screen that opens depends on the theme recorded as applied, whether
 * by the common editor's apply button or by an "activeTheme" preference value written directly.
 * Destroying the service ends the reaction, so the service controller must stay live until the
 * last check.
 */
package com.syrorex.gaozhongapp.screenlocker.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.CommonLockerActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.common.EditCommonActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.Locker1Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme9.Locker9Activity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen goes off; the activity that opens then, if any. */
    private Intent screenOff() {
        // The broadcast goes out on the application context, so any receiver the service
        // registered gets it once the looper idles.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffOpensTheLockScreenOfTheAppliedTheme() {
        // the app's start starts the service
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.class.getName(), started.getComponent().getClassName());
        // The service is built from that same started intent and given one start command; the
        // screen-off checks below depend on it having been created.
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class, started).create().startCommand(0, 1);
        // Before any theme is applied, screen-off starts nothing.
        assertNull(screenOff());

        // a "normal" theme applied in its editor
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        // The background image is served from the stub server, so the editor can load it.
        String files = StubServer.shared().url() + "/files/";
        Intent edit = new Intent(app, EditCommonActivity.class)
                .putExtra("targetName", "2031高考").putExtra("targetTime", "2031-06-07")
                .putExtra("themeVip", "false").putExtra("themeConfig", "{\"widgetConfigs\":[]}")
                .putExtra("BackUrls", files + "n1.png").putExtra("themeID", "1501");
        ActivityController<EditCommonActivity> editor = Robolectric.buildActivity(EditCommonActivity.class, edit).setup();
        // The activate button records this theme as the applied one.
        editor.get().findViewById(R.id.tv_active).performClick();
        // Whatever the editor started is discarded, so screenOff's next-activity read sees only
        // the lock screen.
        shadowOf(app).clearNextStartedActivities();
        // The editor is closed through its lifecycle, so it is not left running during the checks.
        editor.pause().stop().destroy();
        assertEquals(CommonLockerActivity.class.getName(), screenOff().getComponent().getClassName());

        // theme 9 as its editor applies it
        RxSPTool.putString(app, "activeTheme", "specialNew09");
        // Writing the preference directly switches the choice without going through another
        // editor.
        assertEquals(Locker9Activity.class.getName(), screenOff().getComponent().getClassName());

        // old theme 1 as its editor applies it
        RxSPTool.putString(app, "activeTheme", "specialOld1");
        assertEquals(Locker1Activity.class.getName(), screenOff().getComponent().getClassName());

        // stopped, it no longer listens
        service.destroy();
        // After destroy, the same broadcast no longer starts an activity.
        assertNull(screenOff());
    }
}
