package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.zchu.rxcache.CacheTarget;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the study-lock tests share: the signed-in user, the phone's apps and usage access, waiting. */
final class StudyLockTesting {

    private StudyLockTesting() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The signed-in user, as sign-in leaves it in the cache. */
    static void signIn(String userID) {
        RxCacheInstance.getInstance().getRxCache().save("User_id", userID, CacheTarget.MemoryAndDisk).blockingFirst();
    }

    /** A session of the user that ended (status 1 finished, 2 abandoned), as the session screen posts it. */
    static void endSession(String userID, String learnID, String learnName, int minutes, int status) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("ID", learnID);
        map.put("status", String.valueOf(status));
        map.put("learnLength", String.valueOf(minutes));
        map.put("userID", userID);
        map.put("learnName", learnName);
        RespCommonMessage reply = NewBaseApiService.getInstance(app())
                .postUpdateLearnStaInfo(ApiUtils.getCallApiHeaders(app(), map, "", userID), map).blockingFirst();
        assertEquals("OK", reply.getRequestMsg());
    }

    /** A study mode of the user, added as the mode screen adds it (learntheway 0 up, 1 down). */
    static void addMode(String userID, String learnName, int minutes) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userID", userID);
        map.put("learnName", learnName);
        map.put("learntheway", "1");
        map.put("learnLength", String.valueOf(minutes));
        RespCommonMessage reply = NewBaseApiService.getInstance(app())
                .postInsertLearnInfo(ApiUtils.getCallApiHeaders(app(), map, "", userID), map).blockingFirst();
        assertEquals("OK", reply.getRequestMsg());
    }

    /** Another app comes to the front: the usage stats the phone reports. */
    static void bringToFront(String packageName) {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 5000).setLastTimeStamp(now)
                .setLastTimeUsed(now - 100).build());
    }

    /** The session screen as a study mode opens it. */
    static ActivityController<CountDownActivity> startSession(String id, String minutes, String name, int type) {
        Intent intent = new Intent(app(), CountDownActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("times", minutes);
        intent.putExtra("learnName", name);
        intent.putExtra("type", type);
        // the app's own start has started LockerService
        shadowOf(app()).clearStartedServices();
        return Robolectric.buildActivity(CountDownActivity.class, intent).setup();
    }

    /** The dialog fragment shown under this tag, once the pending show has run. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row of a list whose view id shows this text, or null. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView view = child.findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return child;
            }
        }
        return null;
    }

    /** The phone's part: the user grants (or not) usage access to the app. */
    static void usageAccess(boolean granted) {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** An app installed on the phone with an activity of the category (launcher or home). */
    static void installApp(String packageName, String label, String category) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(category);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Runs the main looper until the condition holds (replies come on other threads), or fails. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The screen asked MyRouter for path: without a route table it logs the miss, with one it starts the screen. */
    static void assertRoutedTo(String path, String screen) {
        Intent started = shadowOf(app()).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith(screen));
            return;
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyRouter")) {
            if (item.msg.endsWith(": " + path)) {
                return;
            }
        }
        fail("no navigation to " + path);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
