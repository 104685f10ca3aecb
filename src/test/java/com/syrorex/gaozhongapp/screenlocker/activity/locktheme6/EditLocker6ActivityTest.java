/*
 * Three Robolectric tests run the theme 6 editor against the shared stub server. The first test
 * covers the whole flow. The editor's page reaches the WebView and the background pager fills.
 * Choosing a pager item and clicking activate stores the chosen background url, a preview file and
 * the active theme, then starts Locker6Activity. That lock screen is built from the recorded
 * intent and dismissed by dragging its unlock view up. The second test checks that the PARAM_MODE
 * extra changes how the page reaches the WebView. The third test swaps the background-list route
 * for a failed reply and restores the normal reply in finally, because the server is shared by
 * every test.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme6;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Theme 6: the web editor over the theme's backgrounds, saving, and its lock screen. */
@RunWith(RobolectricTestRunner.class)
public class EditLocker6ActivityTest {

    /**
     * The application context is what both the activity and the preference helpers use, so values
     * written here are the ones the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void editorShowsItsPageOverTheBackgroundsAndSavingOpensTheLockScreenWithThePicture() throws Exception {
        // Starts the stub if needed and keeps its base url, which builds the expected saved
        // background url below.
        String server = StubServer.shared().url();
        // Written before the activity is built, because setup() runs create through resume at once
        // and any read of this flag happens inside that call.
        SharedPreferencesUtils.setParam(context, "finishSetting", true);
        Intent intent = new Intent(context, EditLocker6Activity.class).putExtra("themeID", "6");
        // setup() returns with the activity resumed, but server replies arrive on other threads,
        // which is why each later check goes through waitFor.
        ActivityController<EditLocker6Activity> controller = Robolectric.buildActivity(EditLocker6Activity.class, intent).setup();
        final EditLocker6Activity editor = controller.get();

        // the page, served by the web session, over the theme's three backgrounds
        final ShadowWebView web = shadowOf((WebView) editor.findViewById(R.id.webview));
        // The page comes as an html string loaded with an asset base url, so it is checked through
        // the last loadDataWithBaseURL call rather than a loaded url.
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("file:///android_asset/editer.html", web.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("id=\"title\" contenteditable=\"true\""));
        final VerticalViewPager backgrounds = editor.findViewById(R.id.vvp_background);
        // three backgrounds: the pager goes round
        assertEquals(Integer.MAX_VALUE, backgrounds.getAdapter().getCount());
        waitFor(() -> editor.findViewById(R.id.rl_need_offset).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, editor.findViewById(R.id.ll_loading).getVisibility());

        // The saved url expected below is the second background, which matches 4 mod 3 = 1 over
        // the three backgrounds.
        backgrounds.setCurrentItem(4);
        editor.findViewById(R.id.tv_active_button).performClick();
        assertTrue(editor.isFinishing());
        // The preview preference holds a file name relative to filesDir; passing it as the
        // assertion message prints the name if the file is missing.
        assertEquals(server + "/files/luopan_2.png", SharedPreferencesUtils.getParam(context, "theme6_url", ""));
        String preview = (String) SharedPreferencesUtils.getParam(context, "theme6_preview", "");
        assertTrue(preview, new File(context.getFilesDir(), preview).isFile());
        assertEquals("specialOld6", RxSPTool.getString(context, "activeTheme"));

        // The intent popped here is the one the editor started, and it is replayed unchanged so
        // its extras reach the lock screen.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Locker6Activity.class.getName(), next.getComponent().getClassName());
        // The editor is torn down before the lock screen is built, so its lifecycle is closed as
        // it would be once it finished.
        controller.pause().stop().destroy();
        ActivityController<Locker6Activity> locker = Robolectric.buildActivity(Locker6Activity.class, next).setup();
        final ImageView picture = locker.get().findViewById(R.id.iv_preview);
        // The picture is set after setup returns, so the test waits for a drawable rather than
        // checking at once.
        waitFor(() -> picture.getDrawable() != null);
        View unlock = locker.get().findViewById(R.id.tulv_UnlockView);
        // Drags 200 dp upward, converted to pixels by the screen density; a negative y moves up.
        LockScreens.drag(unlock, 0, -unlock.getResources().getDisplayMetrics().density * 200);
        assertTrue(locker.get().isFinishing());
        locker.pause().stop().destroy();
    }

    @Test
    public void mode2ServesTheOfflinePackageAndMode0LoadsThePageItself() throws Exception {
        // Called only so that the stub is running; this test needs no url from it.
        StubServer.shared();
        Intent intent = new Intent(context, EditLocker6Activity.class).putExtra("themeID", "6")
                .putExtra(EditLocker6Activity.PARAM_MODE, 2);
        ActivityController<EditLocker6Activity> offline = Robolectric.buildActivity(EditLocker6Activity.class, intent).setup();
        final ShadowWebView web = shadowOf((WebView) offline.get().findViewById(R.id.webview));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        // In mode 2 the loaded html is the offline package's, recognised by its title element.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<title>倒数日（离线包）</title>"));
        offline.pause().stop().destroy();

        // putExtra replaces the earlier mode, so the same intent now asks for mode 0.
        intent.putExtra(EditLocker6Activity.PARAM_MODE, 0);
        ActivityController<EditLocker6Activity> direct = Robolectric.buildActivity(EditLocker6Activity.class, intent).setup();
        final ShadowWebView page = shadowOf((WebView) direct.get().findViewById(R.id.webview));
        // In mode 0 the asset page is loaded by url, so the check uses the last loaded url and not
        // loaded data.
        waitFor(() -> page.getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/editer.html", page.getLastLoadedUrl());
        direct.pause().stop().destroy();
    }

    @Test
    public void aBackgroundListNotMarkedSucceedStillOpensTheEditor() throws Exception {
        final StubServer server = StubServer.shared();
        // Replaces the GET handler for this path with a reply marked failed and carrying no data.
        server.on("timer", "GET", "get/theme/luopan", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("start", "failed");
            reply.addProperty("message", "");
            return reply;
        });
        try {
            Intent intent = new Intent(context, EditLocker6Activity.class).putExtra("themeID", "6");
            ActivityController<EditLocker6Activity> controller = Robolectric.buildActivity(EditLocker6Activity.class, intent).setup();
            final EditLocker6Activity editor = controller.get();
            // Even with the failed list, the editor must still show its content and hide the
            // loading view.
            waitFor(() -> editor.findViewById(R.id.rl_need_offset).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, editor.findViewById(R.id.ll_loading).getVisibility());
            controller.pause().stop().destroy();
        } finally {
            // Puts back the normal reply, which serves the urls of the first lock3_themes seed;
            // without this, later tests on the shared server would get the failed list.
            server.on("timer", "GET", "get/theme/luopan", call -> {
                JsonObject reply = new JsonObject();
                reply.addProperty("start", "succeed");
                reply.addProperty("message", "");
                reply.add("data", server.seed("lock3_themes").get(0).getAsJsonObject().getAsJsonArray("urls"));
                return reply;
            });
        }
    }
}
