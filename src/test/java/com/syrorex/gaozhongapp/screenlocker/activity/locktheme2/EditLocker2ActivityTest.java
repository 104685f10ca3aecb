package com.syrorex.gaozhongapp.screenlocker.activity.locktheme2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.EditConActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.EditRealConActivity;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.stubserver.Lock1Endpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An old theme's editor: edit the title, date and content, apply. (Its widget update goes to the
 * widget service by provider, which the host does not have; NewAppWidgetTest shows the widget.)
 */
@RunWith(RobolectricTestRunner.class)
public class EditLocker2ActivityTest {

    @Test
    public void applyingStoresReportsUpdatesTheWidgetAndNotificationAndOpensTheLockScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String server = StubServer.shared().url();
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        Intent intent = new Intent(app, EditLocker2Activity.class)
                .putExtra("themeBean", new HomeThemeItem("", false, "星空倒计时", "false", "倒计时", "", "102", "specialOld2", "2027年高考", "2027-06-07"))
                .putExtra("BackUrls", server + "/files/theme/102-1.png," + server + "/files/theme/102-2.png")
                .putExtra("themeID", "102");
        EditLocker2Activity editor = Robolectric.buildActivity(EditLocker2Activity.class, intent).setup().get();

        editor.findViewById(R.id.iv_edit_title_time).performClick();
        Intent titleEditor = nextStarted();
        assertEquals(EditConActivity.class.getName(), titleEditor.getComponent().getClassName());
        shadowOf(editor).receiveResult(titleEditor, 900, new Intent().putExtra("countTitle", "期末考试")
                .putExtra("countDownDate", "2027-01-15 00:00:00").putExtra("countDownType", "future"));
        editor.findViewById(R.id.iv_edit_content).performClick();
        Intent contentEditor = nextStarted();
        assertEquals(EditRealConActivity.class.getName(), contentEditor.getComponent().getClassName());
        shadowOf(editor).receiveResult(contentEditor, 901, new Intent().putExtra("countContent", "每天进步一点"));
        assertTrue(((TextView) editor.findViewById(R.id.tv_title)).getText().toString().endsWith("期末考试"));

        int settings = Lock1Endpoints.THEME_SETTINGS.size();
        editor.findViewById(R.id.tv_active_button).performClick();
        assertEquals(Locker2Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("期末考试", SharedPreferencesUtils.getParam(app, "ThemeTitle", ""));
        assertEquals("每天进步一点", SharedPreferencesUtils.getParam(app, "ThemeContent", ""));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        waitFor(() -> Lock1Endpoints.THEME_SETTINGS.size() > settings);
        Map<String, String> setting = Lock1Endpoints.THEME_SETTINGS.get(settings);
        assertEquals("102", setting.get("themeID"));
        assertEquals("期末考试", setting.get("aims"));
        assertEquals("2027-01-15 00:00:00", setting.get("expireTime"));
    }
}
