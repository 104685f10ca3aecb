package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItemQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.stubserver.TimesEndpoints;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Times tests: a signed-in user, waiting for the server, what a screen shows. */
public final class TimesTests {

    private TimesTests() {
    }

    public static TimesEndpoints times() {
        return TimesEndpoints.of(StubServer.shared());
    }

    /** A user on the server, signed in (with a bound phone) on the phone as sign-in leaves it. */
    public static void signIn(String id, String name) {
        StubServer server = StubServer.shared();
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("phone", "138" + id);
        user.addProperty("userName", name);
        user.addProperty("sex", 1);
        synchronized (server.users) {
            server.users.put(id, user);
        }
        Context context = RuntimeEnvironment.getApplication();
        RxSPTool.putBoolean(context, "isLogin", true);
        RxSPTool.putBoolean(context, "isBind", true);
        RxSPTool.putString(context, "myUserName", name);
        RxCacheInstance.getInstance().getRxCache().save("User_id", id, CacheTarget.MemoryAndDisk).blockingFirst();
    }

    /** What the condition reads of the Times state, read while the server's threads leave it alone. */
    public static <T> T onServer(Callable<T> read) {
        synchronized (times()) {
            try {
                return read.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (the server's replies arrive on it). The time
     * allowed is long: on a loaded machine a reply can take seconds; a condition that holds returns
     * at once.
     */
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

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown row of post postID in a post list, scrolled into view; null when it is not listed. */
    public static View row(RecyclerView list, long postID) {
        MultipleItemQuickAdapter adapter = (MultipleItemQuickAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            MultipleItem item = adapter.getData().get(i);
            if (item.getDatum() != null && item.getDatum().getPostID() == postID && item.getItemType() != 10) {
                return shown(list, i);
            }
        }
        return null;
    }

    /** The row at position of a list, scrolled into view; null when it is not laid out. */
    public static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // not laid out yet (the screen is behind another): lay the list out now
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /** A post of the user put straight on the server, as an earlier session left it. */
    public static TimesEndpoints.Post post(long postID, String userID, String text, boolean isPublic) {
        TimesEndpoints.Post post = new TimesEndpoints.Post();
        post.postID = postID;
        post.userID = Long.parseLong(userID);
        post.postDesc = text;
        post.isPublic = isPublic;
        post.postsorc = 1;
        post.postName = "";
        post.createTime = "2026-12-12T10:00:00";
        synchronized (times()) {
            times().posts.add(post);
        }
        return post;
    }

    /** The screens of the routes the Times screens ask for. */
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static final List<Intent> STARTED = new ArrayList<>();
    private static Context startedIn;

    static {
        ROUTES.put("/activity/times/item", "ItemDetailActivity");
        ROUTES.put("/activity/times/edit", "TimesEditActivity");
        ROUTES.put("/activity/personal/time", "PersonalTimeListActivity");
        ROUTES.put("/activity/login", "LoginActivity");
        ROUTES.put("/activity/login/bindphone", "BindPhoneActivity");
    }

    /**
     * Whether a screen asked the router for path: the route's screen was started, or, while the
     * route table is not in the build, the router logged that it found no route for it.
     */
    public static boolean routed(String path) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.endsWith("There's no route matched: " + path)) {
                return true;
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        if (startedIn != app) {
            startedIn = app;
            STARTED.clear();
        }
        for (Intent next; (next = shadowOf((Application) app).getNextStartedActivity()) != null; ) {
            STARTED.add(next);
        }
        for (Intent intent : STARTED) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("." + ROUTES.get(path))) {
                return true;
            }
        }
        return false;
    }
}
