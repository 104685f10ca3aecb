/*
 * Checks the title, date and mode editor and the two content editors. Each is started with extras,
 * driven through its views, and judged by the result code and result intent read from the shadow
 * activity. The title editor maps the incoming date and mode to its date label and radio buttons,
 * filters typed characters, and returns 900 with the title, a full timestamp and the mode. The
 * content editors reject empty text, drop spaces and return 901.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old themes' title/date/mode editor (result 900) and content editors (result 901). */
@RunWith(RobolectricTestRunner.class)
public class EditConActivityTest {

    /**
     * Robolectric's application context, used as the source of every intent below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void titleDateAndModeComeBackWith900AndAnEmptyTitleIsRefused() {
        // The date comes in as a full timestamp, and the screen shows only its day part in year,
        // month and day form.
        Intent intent = new Intent(context, EditConActivity.class)
                .putExtra("countTitle", "期末考试")
                .putExtra("countDownDate", "2026-07-01 00:00:00")
                .putExtra("countDownType", "before");
        EditConActivity activity = Robolectric.buildActivity(EditConActivity.class, intent).setup().get();
        assertEquals("期末考试", text(activity, R.id.et_title));
        assertEquals("2026年07月01日", text(activity, R.id.tv_date_time));
        // Mode before checks the second radio button and leaves the first unchecked.
        assertTrue(((RadioButton) activity.findViewById(R.id.iv_check_2)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.iv_check_1)).isChecked());

        // With the title cleared, confirm only raises the title prompt toast and the screen stays
        // open.
        activity.findViewById(R.id.iv_clear).performClick();
        activity.findViewById(R.id.tv_active).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // spaces cannot be typed, and at most 10 characters are kept
        EditText title = activity.findViewById(R.id.et_title);
        // Appending one character at a time runs the field's filters on each one: the space is
        // dropped and only 10 characters are kept. The ten are 2, 0, 2, 7, 年, 高, 考, 冲, 刺, 一.
        for (char c : "2027 年高考冲刺一百天倒计时".toCharArray()) {
            title.getText().append(c);
        }
        assertEquals("2027年高考冲刺一", text(activity, R.id.et_title));
        // The first check row selects the mode that the result later reports as future.
        activity.findViewById(R.id.rl_check1).performClick();
        activity.findViewById(R.id.iv_edit_date_1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June and the label shows 06.
        picker.updateDate(2027, 5, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027年06月07日", text(activity, R.id.tv_date_time));

        activity.findViewById(R.id.tv_active).performClick();
        assertTrue(activity.isFinishing());
        // Confirm returns 900 with the trimmed title, the picked day at midnight, and future as
        // the mode.
        assertEquals(900, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2027年高考冲刺一", result.getStringExtra("countTitle"));
        assertEquals("2027-06-07 00:00:00", result.getStringExtra("countDownDate"));
        assertEquals("future", result.getStringExtra("countDownType"));
    }

    @Test
    public void nowModeCountsFromToday() {
        // No countDownType is passed, and the third row picks the now mode. The returned date is
        // only compared on its yyyy-MM-dd prefix against today, as the time part varies.
        Intent intent = new Intent(context, EditConActivity.class)
                .putExtra("countTitle", "背单词")
                .putExtra("countDownDate", "2026-07-01 00:00:00");
        EditConActivity activity = Robolectric.buildActivity(EditConActivity.class, intent).setup().get();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        activity.findViewById(R.id.rl_check3).performClick();
        activity.findViewById(R.id.tv_active).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("now", result.getStringExtra("countDownType"));
        assertTrue(result.getStringExtra("countDownDate").startsWith(today));
    }

    @Test
    public void contentComesBackWith901WithoutSpacesFromBothContentEditors() {
        // DesignEditRealConActivity is a subclass of EditRealConActivity, so one loop drives both
        // with the same view ids.
        for (Class<? extends EditRealConActivity> editor : java.util.Arrays.asList(EditRealConActivity.class, DesignEditRealConActivity.class)) {
            Intent intent = new Intent(context, editor).putExtra("countContent", "坚持");
            EditRealConActivity activity = Robolectric.buildActivity(editor, intent).setup().get();
            assertEquals("坚持", text(activity, R.id.et_content));
            EditText content = activity.findViewById(R.id.et_content);
            content.setText("");
            // Empty content only raises the content prompt toast and keeps the editor open.
            activity.findViewById(R.id.tv_active1).performClick();
            assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            content.setText("每天 进步 一点点");
            // The remaining-count label reads 9 with this text in the field.
            assertEquals("9", text(activity, R.id.tv_rest_num1));
            activity.findViewById(R.id.tv_active1).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(901, shadowOf(activity).getResultCode());
            // The returned content has both spaces removed, so the 9 characters given come back as
            // 7.
            assertEquals("每天进步一点点", shadowOf(activity).getResultIntent().getStringExtra("countContent"));
        }
    }
}
