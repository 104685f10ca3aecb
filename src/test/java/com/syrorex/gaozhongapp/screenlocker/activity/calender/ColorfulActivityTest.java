/*
 * Drives the calendar screen against the server: a user signed in through TimesTests, sometimes
 * checked in through the app's own API, opens ColorfulActivity. The tests read the screen's
 * private day-mark map by reflection and its feed list through TimesTests helpers. The first test
 * follows the diary path: while today is marked, the add button routes to the editor; a diary sent
 * from TimesEditActivity shows in the feed once the calendar resumes; and with the bind flag
 * cleared, the same button routes to phone binding. The second test covers a user with no check-in
 * today.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.calender;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.haibin.calendarview.Calendar;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.TimesEditActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.TimesTests;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorfulActivityTest {

    @SuppressWarnings("unchecked")
    private static HashMap<String, Calendar> marks(ColorfulActivity activity) throws Exception {
        Field field = ColorfulActivity.class.getDeclaredField("map");
        field.setAccessible(true);
        return (HashMap<String, Calendar>) field.get(activity);
    }

    /**
     * Checks the user in through the API call with an empty header map, and fails the test unless
     * the reply's message is OK, so the screen opens with today's check-in already on the server.
     */
    private static void checkIn(String userID) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userID", userID);
        RespCommonMessage reply = NewBaseApiService.getInstance(RuntimeEnvironment.getApplication())
                .postInsertcheckInInfo(new LinkedHashMap<String, Object>(), params).blockingFirst();
        assertEquals("OK", reply.getRequestMsg());
    }

    @Test
    public void todaysCheckInIsMarkedAndOpensTheDiaryWhileTheFeedShowsCheckInPosts() throws Exception {
        TimesTests.signIn("30051", "早起的人");
        checkIn("30051");
        ActivityController<ColorfulActivity> controller = Robolectric.buildActivity(ColorfulActivity.class).setup();
        ColorfulActivity activity = controller.get();
        // The mark key is the ISO date with its hyphens dropped: eight digits, in year, month, day
        // order.
        String today = LocalDate.now().toString().replace("-", "");
        // The marks arrive asynchronously, so the assertions on them wait until today's key is
        // present.
        TimesTests.waitFor(() -> marks(activity).containsKey(today));
        // The expected colour is an ARGB int whose top byte 0xFF makes it opaque.
        assertEquals(0xFF52DAB1, marks(activity).get(today).getSchemeColor());
        assertEquals("签", marks(activity).get(today).getScheme());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The feed loads after the calendar, so its rows are awaited before their texts are read.
        TimesTests.waitFor(() -> TimesTests.row(list, 103) != null);
        assertTrue(TimesTests.texts(TimesTests.row(list, 103)).contains("五点半起床，读了半小时英语。"));
        assertTrue(TimesTests.texts(TimesTests.row(list, 103)).contains("激励打卡 "));
        assertEquals(null, TimesTests.row(list, 101));

        activity.findViewById(R.id.tv_add_mode).performClick();
        assertTrue(TimesTests.routed("/activity/times/edit"));
        // the diary, as the editor route opens it, shows in the feed when the calendar returns
        Intent diary = new Intent(activity, TimesEditActivity.class)
                .putExtra("OPENID", "").putExtra("isInsert", true).putExtra("isClockIn", true);
        // Pausing the calendar before the editor runs lets the later resume stand for coming back
        // to it, which is when the new diary is expected in the feed.
        controller.pause();
        TimesEditActivity edit = Robolectric.buildActivity(TimesEditActivity.class, diary).setup().get();
        ((EditText) edit.findViewById(R.id.times_et_content)).setText("今天六点就起床了");
        edit.findViewById(R.id.bt_send).performClick();
        // The editor finishing is taken as the sign that the send went through.
        TimesTests.waitFor(edit::isFinishing);
        controller.resume();
        TimesTests.waitFor(() -> TimesTests.texts(list).toString().contains("今天六点就起床了"));
        assertTrue(TimesTests.texts(list).contains("早起打卡 "));
        // With the bind flag false, the same button no longer opens the editor but routes to phone
        // binding.
        RxSPTool.putBoolean(activity, "isBind", false);
        activity.findViewById(R.id.tv_add_mode).performClick();
        assertTrue(TimesTests.routed("/activity/login/bindphone"));
    }

    @Test
    public void withoutTodaysCheckInNoDiaryCanBeWritten() throws Exception {
        TimesTests.signIn("30052", "没打卡的人");
        ColorfulActivity activity = Robolectric.buildActivity(ColorfulActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        TimesTests.waitFor(() -> TimesTests.row(list, 103) != null);
        // Today's missing mark is only checked after the feed has loaded, so the screen has had
        // time to receive its replies.
        assertFalse(marks(activity).containsKey(LocalDate.now().toString().replace("-", "")));
        // Without a check-in, the tap shows a toast and routes nowhere.
        activity.findViewById(R.id.tv_add_mode).performClick();
        assertEquals("今日尚未打卡", ShadowToast.getTextOfLatestToast());
        assertFalse(TimesTests.routed("/activity/times/edit"));
    }
}
