package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the clock-in tests share: a signed-in user, the server's clock, waiting for replies. */
final class ClockinTests {

    private ClockinTests() {
    }

    static StubServer server() {
        return StubServer.shared();
    }

    /** Signs in a user the server knows; a VIP user's membership ends in a year. */
    static void signIn(String id, String name, boolean vip) {
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("phone", "1880000" + id);
        user.addProperty("userName", name);
        user.addProperty("avatar", "${server}/files/avatar-" + id + ".png");
        user.addProperty("finishTime", vip ? LocalDate.now().plusYears(1) + " 00:00:00" : "");
        synchronized (server().users) {
            server().users.put(id, user);
        }
        RxCacheInstance.getInstance().getRxCache().save("User_id", id, CacheTarget.MemoryAndDisk).blockingFirst();
        RxSPTool.putBoolean(MyApplication.getApplication(), "IsVipSy", vip);
    }

    /** Sets the server's clock (and so the network time) to today at the given time. */
    static void serverTime(int hour, int minute) {
        serverTime(0, hour, minute);
    }

    static void serverTime(int daysAgo, int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        server().clock = Clock.fixed(LocalDate.now().minusDays(daysAgo).atTime(hour, minute).atZone(zone).toInstant(), zone);
    }

    static void resetServerTime() {
        server().clock = Clock.systemDefaultZone();
    }

    /** Clocks the user in through the app's own call, as the clock-in screen does. */
    static void clockIn(String id) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userID", id);
        NewBaseApiService.getInstance(MyApplication.getApplication())
                .postInsertcheckInInfo(ApiUtils.getCallApiHeaders(MyApplication.getApplication(), params, "", id), params)
                .blockingFirst();
    }

    /** Runs the main looper until the condition holds (replies come from the stand-in server). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view of the dialog fragment shown under the tag. */
    static void tapInDialog(FragmentActivity activity, String tag, int id) throws Exception {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
