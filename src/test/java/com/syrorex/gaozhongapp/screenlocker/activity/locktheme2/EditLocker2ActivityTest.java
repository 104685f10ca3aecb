/*
 * Tests the editors of old themes 2, 3 and 4 under Robolectric and the stub server. Each pass
 * starts an editor from a catalogue item and stands in for its title and content pages by handing
 * their results back through receiveResult. It then applies, checks the posted settings and the
 * cached content, and builds the lock screen from the started intent to see the edited values. A
 * second test applies theme 2 with no network.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.EditConActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.EditRealConActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.ThemeContentBean;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme3.EditLocker3Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme3.Locker3Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme4.EditLocker4Activity;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.stubserver.Lock1Endpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.shown;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old themes' editors 2, 3 and 4: the background and preview show, the title, date and
 * content edited, apply opens the lock screen with them. (Its widget update goes to the widget
 * service by provider, which the host does not have; NewAppWidgetTest shows the widget.)
 */
@RunWith(RobolectricTestRunner.class)
public class EditLocker2ActivityTest {

    @Test
    public void eachShowsItsPreviewAndAppliesTheEditedThemeToItsLockScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String server = StubServer.shared().url();
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        // Each row holds the editor, the lock screen it starts, the theme id and the suffix of its
        // theme_content_configold cache key. Editor 4 shares theme 2's lock screen and cache key.
        Object[][] themes = {{EditLocker2Activity.class, Locker2Activity.class, "102", "2"},
                {EditLocker3Activity.class, Locker3Activity.class, "103", "3"}, {EditLocker4Activity.class, Locker2Activity.class, "104", "2"}};
        // A little over 30 days ahead, which the editor and the lock screen are expected to show
        // as 30 days. The same string is expected back unchanged as expireTime in the posted
        // settings.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30) + TimeUnit.HOURS.toMillis(2)));
        for (Object[] theme : themes) {
            String id = (String) theme[2];
            // The id is added to the title, so each pass's cached and posted title can be told
            // apart from the pass before it.
            String title = "期末考试" + id;
            // applied twice with no lock screen reported shown, an editor opens the setting guide
            // again once a day: it was seen today
            RxSPTool.putString(app, "NotifyDate", VeDate.getStringDateShort());
            // BackUrls holds the two background URLs as one comma-separated string.
            Intent intent = new Intent(app, (Class<?>) theme[0])
                    .putExtra("themeBean", new HomeThemeItem("", false, "倒计时", "false", "倒计时", "", id, "specialOld", "2027年高考", "2027-06-07"))
                    .putExtra("BackUrls", server + "/files/theme/" + id + "-1.png," + server + "/files/theme/" + id + "-2.png")
                    .putExtra("themeID", id);
            @SuppressWarnings("unchecked")
            Activity editor = Robolectric.buildActivity((Class<? extends Activity>) theme[0], intent).setup().get();
            // The apply button shows only after the editor has finished loading, so the edits wait
            // for it.
            waitFor(() -> editor.findViewById(R.id.tv_active_button).isShown());

            editor.findViewById(R.id.iv_edit_title_time).performClick();
            Intent titleEditor = nextStarted();
            assertEquals(EditConActivity.class.getName(), titleEditor.getComponent().getClassName());
            // 900 and 901 are passed as the result codes that the editor receives back with the
            // title, the date and the content page's data.
            shadowOf(editor).receiveResult(titleEditor, 900, new Intent().putExtra("countTitle", title)
                    .putExtra("countDownDate", date).putExtra("countDownType", "future"));
            editor.findViewById(R.id.iv_edit_content).performClick();
            Intent contentEditor = nextStarted();
            assertEquals(EditRealConActivity.class.getName(), contentEditor.getComponent().getClassName());
            shadowOf(editor).receiveResult(contentEditor, 901, new Intent().putExtra("countContent", "每天进步一点"));
            // In the editor the title only has to end with the edited text. The lock screen below
            // must show it exactly.
            assertTrue(shown(editor, R.id.tv_title).endsWith(title));
            assertEquals("30", shown(editor, R.id.tv_days));
            assertEquals("每天进步一点", shown(editor, R.id.tv_content));

            // The number of posts is noted before applying, so the post this apply adds is the
            // entry at that index.
            int settings = Lock1Endpoints.THEME_SETTINGS.size();
            editor.findViewById(R.id.tv_active_button).performClick();
            Intent lock = nextStarted();
            assertEquals(((Class<?>) theme[1]).getName(), lock.getComponent().getClassName());
            // Applying must leave exactly one notification posted, on each of the three passes.
            assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
            waitFor(() -> Lock1Endpoints.THEME_SETTINGS.size() > settings);
            Map<String, String> setting = Lock1Endpoints.THEME_SETTINGS.get(settings);
            assertEquals(id, setting.get("themeID"));
            assertEquals(title, setting.get("aims"));
            assertEquals(date, setting.get("expireTime"));

            // The content config is saved asynchronously. The wait ends once the cached title
            // equals this pass's title, so a value cached by an earlier pass does not count.
            waitFor(() -> RxCacheInstance.getInstance().getRxCache().load("theme_content_configold" + theme[3], ThemeContentBean.class)
                    .map(r -> title.equals(r.getData().getTitle())).onErrorReturnItem(false).blockingFirst());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) theme[1], lock).setup();
            Activity locker = controller.get();
            assertEquals(title, shown(locker, R.id.tv_title));
            assertEquals("30", shown(locker, R.id.tv_days));
            assertEquals("每天进步一点", shown(locker, R.id.tv_content));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void offlineTheEditorAppliesItsThemeWithTheBuiltInBackgrounds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The stub server is started, but its URL is not passed, so the editor has no background
        // URLs.
        StubServer.shared();
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        // Marking the notice as seen today keeps the setting guide from opening (see the comment
        // above) and taking the place of the lock screen.
        RxSPTool.putString(app, "NotifyDate", VeDate.getStringDateShort());
        // With no active network the editor shows the offline toast and uses its built-in
        // backgrounds, yet the apply button must still show at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, EditLocker2Activity.class)
                .putExtra("themeBean", new HomeThemeItem("", false, "倒计时", "false", "倒计时", "", "102", "specialOld", "2027年高考", "2027-06-07"))
                .putExtra("themeID", "102");
        Activity editor = Robolectric.buildActivity(EditLocker2Activity.class, intent).setup().get();
        assertEquals("联网失败,正在使用离线资源", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.findViewById(R.id.tv_active_button).isShown());

        editor.findViewById(R.id.tv_active_button).performClick();
        assertEquals(Locker2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
