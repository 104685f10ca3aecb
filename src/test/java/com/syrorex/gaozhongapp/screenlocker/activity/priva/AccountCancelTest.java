/*
 * Tests account cancellation. UserCancelActivity shows one icon per condition the server reports
 * and refuses to go on unless every condition is met and the notice box is ticked.
 * UserCancel2Activity then posts the reason, deletes the user on the server and clears the stored
 * sign-in. Users are signed in through SignInTests.signedIn against the shared StubServer, and
 * waitFor polls until the condition icons reflect the server's reply. A listener registered on
 * RxBus with the trampoline scheduler records the LogOutEvent sent when cancellation succeeds.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.priva;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.login.SignInTests;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.LogOutEvent;
import com.syrorex.gaozhongapp.screenlocker.stubserver.LoginEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.syrorex.gaozhongapp.screenlocker.activity.login.SignInTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountCancelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the resource id an ImageView's drawable was created from, which tells the selected and
     * unselected condition icons apart.
     */
    private static int iconOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches a view tree depth-first for the first TextView whose text equals the string,
     * returning null when none matches, in which case a caller clicking the result would throw.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cancellationIsRefusedUnlessTheServerReportsAllConditionsMet() throws Exception {
        StubServer server = StubServer.shared();
        String id = SignInTests.signedIn(context, "13600002222");
        // With a finishTime in 2099, the second condition shows as unmet while the first and third
        // show as met.
        server.users.get(id).addProperty("finishTime", "2099-06-30T12:00:00");
        final UserCancelActivity activity = Robolectric.buildActivity(UserCancelActivity.class).setup().get();
        waitFor(() -> iconOf(activity.findViewById(R.id.iv_select1)) == R.mipmap.icon_select_cancel);
        assertEquals(R.mipmap.icon_unselect_cancel, iconOf(activity.findViewById(R.id.iv_select2)));
        assertEquals(R.mipmap.icon_select_cancel, iconOf(activity.findViewById(R.id.iv_select3)));

        activity.findViewById(R.id.ll_commit).performClick();
        // With the notice box unticked, the commit is refused with the reading-notice message.
        assertEquals("请阅读高考倒计时锁屏账号注销须知并勾选", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.ll_commit).performClick();
        // With the box ticked but one condition unmet, the screen only shows a message: no
        // activity is started and the user stays on the server.
        assertEquals("您暂时不符合注销条件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.users.containsKey(id));
    }

    @Test
    public void cancellingPostsTheReasonDeletesTheUserAndClearsTheSignIn() throws Exception {
        StubServer server = StubServer.shared();
        final String id = SignInTests.signedIn(context, "13600003333");
        // IsVipSy is set so that the test can see cancellation reset it, and this user has no
        // finishTime, so all conditions are met.
        RxSPTool.putBoolean(context, "IsVipSy", true);
        final UserCancelActivity rules = Robolectric.buildActivity(UserCancelActivity.class).setup().get();
        // Waiting on the second icon, the one left unmet in the other test, shows that the
        // server's reply has been applied.
        waitFor(() -> iconOf(rules.findViewById(R.id.iv_select2)) == R.mipmap.icon_select_cancel);
        ((CheckBox) rules.findViewById(R.id.checkbox)).setChecked(true);
        rules.findViewById(R.id.ll_commit).performClick();
        Intent next = shadowOf(rules).getNextStartedActivity();
        assertEquals(UserCancel2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(rules.isFinishing());

        final List<LogOutEvent> events = new ArrayList<>();
        // The trampoline scheduler runs the listener on the sending thread, so each event is in
        // the list as soon as it is sent.
        Disposable catching = RxBus.getInstance().register(LogOutEvent.class, Schedulers.trampoline(),
                events::add, error -> { });
        final UserCancel2Activity reason = Robolectric.buildActivity(UserCancel2Activity.class, next).setup().get();
        ((CheckBox) reason.findViewById(R.id.checkbox2)).setChecked(true);
        ((EditText) reason.findViewById(R.id.et_reason)).setText("毕业了");
        reason.findViewById(R.id.ll_commit).performClick();
        // The commit leads to a confirmation dialog, and the test waits until that dialog is
        // showing before clicking its 确定 text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        waitFor(reason::isFinishing);
        // Unregistering keeps this listener from collecting events sent by later tests.
        RxBus.getInstance().unregister(catching);

        assertFalse(server.users.containsKey(id));
        Map<String, String> posted = null;
        // cancelReasons is shared across tests, so the loop keeps the last reason posted for this
        // user id.
        for (Map<String, String> r : LoginEndpoints.of(server).cancelReasons) {
            if (id.equals(r.get("userID"))) {
                posted = r;
            }
        }
        // Ticking checkbox2 is posted as result "2", with the typed text sent as resultdesc.
        assertEquals("2", posted.get("result"));
        assertEquals("毕业了", posted.get("resultdesc"));
        // Exactly one LogOutEvent is sent, and the sign-in, VIP flag and stored id are all cleared
        // along with it.
        assertEquals(1, events.size());
        assertFalse(RxSPTool.getBoolean(context, "isLogin"));
        assertFalse(RxSPTool.getBoolean(context, "IsVipSy"));
        assertEquals("", RxSPTool.getString(context, "userIDSp"));
        waitFor(() -> "".equals(RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>()).blockingFirst()));
    }
}
