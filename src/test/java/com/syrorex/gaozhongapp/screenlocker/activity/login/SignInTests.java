package com.syrorex.gaozhongapp.screenlocker.activity.login;

import android.content.Context;
import android.os.Looper;

import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.kw.rxbus.RxBus;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the sign-in tests: waiting for a request to come back, a signed-in user, catching LoginFinishEvents. */
public final class SignInTests {

    private SignInTests() {
    }

    /** Runs the main looper until the condition holds (requests answer on io threads), at most 30 s (long: a loaded machine answers slowly). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 30 s");
    }

    /** A user signed in on the server by phone, and on the device as sign-in leaves it; returns the id. */
    public static String signedIn(Context context, String phone) {
        StubServer.shared();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("deviceID", "test-device");
        String id = NewBaseApiService.getInstance(context).loginDetails(params).blockingFirst().getmData().get(0).getId();
        RxCacheInstance.getInstance().getRxCache().save("User_id", id, CacheTarget.MemoryAndDisk).blockingFirst();
        RxSPTool.putString(context, "userIDSp", id);
        RxSPTool.putBoolean(context, "isLogin", true);
        return id;
    }

    public static Disposable catchLoginFinish(final List<LoginFinishEvent> into) {
        return RxBus.getInstance().register(LoginFinishEvent.class, Schedulers.trampoline(),
                event -> into.add(event), error -> fail(String.valueOf(error)));
    }
}
