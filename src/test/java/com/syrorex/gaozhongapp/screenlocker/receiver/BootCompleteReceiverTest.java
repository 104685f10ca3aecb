/*
 * Checks, under Robolectric, that a boot-completed broadcast starts LockerService and posts the
 * countdown notification. The notification is built from the target name and date kept in RxSPTool
 * preferences, so both are written before the broadcast is sent.
 */
package com.syrorex.gaozhongapp.screenlocker.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.service.LockerService;
import com.syrorex.gaozhongapp.screenlocker.util.NotificationUtil;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    @Test
    public void bootStartsTheLockScreenServiceAndShowsTheCountdown() {
        Application app = RuntimeEnvironment.getApplication();
        RxSPTool.putString(app, Constance.THEME_NEW_TARGET, "期末考试");
        RxSPTool.putString(app, Constance.THEME_NEW_DATE, "2031-01-20");
        // Anything started earlier, such as by the application's own start, is dropped here, so
        // the next started service can only come from the broadcast below.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are queued on the main looper; idling it delivers this one to the receiver
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(NotificationUtil.NOTIFICATION_ID);
        // The notification's RemoteViews are inflated into a throwaway parent so that its text
        // views can be read like ordinary views.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("距离期末考试仅有", ((TextView) shown.findViewById(R.id.tv_target_title)).getText().toString());
        // The stored dashed date comes back after the label, with dots in place of the dashes.
        assertEquals("目标日:2031.01.20", ((TextView) shown.findViewById(R.id.textView2)).getText().toString());
    }
}
