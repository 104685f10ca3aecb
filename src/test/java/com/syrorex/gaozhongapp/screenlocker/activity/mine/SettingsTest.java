/*
 * Checks the settings screen (NewSettingActivity), its update check and the feedback screen
 * against the shared StubServer. Clicks on links are read back from Robolectric's queue of started
 * activities, and messages are read from ShadowToast, with server replies awaited through
 * MineTests.waitFor. The update tests replace the server's handler for getdata/GetversionsList so
 * that it returns a newer version or throws. Each of them puts back the seeded handler in a
 * finally block, so later tests see the current version again. Feedback is checked by comparing
 * the entry appended to MineEndpoints.FEEDBACK with the text typed and the picture picked.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SettingGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.MineEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started activity, so each call uses up one intent, and a call with nothing
     * queued fails on null.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOpenTheGuideHelpFeedbackAndBatteryPageAndKnowTheVersionIsCurrent() {
        MineTests.signIn("1501");
        final NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        // the guide opens once the phone's guide address has come
        MineTests.waitFor(() -> {
            // Each poll clicks again, because a click made before the reply starts nothing and
            // would otherwise never be retried.
            settings.findViewById(R.id.ll_go_lock_setting).performClick();
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide URL is the server's base URL joined to the file path the server gave for this
        // phone.
        assertEquals(StubServer.shared().url() + "/files/guide-vivo7.png", guide.getStringExtra("guideUrl"));

        settings.findViewById(R.id.ll_help).performClick();
        assertEquals(MineHelpActivity.class.getName(), startedClass(settings));
        settings.findViewById(R.id.ll_comsumer).performClick();
        assertEquals(MineConsumerActivity.class.getName(), startedClass(settings));
        settings.findViewById(R.id.ll_white_setting).performClick();
        // The battery row starts an intent with the ignore-battery-optimizations action rather
        // than a screen of this app.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(settings).getNextStartedActivity().getAction());

        settings.findViewById(R.id.ll_update).performClick();
        // With the seeded versions list, the check reports that the app is current.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateAndDownloadsIt() {
        StubServer server = StubServer.shared();
        // The replacement handler answers with a one-item list whose version 1.2 is marked update
        // Yes, with the update content the dialog must show.
        server.on("update", "GET", "getdata/GetversionsList", call -> {
            JsonObject version = new JsonObject();
            version.addProperty("versions", "1.2");
            version.addProperty("apkfileurl", "${server}/files/app-1.2.apk");
            version.addProperty("update", "Yes");
            version.addProperty("updateContent", "新的锁屏主题");
            version.addProperty("targetsize", "1");
            version.addProperty("constraint", false);
            JsonArray list = new JsonArray();
            list.add(version);
            return StubServer.ok(list);
        });
        // The finally block reinstalls the seeded handler even when an assertion fails, since
        // every test in the run shares this server.
        try {
            MineTests.signIn("1502");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
            // The test clicks until an AlertDialog is the latest dialog, which means the version
            // reply has arrived, and makes no further clicks once it shows.
            MineTests.waitFor(() -> {
                if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
                    settings.findViewById(R.id.ll_update).performClick();
                }
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            });
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(MineTests.clickText(update.getWindow().getDecorView(), "新的锁屏主题"));
            assertTrue(MineTests.clickText(update.getWindow().getDecorView(), "升级"));
            // The install intent is started on the application rather than the activity, so the
            // test polls the application's queue until the download has finished.
            MineTests.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file behind the install URI must be non-empty, which shows the APK was actually
            // written.
            assertTrue(new File(install.getData().getPath()).length() > 0);
        } finally {
            server.on("update", "GET", "getdata/GetversionsList", call -> StubServer.ok(server.seed("versions")));
        }
    }

    @Test
    public void aFailedVersionCheckIsNotTakenForTheCurrentVersion() {
        StubServer server = StubServer.shared();
        // Throwing from the handler makes the version request fail, and the test then expects the
        // failure message rather than the up-to-date one from the first test.
        server.on("update", "GET", "getdata/GetversionsList", call -> {
            throw new IllegalStateException("update server down");
        });
        try {
            MineTests.signIn("1504");
            final NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
            MineTests.waitFor(() -> {
                settings.findViewById(R.id.ll_update).performClick();
                return "检查更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            server.on("update", "GET", "getdata/GetversionsList", call -> StubServer.ok(server.seed("versions")));
        }
    }

    @Test
    public void feedbackWithTextAndAPictureIsSent() throws Exception {
        MineTests.signIn("1503");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(context.getCacheDir(), "screen.png");
        // A small file is written to the cache dir, to be returned as the picker's result.
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        final MineConsumerActivity feedback = Robolectric.buildActivity(MineConsumerActivity.class).setup().get();
        // Sending with the suggestion field empty is refused with a message before any picture is
        // involved.
        feedback.findViewById(R.id.bt_confirm).performClick();
        assertEquals("未填写内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("锁屏偶尔不显示");
        android.support.v7.widget.RecyclerView pictures = feedback.findViewById(R.id.rcv_images);
        // Clicking row 0 starts the picker, and after its result the list holds 2 items, so the
        // picked picture has been added next to that row.
        MineTests.row(pictures, 0).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        shadowOf(feedback).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        assertEquals(2, pictures.getAdapter().getItemCount());

        // FEEDBACK is shared across tests, so the size before sending is the index of the entry
        // this test adds.
        int before = MineEndpoints.FEEDBACK.size();
        feedback.findViewById(R.id.bt_confirm).performClick();
        MineTests.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = MineEndpoints.FEEDBACK.get(before);
        assertEquals("锁屏偶尔不显示", sent.get("feedbackMsg").getAsString());
        assertEquals("1503", sent.get("userID").getAsString());
        // The sent entry carries exactly one file, matching the single picked picture.
        assertEquals(1, sent.getAsJsonArray("files").size());
    }
}
