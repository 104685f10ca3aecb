/*
 * Covers two shared widgets under Robolectric. The first test opens BottomDialogFragment for theme
 * "9" over a cached ThemeConfig and edits its switches, text and date through the sheet and its
 * date-picker dialog. It then checks that dismissing hands the edited config to the listener and
 * writes the target and date into preferences. The second test lays out two
 * RemoveableLinearLayouts in the same place and drags them with synthetic touches. It checks the
 * moved position, the clamping at the top and left limits, and that a non-movable layout stays
 * put.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    @Test
    public void themeSheetLoadsSwitchesAndHandsPickedConfigToDismiss() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The config is cached under the key for theme "9", the id set on the sheet below;
        // blockingFirst waits for the save so that the sheet finds it.
        RxCacheInstance.getInstance().getRxCache()
                .save("theme_config9", new ThemeConfig(true, false, false, true, false, "", ""), CacheTarget.MemoryAndDisk)
                .blockingFirst();
        // A one-slot array lets the listener pass its argument out of the anonymous class.
        final ThemeConfig[] dismissed = new ThemeConfig[1];
        BottomDialogFragment sheet = new BottomDialogFragment();
        sheet.setThemeID("9");
        sheet.setListener(new BottomDialogFragment.MydialogDismissListener() {
            @Override
            public void onDismiss(ThemeConfig themeConfig) {
                dismissed[0] = themeConfig;
            }
        });
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // Idling runs the fragment transaction, so the dialog and its views exist before they are
        // read.
        shadowOf(activity.getMainLooper()).idle();
        Dialog dialog = sheet.getDialog();

        // the saved config sets the switches; the default date lacks its 日, shown beside it
        assertTrue(((SwitchButton) dialog.findViewById(R.id.sw_cheer)).isChecked());
        assertTrue(((SwitchButton) dialog.findViewById(R.id.sw_word)).isChecked());
        assertFalse(((SwitchButton) dialog.findViewById(R.id.sw_target)).isChecked());
        assertEquals("2020年06月07", ((TextView) dialog.findViewById(R.id.tv_target_date_s)).getText().toString());

        ((SwitchButton) dialog.findViewById(R.id.sw_target)).setChecked(true);
        ((SwitchButton) dialog.findViewById(R.id.sw_word)).setChecked(false);
        ((EditText) dialog.findViewById(R.id.ed_target)).setText("2027高考");
        // "2027高考" is six characters, shown against a limit of ten.
        assertEquals("6/10", ((TextView) dialog.findViewById(R.id.tv_target_num)).getText().toString());

        dialog.findViewById(R.id.rl_sel_date).performClick();
        // The date row opens a separate picker dialog, which is taken as the most recent dialog
        // shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_year)).setValue(2030);
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_month)).setValue(6);
        ((NumberPicker) picker.findViewById(R.id.np_date_pick_day)).setValue(7);
        picker.findViewById(R.id.tv_date_pick_sure).performClick();
        // Confirming writes the picked year, month and day back in full, now ending in 日.
        assertEquals("2030年06月07日", ((TextView) dialog.findViewById(R.id.tv_target_date_s)).getText().toString());

        sheet.dismiss();
        // The dismissal is finished on the main looper before the listener's config is read.
        shadowOf(activity.getMainLooper()).idle();
        ThemeConfig config = dismissed[0];
        assertTrue(config.getCheerUpW());
        assertTrue(config.getCountDownW());
        assertFalse(config.getNewWordW());
        assertEquals("2030年06月07日", config.getTargetDate());
        assertEquals("2027高考", config.getTargetString());
        // Dismissing also stores the target and, in dashed form, the date in RxSPTool preferences.
        assertEquals("2027高考", RxSPTool.getString(activity, Constance.THEME_NEW_TARGET));
        assertEquals("2030-06-07日", RxSPTool.getString(activity, Constance.THEME_NEW_DATE));
    }

    @Test
    public void dragMovesLayoutWithinBoundsAndNonMovableStays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RemoveableLinearLayout movable = new RemoveableLinearLayout(activity);
        RemoveableLinearLayout fixed = new RemoveableLinearLayout(activity);
        root.addView(movable, new FrameLayout.LayoutParams(100, 50));
        root.addView(fixed, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);
        shadowOf(activity.getMainLooper()).idle();
        // Each layout is placed by hand after the first layout pass, at left 50 and top 150, 100
        // wide by 50 high, so the drags below start from known edges.
        movable.layout(50, 150, 150, 200);
        fixed.layout(50, 150, 150, 200);
        // Only this layout is made non-movable; both layouts start from the same box.
        fixed.setMovable(false);

        // From left 50 and top 150, a drag of 30 right and 50 down gives left 80, top 200, right
        // 180 and bottom 250, and getPos reports the same box.
        drag(movable, 30, 50);
        PositionBean pos = movable.getPos();
        assertEquals(200, (int) pos.getTop());
        assertEquals(80, (int) pos.getLeft());
        assertEquals(180, (int) pos.getRight());
        assertEquals(250, (int) pos.getBottom());
        assertEquals(200, movable.getTop());

        // the top never goes above 110 nor the left edge under 10
        drag(movable, -200, -300);
        // From left 80 and top 200, this drag would reach left -120 and top -100; both are
        // clamped, to 10 and 110.
        assertEquals(110, movable.getTop());
        assertEquals(10, movable.getLeft());

        // The non-movable layout keeps its place, and its reported position stays at a top of 0.
        drag(fixed, 30, 50);
        assertEquals(150, fixed.getTop());
        assertEquals(50, fixed.getLeft());
        assertEquals(0, (int) fixed.getPos().getTop());
    }

    /**
     * Sends down, move and up events to the view itself; the move and up points are offset from
     * the down point by dx and dy, and the event times rise from 0 to 500.
     */
    private static void drag(RemoveableLinearLayout view, int dx, int dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }
}
