package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the mine tests: a signed-in user on the stand-in server, and waiting for replies. */
public final class MineTests {

    private MineTests() {
    }

    /** A user on the server, signed in on the phone as the sign-in screen leaves it. */
    public static JsonObject signIn(String id) {
        StubServer server = StubServer.shared();
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("phone", "138" + id);
        synchronized (server.users) {
            server.users.put(id, user);
        }
        Context context = RuntimeEnvironment.getApplication();
        RxSPTool.putBoolean(context, "isLogin", true);
        RxSPTool.putString(context, "userIDSp", id);
        RxCacheInstance.getInstance().getRxCache().save("User_id", id, CacheTarget.MemoryAndDisk).blockingFirst();
        return user;
    }

    /** A user's favourites of a kind ("1" posts, "2" wallpapers) on the server, oldest first. */
    public static java.util.Set<String> favourites(String userID, String kind) {
        TimesEndpoints times = TimesEndpoints.of(StubServer.shared());
        synchronized (times) {
            return times.collects.computeIfAbsent(kind, k -> new java.util.HashMap<>())
                    .computeIfAbsent(userID, k -> new java.util.LinkedHashSet<>());
        }
    }

    /**
     * Whether a screen asked the router for a path: it opened the route's screen, or (while the
     * route table is not in the build) the router logged that it has no route for the path.
     */
    public static boolean askedFor(android.app.Activity from, String path, Class<?> destination) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(destination.getName())) {
            return true;
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("no route matched: " + path)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a list out on a tall screen, so that its rows are bound (and load-more asked at the last). */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** A list's row, laid out afresh (a changed list has no rows until its next layout). */
    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on a list's row. */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's short drag up a list and let go (the list settles: its scroll listeners hear it idle). */
    public static void drag(RecyclerView list) {
        layout(list);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 2000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, 500, 1900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_MOVE, 500, 1800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, 500, 1800, 0));
    }

    /** Clicks the view under root that shows the text (a popup's button); false when none shows it. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
