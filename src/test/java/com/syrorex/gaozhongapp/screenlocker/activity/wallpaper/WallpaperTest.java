/*
 * Tests the wallpaper screens against the stub server through the MineTests helpers. The originals
 * list loads a page of 12, grows to 15 when laid out again, and opens WallPaperSetActivity with
 * the tapped item's extras; there, the like button toggles the entry in the user's favourites.
 * Setting a wallpaper sends a non-VIP user through a confirm dialog to VipGuideActivity, but sets
 * the system wallpaper once the IsVipSy flag is on. The favourites list pages through 14 entries,
 * and removing one leaves 13.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.MineLikeWallPaperActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.MineTests;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * True when the id is in the favourites list MineTests holds for this user's ID under "2", the
     * same list all three tests use.
     */
    private static boolean liked(JsonObject user, String id) {
        return MineTests.favourites(user.get("ID").getAsString(), "2").contains(id);
    }

    @Test
    public void originalsPageAndAWallpaperIsLikedAndUnliked() {
        JsonObject user = MineTests.signIn("1301");
        WallPaperListActivity activity = Robolectric.buildActivity(WallPaperListActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.test_recycler);
        // The first page holds 12 items.
        MineTests.waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // scrolled to the end (laid out again until the first page's reply has settled): the next page
        MineTests.waitFor(() -> {
            MineTests.layout(grid);
            return grid.getAdapter().getItemCount() == 15;
        });

        // Tapping the first item opens the set screen with id "1", liked flag "0" and its name.
        MineTests.tap(grid, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPaperSetActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        assertEquals("0", open.getStringExtra("isLiked"));
        assertEquals("晨光", open.getStringExtra("paperName"));

        WallPaperSetActivity set = Robolectric.buildActivity(WallPaperSetActivity.class, open).setup().get();
        // The first click adds id 1 to the favourites and toasts success; the second click removes
        // it again.
        set.findViewById(R.id.ll_like_it).performClick();
        MineTests.waitFor(() -> liked(user, "1"));
        MineTests.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        set.findViewById(R.id.ll_like_it).performClick();
        MineTests.waitFor(() -> !liked(user, "1"));
    }

    @Test
    public void settingTheWallpaperWorksForVipAndLeadsOthersToTheVipPage() {
        MineTests.signIn("1302");
        String url = com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer.shared().url() + "/files/wallpaper-2.png";
        Intent open = new Intent(context, WallPaperSetActivity.class)
                .putExtra("backUrl", url).putExtra("id", "2").putExtra("isLiked", "0").putExtra("paperName", "星河");

        // Without the VIP flag, tapping set shows a confirm dialog; confirming leads to
        // VipGuideActivity and leaves the system wallpaper unset.
        WallPaperSetActivity notVip = Robolectric.buildActivity(WallPaperSetActivity.class, open).setup().get();
        notVip.findViewById(R.id.tv_active).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(MineTests.clickText(confirm, "确定"));
        assertEquals(VipGuideActivity.class.getName(), shadowOf(notVip).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // With IsVipSy true in the app's preferences, a fresh screen built from the same intent
        // treats the user as VIP.
        RxSPTool.putBoolean(context, "IsVipSy", true);
        final WallPaperSetActivity vip = Robolectric.buildActivity(WallPaperSetActivity.class, open).setup().get();
        // Clicks set on every round until the success toast appears, so a click made before the
        // screen can act is simply retried.
        MineTests.waitFor(() -> {
            vip.findViewById(R.id.tv_active).performClick();
            return "设置成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // The shadow WallpaperManager now holds a system bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void favouriteWallpapersPageAndOneIsRemoved() {
        JsonObject user = MineTests.signIn("1303");
        // Fourteen favourites, ids 1 to 14: a first page of 12 and a second page of 2.
        for (int id = 1; id <= 14; id++) {
            MineTests.favourites("1303", "2").add(String.valueOf(id));
        }
        MineLikeWallPaperActivity activity = Robolectric.buildActivity(MineLikeWallPaperActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.rcv_like_wall_paper);
        MineTests.waitFor(() -> grid.getAdapter().getItemCount() == 12);
        // the second page: records 13 and 14
        MineTests.waitFor(() -> {
            MineTests.layout(grid);
            return grid.getAdapter().getItemCount() == 14;
        });

        // Removing from the first row deletes id 14 from the favourites, leaving 13.
        MineTests.row(grid, 0).findViewById(R.id.iv_check_theme).performClick();
        MineTests.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(liked(user, "14"));
        assertEquals(13, MineTests.favourites("1303", "2").size());
    }
}
