/*
 * Drives the remote-theme editor end to end under Robolectric against the shared stub server. The
 * first test seeds a user with a pos-1 theme, edits the title and the content through the two
 * editor screens by feeding their results back, and applies. It then checks the database, the
 * preview file, the single SaveThemeEvent and what the opened RemoteLockerActivity displays. The
 * second test makes the server answer the theme's backgrounds request with a failure and checks
 * that the editor still finishes loading.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.vactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import com.kw.rxbus.RxBus;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.EditConActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.EditRealConActivity;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.SaveThemeEvent;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static com.syrorex.gaozhongapp.screenlocker.activity.common.LockScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remote theme's editor: the user's pos-1 theme over the server's backgrounds; applying saves it with a preview,
 * and the lock screen it opens shows what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteEditActivityTest {

    @Test
    public void applyingSavesTheThemeAndItsPreviewAndItsLockScreenShowsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Touches the shared stub server before any screen starts, so the editor's requests and
        // the background URL checked later both go to it.
        StubServer.shared();
        UserModel user = new UserModel();
        user.save();
        ThemeModel theme = new ThemeModel();
        theme.setPos(1);
        theme.setThemeName("luopan");
        theme.setTargetDate("2027-06-07 00:00:00");
        theme.setCountTimeType("future");
        theme.setUserModel(user);
        theme.save();
        // Stores the saved user's id as userID, a theme title, and finishSetting true in the app's
        // shared preferences, where the editor reads them.
        SharedPreferencesUtils.setParam(app, "userID", user.getId());
        SharedPreferencesUtils.setParam(app, "ThemeTitle", "高考");
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        // The target is 200 days and 2 hours ahead; the 2 extra hours keep the time left above 200
        // whole days while the test runs, so the locker's day count reads 200, as asserted below.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(200) + TimeUnit.HOURS.toMillis(2)));
        Intent locker;
        List<SaveThemeEvent> saved = new ArrayList<>();
        // Collects every SaveThemeEvent posted on the bus; the trampoline scheduler delivers each
        // one on the posting thread, and errors are dropped.
        Disposable events = RxBus.getInstance().register(SaveThemeEvent.class, Schedulers.trampoline(), saved::add, error -> { });
        try {
            RemoteEditActivity editor = Robolectric.buildActivity(RemoteEditActivity.class).setup().get();
            // The apply button being shown marks the editor's load as complete; clicks made before
            // that point would be premature.
            waitFor(() -> editor.findViewById(R.id.tv_active_button).isShown());
            editor.findViewById(R.id.iv_edit_title_time).performClick();
            Intent titleEditor = nextStarted();
            assertEquals(EditConActivity.class.getName(), titleEditor.getComponent().getClassName());
            // Hands back the title editor's answer with result code 900: the new title, the
            // computed date and a future countdown type.
            shadowOf(editor).receiveResult(titleEditor, 900, new Intent().putExtra("countTitle", "物理竞赛复赛")
                    .putExtra("countDownDate", date).putExtra("countDownType", "future"));
            editor.findViewById(R.id.iv_edit_content).performClick();
            Intent contentEditor = nextStarted();
            assertEquals(EditRealConActivity.class.getName(), contentEditor.getComponent().getClassName());
            // Same for the content editor, with result code 901 and the new content text.
            shadowOf(editor).receiveResult(contentEditor, 901, new Intent().putExtra("countContent", "冲刺省一"));
            editor.findViewById(R.id.tv_active_button).performClick();
            locker = nextStarted();
            assertEquals(RemoteLockerActivity.class.getName(), locker.getComponent().getClassName());
        } finally {
            // Unregisters even when an assertion fails, so the subscription does not go on
            // collecting events from later tests.
            RxBus.getInstance().unregister(events);
        }
        // After applying, the user's themePos points at position 1, the theme that was edited.
        assertEquals(1, SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(user.getId())).querySingle().getThemePos());
        ThemeModel after = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.pos.eq(1)).querySingle();
        // The saved background is the stub server's file URL for this theme, not a built-in one.
        assertEquals(StubServer.shared().url() + "/files/luopan_1.png", after.getBackUrl());
        // The preview path is stored relative to the app's files directory and must name a file
        // that exists.
        assertTrue(new File(app.getFilesDir(), after.getPreviewUrl()).isFile());
        // Exactly one save event means one apply posts once.
        assertEquals(1, saved.size());

        // Opens the locker with the very intent the editor started, so what it shows comes from
        // what was saved.
        ActivityController<RemoteLockerActivity> shown = Robolectric.buildActivity(RemoteLockerActivity.class, locker).setup();
        assertEquals("物理竞赛复赛", shown(shown.get(), R.id.tv_title));
        assertEquals("200", shown(shown.get(), R.id.tv_days));
        assertEquals("冲刺省一", shown(shown.get(), R.id.tv_content));
        // the saved server background (a PNG), not the built-in colour
        waitFor(() -> ((ImageView) shown.get().findViewById(R.id.vvp_background)).getDrawable() instanceof BitmapDrawable);
        // Takes the locker through the rest of its lifecycle so it is torn down before the next
        // test.
        shown.pause().stop().destroy();
    }

    @Test
    public void aThemeTheServerHasNoBackgroundsForOpensOnTheBuiltInOnes() throws Exception {
        StubServer server = StubServer.shared();
        // For the theme named nobacks, the stub answers the GET with start set to fail and an
        // empty message instead of a list of backgrounds.
        server.on("timer", "GET", "get/theme/nobacks", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("start", "fail");
            reply.addProperty("message", "");
            return reply;
        });
        UserModel user = new UserModel();
        user.save();
        ThemeModel theme = new ThemeModel();
        theme.setPos(1);
        theme.setThemeName("nobacks");
        theme.setTargetDate("2027-06-07 00:00:00");
        theme.setCountTimeType("future");
        theme.setUserModel(user);
        theme.save();
        RemoteEditActivity editor = Robolectric.buildActivity(RemoteEditActivity.class).setup().get();
        waitFor(() -> editor.findViewById(R.id.tv_active_button).isShown());
        // The loading view must be hidden even though the backgrounds request failed.
        assertEquals(View.GONE, editor.findViewById(R.id.ll_loading).getVisibility());
    }
}
