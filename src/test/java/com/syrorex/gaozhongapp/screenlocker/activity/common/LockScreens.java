package com.syrorex.gaozhongapp.screenlocker.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.BottomDialogFragment;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the lock-screen tests: waiting for replies, dialogs, the slide, the server. */
public final class LockScreens {

    private LockScreens() {
    }

    /** Runs the main looper until the condition holds (replies of the stand-in server arrive). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view the user sees. */
    public static String shown(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        assertTrue(activity.getClass().getSimpleName() + " hides " + view.getText(), view.isShown());
        return view.getText().toString();
    }

    /** All texts shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Whole days from now to the day (yyyy-MM-dd). */
    public static long daysTo(String day) throws ParseException {
        return TimeUnit.MILLISECONDS.toDays(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() - System.currentTimeMillis());
    }

    /** A theme editor as the catalogue opens it: target 2031高考 on 2031-06-07, two of the server's backgrounds. */
    public static Intent editorIntent(Class<?> editor, String themeId, String themeVip) {
        String files = StubServer.shared().url() + "/files/";
        return new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("targetName", "2031高考")
                .putExtra("targetTime", "2031-06-07")
                .putExtra("themeVip", themeVip)
                .putExtra("BackUrls", files + "n1.png," + files + "n2.png")
                .putExtra("themeID", themeId);
    }

    /** The editor as the catalogue opens it. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends AppCompatActivity> openEditor(Class<?> type, String themeId, String themeVip) {
        return Robolectric.buildActivity((Class<? extends AppCompatActivity>) type, editorIntent(type, themeId, themeVip)).setup();
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** In the editor's settings sheet (fragment tag): the target 期末考试 on 2031-01-20, one switch turned off. */
    public static void setTargetInSheet(AppCompatActivity editor, String tag, int switchOff) {
        editor.findViewById(R.id.tv_edit_theme).performClick();
        shadowOf(editor.getMainLooper()).idle();
        BottomDialogFragment sheet = (BottomDialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
        Dialog dialog = sheet.getDialog();
        ((EditText) dialog.findViewById(R.id.ed_target)).setText("期末考试");
        ((SwitchButton) dialog.findViewById(switchOff)).setChecked(false);
        dialog.findViewById(R.id.rl_sel_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_year)).setValue(2031);
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_month)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_day)).setValue(20);
        picker.findViewById(R.id.tv_date_pick_sure).performClick();
        sheet.dismiss();
        shadowOf(editor.getMainLooper()).idle();
    }

    /** Clicks the view showing exactly this text in the latest dialog. */
    public static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no " + text + " in the dialog");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signed in without VIP: 应用 and 调整位置 each ask, then open the VIP page alone; no theme is applied. */
    public static void offersTheVipPageForApplyingAndMoving(Activity editor, String name) {
        editor.findViewById(R.id.tv_active).performClick();
        clickInLatestDialog("确定");
        assertEquals(name, VipGuideActivity.class.getName(), nextStarted(editor).getComponent().getClassName());
        assertNull(name, nextStarted(editor));
        assertEquals(name, "", RxSPTool.getString(editor, "activeTheme"));
        editor.findViewById(R.id.ll_edit).performClick();
        clickInLatestDialog("确定");
        assertEquals(name, VipGuideActivity.class.getName(), nextStarted(editor).getComponent().getClassName());
        assertNull(name, nextStarted(editor));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags from the centre of the view by (dx, dy) px and lets go. */
    public static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user on the stand-in server (as sign-in makes them: an id and a phone) who knows the words of ids 1..known and not the next one, and
     * whose id the app has cached as signed in.
     */
    public static void signedInUser(String id, int known) {
        JsonObject words = new JsonObject();
        for (int i = 1; i <= known + 1; i++) {
            words.addProperty(String.valueOf(i), i <= known ? "1" : "2");
        }
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("phone", String.format("1391414%04d", Math.abs(id.hashCode()) % 10000));
        user.add("words", words);
        StubServer server = StubServer.shared();
        synchronized (server.users) {
            server.users.put(id, user);
        }
        RxCacheInstance.getInstance().getRxCache().save("User_id", id, CacheTarget.MemoryAndDisk).blockingFirst();
    }

    /** What the stand-in server answers to a GET of the app's own API (lockapi). */
    public static JsonObject get(String pathAndQuery) throws Exception {
        URL url = new URL(StubServer.shared().url() + "/lockapi/" + pathAndQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The server's cheer-up line of today. */
    public static String todaysCheerUp() throws Exception {
        String insType = new SimpleDateFormat("MMdd").format(new Date());
        return get("GetData/GetinspirationalInfo?insType=" + insType).getAsJsonArray("Data")
                .get(0).getAsJsonObject().get("inspirational").getAsString();
    }
}
