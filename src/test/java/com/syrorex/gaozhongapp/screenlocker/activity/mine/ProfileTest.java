/*
 * Exercises the mine tab (MineActivity) and the avatar picker against the shared StubServer. Each
 * test seeds a user with MineTests.signIn and writes fields, favourites and notices straight into
 * the server's data. It then sends PageSelectEvent(3) on RxBus so that the tab loads, and waits on
 * the main looper until the views show the server's values. The signed-out test checks that the
 * tab asks the router for the login path and that logging out empties the stored id, preferences
 * and cache. The avatar test passes the gallery result, the uCrop result and the upload along
 * through the activities' result intents.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kw.rxbus.RxBus;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.login.LoginActivity;
import com.syrorex.gaozhongapp.screenlocker.stubserver.MineEndpoints;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCropActivity;
import com.zchu.rxcache.data.CacheResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The application context is the one the screens use, so preferences written or read through
     * it are the ones the activities see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sign-in counts as asked for when LoginActivity was started, or when the router logged that
     * nothing matched "/activity/login".
     */
    private static boolean askedForSignIn(MineActivity tab) {
        return MineTests.askedFor(tab, "/activity/login", LoginActivity.class);
    }

    @Test
    public void signedInTabShowsTheProfileAndTheGenderChanges() {
        // The user has no sex field here, and the tab is still expected to show 女 until the gender
        // is changed.
        JsonObject user = MineTests.signIn("1401");
        user.addProperty("userName", "小明");
        user.addProperty("finishTime", "2099-06-30T12:00:00");
        // Two favourites of kind "2" produce the count of 2 that is checked on tv_back_paper_num.
        MineTests.favourites("1401", "2").add("3");
        MineTests.favourites("1401", "2").add("5");
        StubServer server = StubServer.shared();
        // Two notices are added for this user, and the tab is expected to show a message count of
        // 2 and a visible red dot.
        MineEndpoints.notify(server, "1401", 3, "赞", "", 1, "", "");
        MineEndpoints.notify(server, "1401", 4, "通知", "", 0, "", "");
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        final MineActivity tab = controller.get();

        // The profile values are checked only after this page-3 selection event is sent on RxBus.
        RxBus.getInstance().send(new PageSelectEvent(3));
        MineTests.waitFor(() -> "小明".equals(text(tab, R.id.tv_user_name)));
        assertEquals("女", text(tab, R.id.tv_gender));
        // Only the date part of finishTime, 2099-06-30, is shown, and this future date also leaves
        // IsVipSy set to true.
        assertEquals("2099-06-30", text(tab, R.id.tv_vip_date));
        assertEquals("2", text(tab, R.id.tv_message_num));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_red_point).getVisibility());
        assertEquals("2", text(tab, R.id.tv_back_paper_num));
        assertTrue(RxSPTool.getBoolean(context, "IsVipSy"));

        tab.findViewById(R.id.ll_gender).performClick();
        // clickText walks the dialog's whole decor view for a TextView with the given text and
        // clicks it, and assertTrue fails the test when no such view exists.
        assertTrue(MineTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男"));
        MineTests.waitFor(() -> "男".equals(text(tab, R.id.tv_gender)));
        // Choosing 男 is stored on the server as sex 1, and the tab shows it only after the reply,
        // which is why the test waits first.
        assertEquals(1, user.get("sex").getAsInt());
        controller.destroy();
    }

    @Test
    public void signedOutTabAsksForSignInAndLogOutClearsTheSignIn() {
        StubServer.shared();
        // Forcing isLogin to false makes the tab treat the user as signed out, whatever earlier
        // tests left in the preferences.
        RxSPTool.putBoolean(context, "isLogin", false);
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        final MineActivity tab = controller.get();
        RxBus.getInstance().send(new PageSelectEvent(3));
        MineTests.waitFor(() -> askedForSignIn(tab));

        JsonObject user = MineTests.signIn("1402");
        user.addProperty("userName", "小红");
        RxBus.getInstance().send(new PageSelectEvent(3));
        MineTests.waitFor(() -> "小红".equals(text(tab, R.id.tv_user_name)));
        // Old logs and started activities are cleared here, so the later askedForSignIn can only
        // match a request made after logging out, not the one from the start of the test.
        ShadowLog.clear();
        shadowOf(tab).clearNextStartedActivities();
        tab.findViewById(R.id.tv_log_out).performClick();
        assertTrue(MineTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        // The cached User_id is only checked by polling, and the test waits until loading it
        // yields the empty string.
        MineTests.waitFor(() -> "".equals(RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>()).blockingFirst()));
        assertFalse(RxSPTool.getBoolean(context, "isLogin"));
        assertEquals("", RxSPTool.getString(context, "userIDSp"));
        assertEquals("", text(tab, R.id.tv_user_name));
        MineTests.waitFor(() -> askedForSignIn(tab));
        controller.destroy();
    }

    @Test
    public void aGalleryPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        JsonObject user = MineTests.signIn("1403");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File picture = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 400 by 200 PNG is written to the cache dir, and it is handed back later as the
            // gallery's answer.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tab is built first so that it exists to reload the avatar once the upload ends.
        ActivityController<MineActivity> tab = Robolectric.buildActivity(MineActivity.class).setup();
        Intent open = new Intent(context, AvatarSelectActivity.class).putExtra("avatarURL", "");
        AvatarSelectActivity avatar = Robolectric.buildActivity(AvatarSelectActivity.class, open).setup().get();
        avatar.findViewById(R.id.imageView2).performClick();
        assertTrue(MineTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent gallery = shadowOf(avatar).getNextStartedActivity();
        // the phone's gallery answers with the picked picture
        shadowOf(avatar).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(avatar).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Only create() is run on UCropActivity, and it must already have set RESULT_OK and a
        // result intent, which is then fed back to the avatar screen as the crop result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // Leaving through ll_back is what leads to the upload, and user.has("avatar") turns true
        // once the server has stored a URL.
        avatar.findViewById(R.id.ll_back).performClick();
        MineTests.waitFor(() -> user.has("avatar"));
        String url = user.get("avatar").getAsString();
        // The cropped file's location comes from the AVATAR preference, and its bytes must match
        // what the server received under the last path segment of the URL.
        File cropped = new File(Uri.parse(RxSPTool.getContent(context, "AVATAR")).getPath());
        assertArrayEquals(Files.readAllBytes(cropped.toPath()),
                StubServer.shared().uploads.get(url.substring(url.lastIndexOf('/') + 1)));
        // the tab reloads and shows the new avatar
        MineTests.waitFor(() -> url.replace("${server}", StubServer.shared().url()).equals(RxSPTool.getContent(context, "avatarUrl")));
        tab.destroy();
    }
}
