package com.syrorex.gaozhongapp.screenlocker.activity.login;

import android.os.Looper;

import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.kw.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the sign-in tests: waiting for a request to come back, catching LoginFinishEvents. */
public final class SignInTests {

    private SignInTests() {
    }

    /** Runs the main looper until the condition holds (requests answer on io threads), at most 5 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 5 s");
    }

    public static Disposable catchLoginFinish(final List<LoginFinishEvent> into) {
        return RxBus.getInstance().register(LoginFinishEvent.class, Schedulers.trampoline(),
                event -> into.add(event), error -> fail(String.valueOf(error)));
    }
}
