package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.robolectric.RuntimeEnvironment;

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

    /** Runs the main looper until the condition holds (the server's replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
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
}
