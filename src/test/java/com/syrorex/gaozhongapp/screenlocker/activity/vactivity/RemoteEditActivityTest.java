package com.syrorex.gaozhongapp.screenlocker.activity.vactivity;

import android.content.Context;

import com.kw.rxbus.RxBus;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syrorex.gaozhongapp.screenlocker.R;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.nextStarted;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The remote theme's editor: the user's pos-1 theme over the server's backgrounds; applying saves it with a preview. */
@RunWith(RobolectricTestRunner.class)
public class RemoteEditActivityTest {

    @Test
    public void applyingSavesTheThemeAndItsPreviewAndOpensItsLockScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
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
        SharedPreferencesUtils.setParam(app, "userID", user.getId());
        SharedPreferencesUtils.setParam(app, "ThemeTitle", "高考");
        SharedPreferencesUtils.setParam(app, "finishSetting", true);
        List<SaveThemeEvent> saved = new ArrayList<>();
        Disposable events = RxBus.getInstance().register(SaveThemeEvent.class, Schedulers.trampoline(), saved::add, error -> { });
        try {
            RemoteEditActivity editor = Robolectric.buildActivity(RemoteEditActivity.class).setup().get();
            waitFor(() -> editor.findViewById(R.id.tv_active_button).hasOnClickListeners());
            editor.findViewById(R.id.tv_active_button).performClick();
            assertEquals(RemoteLockerActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            RxBus.getInstance().unregister(events);
        }
        assertEquals(1, SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(user.getId())).querySingle().getThemePos());
        ThemeModel after = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.pos.eq(1)).querySingle();
        assertEquals(StubServer.shared().url() + "/files/luopan_1.png", after.getBackUrl());
        assertTrue(new File(app.getFilesDir(), after.getPreviewUrl()).isFile());
        assertEquals(1, saved.size());
    }
}
