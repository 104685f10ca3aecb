package com.syrorex.gaozhongapp.rememberwords;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in state as the login stores it, and waiting for the stand-in server's answers. */
public final class WordsTestSupport {

    private static final AtomicInteger NEXT_USER = new AtomicInteger(500);

    private WordsTestSupport() {
    }

    /** A new user on the stand-in server, signed in on the device; returns the user's id. */
    public static String signIn() {
        StubServer server = StubServer.shared();
        String id = String.valueOf(NEXT_USER.incrementAndGet());
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("phone", "");
        synchronized (server.users) {
            server.users.put(id, user);
        }
        Context context = RuntimeEnvironment.getApplication();
        RxCacheInstance.getInstance().getRxCache().save("User_id", id, CacheTarget.MemoryAndDisk).blockingFirst();
        RxSPTool.putString(context, "userIDSp", id);
        RxSPTool.putBoolean(context, "isLogin", true);
        return id;
    }

    /** The status the server holds for the user's word, or null. */
    public static String serverStatus(String userId, int wordId) {
        JsonObject user = StubServer.shared().users.get(userId);
        synchronized (user) {
            if (!user.has("words") || !user.getAsJsonObject("words").has(String.valueOf(wordId))) {
                return null;
            }
            return user.getAsJsonObject("words").get(String.valueOf(wordId)).getAsString();
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 30 s", last);
    }
}
