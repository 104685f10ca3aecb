/*
 * Tests old theme 5's editor online and offline. Online, content edited on the design page is
 * shown in the editor. Applying then starts Locker5Activity and stores the content in preferences
 * and in the theme_content_configold5 cache entry with the background URL, and a newly built lock
 * screen shows that content. Offline, with no background URLs, applying still starts the lock
 * screen and sets activeTheme.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme5;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.DesignEditRealConActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.ThemeContentBean;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.NoSuchElementException;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Old theme 5's editor: its content is edited on the design page; applying opens theme 5's lock screen. */
@RunWith(RobolectricTestRunner.class)
public class EditLocker5ActivityTest {

    @Test
    public void contentEditedOnTheDesignPageIsSavedAndTheLockScreenOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String server = StubServer.shared().url();
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        // Only one background URL is passed, so the cached entry must carry that exact URL.
        Intent intent = new Intent(app, EditLocker5Activity.class)
                .putExtra("themeBean", new HomeThemeItem("", false, "设计倒计时", "false", "励志", "", "105", "specialOld5", "2027年高考", "2027-06-07"))
                .putExtra("BackUrls", server + "/files/theme/105-1.png")
                .putExtra("themeID", "105");
        EditLocker5Activity editor = Robolectric.buildActivity(EditLocker5Activity.class, intent).setup().get();
        // The apply button appears once loading is done, and edits before that point would be
        // racing it.
        waitFor(() -> editor.findViewById(R.id.tv_active_button).isShown());

        editor.findViewById(R.id.iv_edit_content).performClick();
        Intent design = nextStarted();
        assertEquals(DesignEditRealConActivity.class.getName(), design.getComponent().getClassName());
        // 901 is handed back as the result code, with the edited content in countContent.
        shadowOf(editor).receiveResult(design, 901, new Intent().putExtra("countContent", "坚持"));
        assertEquals("坚持", shown(editor, R.id.tv_content));
        editor.findViewById(R.id.tv_active_button).performClick();

        assertEquals(Locker5Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("specialOld5", RxSPTool.getString(app, "activeTheme"));
        // The content is stored in preferences at once when the apply button is clicked, while the
        // cache entry below is written asynchronously.
        assertEquals("坚持", SharedPreferencesUtils.getParam(app, "ThemeContent", ""));
        // A one-element array lets the lambda pass the loaded bean out, because captured locals
        // must be effectively final.
        ThemeContentBean[] cached = new ThemeContentBean[1];
        // MapFunc turns the cache result into its data. blockingFirst throws
        // NoSuchElementException when the load emits nothing, which here means the entry is not
        // written yet, so the wait tries again.
        waitFor(() -> {
            try {
                cached[0] = RxCacheInstance.getInstance().getRxCache().load("theme_content_configold5", ThemeContentBean.class)
                        .map(new CacheResult.MapFunc<ThemeContentBean>()).blockingFirst();
                return true;
            } catch (NoSuchElementException notYet) {
                return false;
            }
        });
        ThemeContentBean saved = cached[0];
        assertEquals(server + "/files/theme/105-1.png", saved.getUrl());
        // The lock screen is built with no intent, so the content it shows can only come from what
        // applying saved.
        assertEquals("坚持", shown(Robolectric.buildActivity(Locker5Activity.class).setup().get(), R.id.tv_content));
    }

    @Test
    public void offlineTheThemeIsAppliedWithTheBundledBackground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server runs, but no BackUrls extra is passed, and with the network removed the
        // editor must fall back to its bundled background.
        StubServer.shared();
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, EditLocker5Activity.class)
                .putExtra("themeBean", new HomeThemeItem("", false, "设计倒计时", "false", "励志", "", "105", "specialOld5", "2027年高考", "2027-06-07"))
                .putExtra("themeID", "105");
        EditLocker5Activity editor = Robolectric.buildActivity(EditLocker5Activity.class, intent).setup().get();
        waitFor(() -> editor.findViewById(R.id.tv_active_button).isShown());
        editor.findViewById(R.id.tv_active_button).performClick();

        assertEquals(Locker5Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("specialOld5", RxSPTool.getString(app, "activeTheme"));
    }
}
