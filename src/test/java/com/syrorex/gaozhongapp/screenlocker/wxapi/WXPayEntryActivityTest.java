/*
 * Sends WeChat's payment replies through the real SDK into WXPayEntryActivity while a signed-in
 * user has the VIP guide and charge pages open. A cancelled reply must only show a toast. A
 * successful reply must lead the guide page to show the VIP end date fetched from the StubServer
 * and the charge page to finish. The guide and charge controllers are kept live across both
 * replies so that the updates have pages to reach.
 */
package com.syrorex.gaozhongapp.screenlocker.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.MineTests;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipChargeActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent the WeChat app sends back after a payment, made by the real SDK. */
    private Intent payResponse(int errCode) {
        // prepayId is filled in so the bundle carries a complete payment reply.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Unlike the sign-in reply, this one names its target class explicitly, so the SDK starts
        // WXPayEntryActivity.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatsPayAnswerReachesTheVipPage() {
        // Signs in user "1801" and returns its server-side record, which the test edits later.
        JsonObject user = MineTests.signIn("1801");
        ActivityController<VipGuideActivity> guide = Robolectric.buildActivity(VipGuideActivity.class).setup();
        ActivityController<VipChargeActivity> charge = Robolectric.buildActivity(VipChargeActivity.class).setup();

        Intent cancelled = payResponse(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(WXPayEntryActivity.class.getName(), cancelled.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, cancelled).setup();
        // The cancel path is checked only through its toast text.
        MineTests.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        // paid: the server has the VIP end (here set by the test: nothing here takes money)
        user.addProperty("finishTime", "2099-01-31T00:00:00");
        Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(BaseResp.ErrCode.ERR_OK)).setup();
        final TextView line = guide.get().findViewById(R.id.tv_finish_line);
        // The page updates asynchronously, so the line is polled until it becomes visible.
        MineTests.waitFor(() -> line.getVisibility() == View.VISIBLE);
        // Only the date part of the server's finishTime is shown, after the label.
        assertEquals("有效期至:2099-01-31", line.getText().toString());
        // The charge page closes itself once the payment succeeds.
        assertTrue(charge.get().isFinishing());
        // Both controllers are destroyed so that the pages do not outlive the test.
        guide.destroy();
        charge.destroy();
    }
}
