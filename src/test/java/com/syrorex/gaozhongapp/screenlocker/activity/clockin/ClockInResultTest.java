/*
 * Checks the share choices on ColockInFinishActivity for a user who clocked in at 05:40 before
 * each test. Storage write permission is granted up front so the phone option can save its
 * picture. result opens the screen and waits for the rank label, which arrives from the server.
 * The phone option writes a clockin PNG to the public pictures folder. The times option starts
 * ShareToTimesActivity with the saved file. The WeChat and QQ options leave the screen open.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.ShareToTimesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.await;
import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.tapInDialog;
import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockInResultTest {

    @Before
    public void setUp() {
        ClockinTests.signIn("1401", "小赵", false);
        ClockinTests.serverTime(5, 40);
        ClockinTests.clockIn("1401");
        // Without this grant, saving the picture to external storage has no permission to write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        ClockinTests.resetServerTime();
    }

    private ColockInFinishActivity result() throws Exception {
        // The screen is opened without extras; the rank label arrives from the server, so the
        // helper waits until it is filled.
        ColockInFinishActivity result = Robolectric.buildActivity(ColockInFinishActivity.class).setup().get();
        await(() -> text(result, R.id.tv_clock_pos).startsWith("早起第"));
        return result;
    }

    @Test
    public void savingThePictureWritesItToThePhonesPictures() throws Exception {
        ColockInFinishActivity result = result();
        assertEquals("05:40:00", text(result, R.id.tv_time));
        // the day's cheer-up line and its author
        await(() -> !text(result, R.id.tv_cheer_content).isEmpty());
        assertTrue(!text(result, R.id.tv_cheer_user).isEmpty());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        result.findViewById(R.id.bt_share_now).performClick();
        tapInDialog(result, "shareDialog", R.id.ll_phone);
        // Only files named clockin…png count, and exactly one must exist with some bytes in it; a
        // file left in the folder by an earlier run would break the count.
        File[] saved = pictures.listFiles((dir, name) -> name.startsWith("clockin") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Saving the picture finishes the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void sharingToTimesOpensTheShareScreenWithThePicture() throws Exception {
        ColockInFinishActivity result = result();
        result.findViewById(R.id.bt_share_now).performClick();
        tapInDialog(result, "shareDialog", R.id.ll_times);
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(ShareToTimesActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("clockIn", share.getStringExtra("shareFrom"));
        assertEquals("1401", share.getStringExtra("userID"));
        // The fileName extra must name a written, non-empty file.
        assertTrue(new File(share.getStringExtra("fileName")).length() > 0);
        assertTrue(result.isFinishing());
    }

    @Test
    public void weChatAndQqSharesGoToHostsThatAreNotHereAndReportFailure() throws Exception {
        ColockInFinishActivity result = result();
        result.findViewById(R.id.bt_share_now).performClick();
        tapInDialog(result, "shareDialog", R.id.ll_wx);
        // The WeChat option leaves the screen open.
        assertTrue(!result.isFinishing());
        result.findViewById(R.id.bt_share_now).performClick();
        tapInDialog(result, "shareDialog", R.id.ll_qq);
        // The QQ attempt is taken as failed once the log under the tag wyt holds an onError
        // message, and the screen must still be open after it.
        await(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wyt")) {
                if (item.msg.equals("onError")) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(!result.isFinishing());
    }
}
