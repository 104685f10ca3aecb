/*
 * Covers the VIP screens: the guide that opens the charge screen, the product list and payment on
 * the charge screen, the server time offset used when signing payments, and how the guide shows
 * membership from the user's finishTime. Orders land in MineEndpoints.ORDERS, user fields live in
 * the server's JSON, and the IsVipSy preference is read back as the screens leave it. With no
 * WeChat on the test device, payment ends at a message and the order stays unpaid.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.PayApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist.Data;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist.RespPayList;
import com.syrorex.gaozhongapp.screenlocker.stubserver.MineEndpoints;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void productsListedAndPayingEndsUnpaidWithoutWeChat() {
        JsonObject user = MineTests.signIn("1001");
        final VipGuideActivity guide = Robolectric.buildActivity(VipGuideActivity.class).setup().get();
        MineTests.waitFor(() -> true);
        guide.findViewById(R.id.bt_active_vip).performClick();
        // The charge screen starts only after the guide's request returns, so the test waits for a
        // started activity before reading it.
        MineTests.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent charge = shadowOf(guide).getNextStartedActivity();
        assertEquals(VipChargeActivity.class.getName(), charge.getComponent().getClassName());

        final VipChargeActivity activity = Robolectric.buildActivity(VipChargeActivity.class, charge).setup().get();
        RadioGroup products = activity.findViewById(R.id.rg_products);
        // There is one radio button per product the server lists, three in all, and the monthly
        // card comes first.
        assertEquals(3, products.getChildCount());
        assertTrue(((TextView) products.getChildAt(0)).getText().toString().startsWith("VIP月卡"));

        activity.findViewById(R.id.bt_pay).performClick();
        MineTests.waitFor(() -> "无法打开微信支付".equals(ShadowToast.getTextOfLatestToast()));
        // ORDERS is shared, so its last entry is the order from this payment: user 1001, product
        // 101, and not paid.
        JsonObject order = MineEndpoints.ORDERS.get(MineEndpoints.ORDERS.size() - 1);
        assertEquals("1001", order.get("userID").getAsString());
        assertEquals("101", order.get("productID").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        // Because finishTime was never set, a fresh guide hides the finish line and IsVipSy stays
        // false.
        assertFalse(user.has("finishTime"));

        ActivityController<VipGuideActivity> again = Robolectric.buildActivity(VipGuideActivity.class).setup();
        MineTests.waitFor(() -> true);
        assertEquals(View.GONE, again.get().findViewById(R.id.tv_finish_line).getVisibility());
        assertFalse(RxSPTool.getBoolean(context, "IsVipSy"));
    }

    @Test
    public void serverTimeOfTheProductListShiftsThePaySignature() {
        // The product list is built locally and passed as the PayList extra, with a server
        // timestamp one hour (3600000 ms) ahead of the nowTime extra.
        RespPayList list = new RespPayList();
        list.setRequestMsg("OK");
        Data data = new Data();
        long now = System.currentTimeMillis();
        data.setTimestamp(String.valueOf(now + 3600000));
        data.setProductInfo(new ArrayList<>());
        list.setData(data);
        Intent intent = new Intent(context, VipChargeActivity.class).putExtra("PayList", list).putExtra("nowTime", now);
        Robolectric.buildActivity(VipChargeActivity.class, intent).setup();

        // The screen stores the difference of 3600000 as TimeFix, and PayApiUtils adds it to the
        // local clock, so the Timestamp header must fall within 5000 ms of now plus one hour.
        assertEquals(3600000, RxSPTool.getLong(context, "TimeFix"));
        long stamp = (Long) PayApiUtils.getCallApiHeaders(context, new LinkedHashMap<String, Object>(), "GetData/GetProductInfo").get("Timestamp");
        assertTrue(Math.abs(stamp - (System.currentTimeMillis() + 3600000)) < 5000);
    }

    @Test
    public void vipUserSeesTheDateAndExpiredOrSignedOutUsersDoNot() {
        JsonObject user = MineTests.signIn("1002");
        user.addProperty("finishTime", "2099-06-30T12:00:00");
        final VipGuideActivity guide = Robolectric.buildActivity(VipGuideActivity.class).setup().get();
        final TextView line = guide.findViewById(R.id.tv_finish_line);
        MineTests.waitFor(() -> line.getVisibility() == View.VISIBLE);
        assertEquals("有效期至:2099-06-30", line.getText().toString());
        assertTrue(RxSPTool.getBoolean(context, "IsVipSy"));

        // The same server-side user gets a past finishTime, and opening a new guide must then
        // clear IsVipSy.
        user.addProperty("finishTime", "2001-01-01T00:00:00");
        Robolectric.buildActivity(VipGuideActivity.class).setup();
        MineTests.waitFor(() -> !RxSPTool.getBoolean(context, "IsVipSy"));

        // Once signed out, the guide shows the sign-in message and finishes during setup, so
        // nothing needs to be waited for.
        RxSPTool.putBoolean(context, "isLogin", false);
        Activity signedOut = Robolectric.buildActivity(VipGuideActivity.class).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(signedOut.isFinishing());
    }
}
