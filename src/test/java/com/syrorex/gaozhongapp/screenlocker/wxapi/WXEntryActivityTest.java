/*
 * Plays WeChat's reply to a sign-in request through the real WeChat SDK into WXEntryActivity,
 * which exchanges the authorisation code with the shared StubServer. The first reply must create a
 * server-side user, store its id and signed-in state in RxSPTool preferences, and post a
 * LoginFinishEvent on RxBus. Replaying the same code must fail with a toast and add no user.
 */
package com.syrorex.gaozhongapp.screenlocker.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.activity.login.SignInTests;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.kw.rxbus.RxBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vondear.rxtool.RxSPTool;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.syrorex.gaozhongapp.screenlocker.activity.login.SignInTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent the WeChat app sends back after the user allowed sign-in, made by the real SDK. */
    private Intent authResponse(String code) {
        // errCode 0 is the SDK's success code, so the reply reads as an allowed sign-in.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_微信登录";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send starts the app's WeChat entry activity through the shadow application, and true
        // means the intent went out.
        assertTrue(MMessageActV2.send(app, args));
        // The started intent is returned without being launched, so the test can inspect it and
        // also build the activity from it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatAuthCodeIsExchangedAndSignsIn() throws Exception {
        StubServer server = StubServer.shared();
        List<LoginFinishEvent> events = new ArrayList<>();
        // Registers a LoginFinishEvent collector, which is unregistered once the event has
        // arrived.
        Disposable catching = SignInTests.catchLoginFinish(events);
        Intent intent = authResponse("auth-code-1");
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());

        final WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The code exchange completes asynchronously, so the test waits for both the activity
        // finishing and an event.
        waitFor(() -> activity.isFinishing() && !events.isEmpty());
        RxBus.getInstance().unregister(catching);

        // The id stored on sign-in must name a user that the stub server now holds.
        String id = RxSPTool.getString(app, "userIDSp");
        JsonObject user = server.users.get(id);
        assertNotNull(user);
        // The server-side user is linked to a WeChat id carrying the "wx-" prefix.
        assertTrue(user.get("WeChatuniqueID").getAsString().startsWith("wx-"));
        assertTrue(RxSPTool.getBoolean(app, "isLogin"));
        // A WeChat sign-in leaves the account marked as unbound.
        assertFalse(RxSPTool.getBoolean(app, "isBind"));
        assertEquals(id, events.get(0).getUid());

        // an authorisation code is good once: WeChat answers no open id, and the code says so
        int users = server.users.size();
        final WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, authResponse("auth-code-1")).setup().get();
        waitFor(again::isFinishing);
        // The second exchange yields the failure toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(users, server.users.size());
    }
}
