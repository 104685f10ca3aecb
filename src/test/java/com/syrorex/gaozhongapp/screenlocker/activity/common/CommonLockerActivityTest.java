/*
 * Tests CommonLockerActivity under Robolectric. Each test seeds app preferences, RxCache entries
 * keyed by a theme id, and the shared StubServer, then checks what the lock screen shows. The
 * first test seeds theme 1401's switches, its widget layout JSON and a saved clock position. It
 * checks the target, the day count, widget placement, the show report posted to Lock1Endpoints,
 * the word dialog against the server's own entry, and that sliding up finishes the activity. The
 * second test checks that a target date years in the past counts down to its next yearly date.
 * Preferences, cache and server persist across tests, so each test uses its own theme id.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.common;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.stubserver.Lock1Endpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.daysTo;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.text;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonLockerActivityTest {

    /**
     * Widget layout stored for the theme: all six parts on. movableNewWord has setWh true with
     * width 200, height 80 and margins 30/320 in dp, so the test compares against DpToPx
     * conversions. tvNewWords sets only font, colour and size, with zero geometry.
     */
    private static final String LAYOUT = "{\"hasTimeDate\":true,\"hasNewWord\":true,\"hasTargetTitle\":true,"
            + "\"hasTargetDayTime\":true,\"hasCheerup\":true,\"hasMession\":true,\"widgetConfigs\":["
            + "{\"widgetName\":\"movableNewWord\",\"setWh\":true,\"fonts\":\"DriodSansFallback.ttf\",\"textColor\":\"#FFFFFF\","
            + "\"textSize\":12,\"backUrl\":\"\",\"width\":200,\"high\":80,\"leftMargin\":30,\"topMargin\":320,\"rotationCor\":0},"
            + "{\"widgetName\":\"tvNewWords\",\"setWh\":false,\"fonts\":\"impact.ttf\",\"textColor\":\"#FF20B2AA\","
            + "\"textSize\":26,\"backUrl\":\"\",\"width\":0,\"high\":0,\"leftMargin\":0,\"topMargin\":0,\"rotationCor\":0}],"
            + "\"timeDateCanMove\":true,\"targetDateCanMove\":true,\"targetTitleCanMove\":true,\"cheerUpCanMove\":true,\"wordCanmove\":true}";

    @Test
    public void lockScreenShowsTargetWordAndCountLaidOutByThemeAndUnlocksBySliding() throws Exception {
        // User u14 knows words 1 to 3 and not word 4, so the mission count the screen loads is
        // expected to be "3".
        LockScreens.signedInUser("u14", 3);
        // Target 100 days ahead; only its yyyy-MM-dd day reaches the preference, so the time of
        // day is dropped.
        long target = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100);
        android.content.Context context = RuntimeEnvironment.getApplication();
        RxSPTool.putString(context, "currentTheme", "1401");
        RxSPTool.putString(context, Constance.THEME_NEW_TARGET, "期末考试");
        RxSPTool.putString(context, Constance.THEME_NEW_DATE, new SimpleDateFormat("yyyy-MM-dd").format(new Date(target)));
        // the settings hide the cheer-up line; a drag moved the clock
        RxCacheInstance.getInstance().getRxCache().save("theme_config1401",
                new ThemeConfig(false, true, true, true, false, "", ""), CacheTarget.MemoryAndDisk).blockingFirst();
        // The layout JSON is cached under its own key, separate from the on/off switches saved
        // just above.
        RxCacheInstance.getInstance().getRxCache().save("theme_config_json1401", LAYOUT, CacheTarget.MemoryAndDisk).blockingFirst();
        // The test expects the clock's left and top margins to be 25 and 140, the second and
        // fourth values here, as raw px with no dp conversion.
        RxCacheInstance.getInstance().getRxCache().save("theme_clock_pos1401",
                new PositionBean(300, 25, 200, 140), CacheTarget.MemoryAndDisk).blockingFirst();
        // Taken before the activity is built, so the later wait only passes on a report sent by
        // this showing.
        int reports = Lock1Endpoints.LOCK_REPORTS.size();

        ActivityController<CommonLockerActivity> controller = Robolectric.buildActivity(CommonLockerActivity.class).setup();
        final CommonLockerActivity activity = controller.get();
        // The word and the count arrive from the server asynchronously, so the main looper is
        // idled until both are present.
        waitFor(() -> !text(activity, R.id.tv_new_words).isEmpty() && text(activity, R.id.tv_mession_num).equals("3"));

        assertEquals("期末考试", text(activity, R.id.tv_title));
        // daysTo truncates whole days from now to that day's midnight. At 15:00, the target's
        // midnight is 99 days 9 hours away, which gives 99, not 100.
        long days = daysTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date(target)));
        assertEquals(String.valueOf(days), text(activity, R.id.tv_days));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(activity, R.id.tv_format_date));
        assertFalse(text(activity, R.id.tv_time_title).isEmpty());
        // The saved switches hide the cheer-up line, which must leave mable_layout INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mable_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.movable_new_word).getVisibility());
        // the theme's layout places the word, the saved drag the clock
        ViewGroup.MarginLayoutParams word = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.movable_new_word).getLayoutParams();
        // Horizontal values go through dip2pxW and vertical ones through dip2pxH; the int cast
        // truncates, so the activity must round the same way.
        assertEquals((int) DpToPx.dip2pxW(30), word.leftMargin);
        assertEquals((int) DpToPx.dip2pxH(320), word.topMargin);
        assertEquals((int) DpToPx.dip2pxW(200), word.width);
        ViewGroup.MarginLayoutParams clock = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.movable_clock).getLayoutParams();
        // The saved drag position overrides the layout for the clock and is used as px unchanged.
        assertEquals(25, clock.leftMargin);
        assertEquals(140, clock.topMargin);

        // the lock screen reports that it showed
        waitFor(() -> Lock1Endpoints.LOCK_REPORTS.size() > reports);
        // The newest report is the last one in the list; status "1" marks a showing.
        Map<String, String> report = Lock1Endpoints.LOCK_REPORTS.get(Lock1Endpoints.LOCK_REPORTS.size() - 1);
        assertEquals("1", report.get("status"));

        // tapping the word shows its entry from the server
        final String shown = text(activity, R.id.tv_new_words);
        activity.findViewById(R.id.rl_en_word).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fetches the same word entry straight from the server, URL-encoding the shown word, and
        // takes the first element of wordList.
        JsonObject entry = LockScreens.get("GetData/GetwordInfo?wordID=" + java.net.URLEncoder.encode(shown, "UTF-8")).getAsJsonObject("Data")
                .getAsJsonArray("wordList").get(0).getAsJsonObject();
        List<String> dialogTexts = LockScreens.texts(dialog.getWindow().getDecorView());
        assertTrue(dialogTexts.toString(), dialogTexts.contains(shown));
        // The expected definition is the first element of worddefinitionstr when that array is
        // non-empty; otherwise it is the plain worddefinition string.
        String definition = entry.getAsJsonArray("worddefinitionstr").size() > 0
                ? entry.getAsJsonArray("worddefinitionstr").get(0).getAsString() : entry.get("worddefinition").getAsString();
        // Matching against the joined list also passes when the definition sits inside a longer
        // text view.
        assertTrue(dialogTexts.toString(), dialogTexts.toString().contains(definition));
        dialog.dismiss();

        View unlock = activity.findViewById(R.id.tulv_UnlockView);
        // A negative dy drags upward: 200 dp converted to px with the screen density.
        LockScreens.drag(unlock, 0, -unlock.getResources().getDisplayMetrics().density * 200);
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so this screen does not keep reacting during later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aTargetYearsPastCountsDownToItsNextDateFromTheNextShowing() throws Exception {
        // Touches the shared StubServer before any activity is built, without seeding a user.
        StubServer.shared();
        android.content.Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // 3 × 365 + 10 = 1105 days back, a little over three years.
        String past = day.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3 * 365 + 10)));
        RxSPTool.putString(context, "currentTheme", "1407");
        RxSPTool.putString(context, Constance.THEME_NEW_TARGET, "期末考试");
        RxSPTool.putString(context, Constance.THEME_NEW_DATE, past);
        String next = past;
        // Rolls the year forward from the year after the past date, keeping its "-MM-dd" tail,
        // until the date lies after now. For example, a past date in May three years ago tries
        // each following May until the first one still ahead.
        for (int year = Integer.parseInt(past.substring(0, 4)) + 1; day.parse(next).getTime() <= System.currentTimeMillis(); year++) {
            next = year + past.substring(4);
        }

        // A first showing runs its whole lifecycle and is discarded; only the second showing is
        // checked for the rolled-forward date.
        Robolectric.buildActivity(CommonLockerActivity.class).setup().pause().stop().destroy();
        ActivityController<CommonLockerActivity> controller = Robolectric.buildActivity(CommonLockerActivity.class).setup();
        assertEquals("期末考试", text(controller.get(), R.id.tv_title));
        // The count must match the rolled date, not the stored past one.
        assertEquals(String.valueOf(daysTo(next)), text(controller.get(), R.id.tv_days));
        controller.pause().stop().destroy();
    }
}
