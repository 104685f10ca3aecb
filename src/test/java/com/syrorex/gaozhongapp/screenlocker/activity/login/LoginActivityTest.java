/*
 * Four Robolectric tests drive the login screen against the shared stub server. SMS login must
 * fill the device state. That means the isLogin, userIDSp and isBind preferences, the User_id
 * cache entry, a LoginFinishEvent on RxBus, and a login log on the server. The refusal paths must
 * store nothing. The two agreement links must open WebViewActivity with distinct pages. Back must
 * post one LoginAbortEvent, and WeChat login must leave without signing in. The start and view
 * helpers build a resumed activity and fetch its views.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginAbortEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginFinishEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.priva.WebViewActivity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.LoginEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.CountDownTextView;
import com.kw.rxbus.RxBus;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so its listeners are in place
     * when the test clicks.
     */
    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The return type is inferred from the caller's assignment or cast, so a wrong type fails with
     * ClassCastException at the call site.
     */
    private static <T extends View> T view(LoginActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void smsLoginSignsInStoresTheUserAndCloses() throws Exception {
        StubServer server = StubServer.shared();
        final String phone = "13912345678";
        List<LoginFinishEvent> events = new ArrayList<>();
        // Events land in the list on the posting thread, because the helper registers on the
        // trampoline scheduler; the registration is removed once the login has finished.
        Disposable catching = SignInTests.catchLoginFinish(events);
        final LoginActivity activity = start();
        CountDownTextView getCode = view(activity, R.id.tv_verify_code);
        assertFalse(getCode.isEnabled());
        ((EditText) view(activity, R.id.et_login_phone)).setText(phone);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
        // The countdown text shows 60 straight after the click, before any tick.
        assertEquals("60s重新获取", getCode.getText().toString());
        final LoginEndpoints sms = LoginEndpoints.of(server);
        waitFor(() -> sms.smsCodes.containsKey(phone));
        // The stub keeps every sent code per phone, which lets the test type the real code.
        String code = sms.smsCodes.get(phone);
        final EditText codeField = view(activity, R.id.et_login_pwd);
        ((CheckBox) view(activity, R.id.cb_read_law)).setChecked(true);

        // a wrong code is refused on the device; the code shows as right only once it matches
        waitFor(() -> {
            // Each pass first writes a different value, so the field goes from a wrong code back
            // to the code and the check runs again until the indicator shows.
            codeField.setText("x");
            codeField.setText(code);
            return view(activity, R.id.rl_anv).getVisibility() == View.VISIBLE;
        });
        // Picks a six-digit value certain to differ from the real code: 111111 when the code is
        // 000000, otherwise 000000.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        assertEquals(View.GONE, view(activity, R.id.rl_anv).getVisibility());
        view(activity, R.id.bt_login).performClick();
        // The wrong code is refused locally, so no request is made and the activity stays open.
        assertEquals("输入的验证码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        codeField.setText(code);
        view(activity, R.id.bt_login).performClick();
        // The test waits for both conditions, since the finish and the bus event need not come in
        // the same looper pass.
        waitFor(() -> activity.isFinishing() && !events.isEmpty());
        RxBus.getInstance().unregister(catching);

        JsonObject user = null;
        // Searches the stub's users for the phone; the loop keeps the last match, and if there is
        // none, user stays null and the next line throws.
        for (JsonObject u : server.users.values()) {
            if (phone.equals(u.get("phone").getAsString())) {
                user = u;
            }
        }
        String id = user.get("ID").getAsString();
        assertTrue(RxSPTool.getBoolean(context, "isLogin"));
        assertEquals(id, RxSPTool.getString(context, "userIDSp"));
        assertTrue(RxSPTool.getBoolean(context, "isBind"));
        // Reads the cached User_id synchronously, unwrapping the CacheResult to its data.
        assertEquals(id, RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>()).blockingFirst());
        assertEquals(id, events.get(0).getUid());
        assertEquals(phone, events.get(0).getPhone());
        waitFor(() -> {
            // The server appends login logs from its own threads, so the list is read under its
            // lock.
            synchronized (sms.loginLogs) {
                return sms.loginLogs.stream().anyMatch(log -> id.equals(log.get("userID")));
            }
        });
    }

    @Test
    public void invalidPhoneUncheckedRulesAndQqAreRefusedAndStoreNothing() {
        StubServer.shared();
        LoginActivity activity = start();
        ((EditText) view(activity, R.id.et_login_phone)).setText("1381234");
        assertFalse(view(activity, R.id.tv_verify_code).isEnabled());
        ((EditText) view(activity, R.id.et_login_pwd)).setText("123456");

        view(activity, R.id.bt_login).performClick();
        // The rules checkbox is checked before the phone, so with both wrong the rules toast comes
        // first.
        assertEquals("请阅读用户隐私政策并勾选", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(activity, R.id.cb_read_law)).setChecked(true);
        view(activity, R.id.bt_login).performClick();
        assertEquals("请核对输入的手机号", ShadowToast.getTextOfLatestToast());

        // QQ: the stand-in reports that QQ is not there
        view(activity, R.id.ll_login_qq).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(RxSPTool.getBoolean(context, "isLogin"));
        // Nothing was stored, so the preference reads as its empty default.
        assertEquals("", RxSPTool.getString(context, "userIDSp"));
    }

    @Test
    public void ruleLinksOpenTheAgreementPages() {
        LoginActivity activity = start();
        view(activity, R.id.tv_rules).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        // Only the url's leading part is fixed; the rest after the query mark is not checked.
        assertTrue(rules.getStringExtra("url").startsWith("http://pages.example/user/greement_t.html?"));
        assertEquals("高考倒计时锁屏用户服务协议", rules.getStringExtra("pageStatus"));
        view(activity, R.id.tv_plc).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertTrue(privacy.getStringExtra("url").startsWith("http://pages.example/user/privacy_t.html?"));
        assertEquals("高考倒计时锁屏隐私政策", privacy.getStringExtra("pageStatus"));
        // The two links must not open the same page.
        assertNotEquals(rules.getStringExtra("url"), privacy.getStringExtra("url"));
    }

    @Test
    public void backSendsLoginAbortAndWeChatLeavesForTheAbsentWeChatApp() {
        LoginActivity activity = start();
        List<LoginAbortEvent> aborts = new ArrayList<>();
        // On the trampoline scheduler the event is added during performClick itself, so the size
        // can be checked right after; errors are ignored.
        Disposable catching = RxBus.getInstance().register(LoginAbortEvent.class, Schedulers.trampoline(),
                aborts::add, error -> { });
        view(activity, R.id.ll_back).performClick();
        RxBus.getInstance().unregister(catching);
        // Exactly one abort event per back click.
        assertEquals(1, aborts.size());
        assertTrue(activity.isFinishing());

        LoginActivity wx = start();
        ((CheckBox) view(wx, R.id.cb_read_law)).setChecked(true);
        // With the rules accepted, the WeChat click finishes the screen even though no WeChat app
        // answers, and no sign-in is recorded.
        view(wx, R.id.ll_login_wx).performClick();
        assertTrue(wx.isFinishing());
        assertFalse(RxSPTool.getBoolean(context, "isLogin"));
    }
}
