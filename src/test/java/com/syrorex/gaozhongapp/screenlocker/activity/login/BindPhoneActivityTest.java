/*
 * The bind-phone screen must enable the code button only for a valid number and refuse to submit
 * an invalid number. A code request must reach the stub server's SMS record. Submitting with the
 * code left empty must be refused, and the screen must stay open.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.login;

import android.widget.EditText;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.stubserver.LoginEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syrorex.gaozhongapp.screenlocker.activity.login.SignInTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void requestsACodeForAValidPhoneAndRefusesAnInvalidPhoneOrAnEmptyCode() throws Exception {
        StubServer server = StubServer.shared();
        final String phone = "13700001111";
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phoneField = activity.findViewById(R.id.et_login_phone);
        // A five-digit number leaves the code button disabled even before any click.
        phoneField.setText("12345");
        assertFalse(activity.findViewById(R.id.tv_verify_code).isEnabled());
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals("请核对输入的手机号", ShadowToast.getTextOfLatestToast());

        phoneField.setText(phone);
        assertTrue(activity.findViewById(R.id.tv_verify_code).isEnabled());
        activity.findViewById(R.id.tv_verify_code).performClick();
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
        final LoginEndpoints sms = LoginEndpoints.of(server);
        // The code request is answered off the main thread; waitFor runs the main looper until the
        // stub has recorded a code for this phone.
        waitFor(() -> sms.smsCodes.containsKey(phone));

        // The code field was never filled, so this submit tests the empty-code refusal.
        activity.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
