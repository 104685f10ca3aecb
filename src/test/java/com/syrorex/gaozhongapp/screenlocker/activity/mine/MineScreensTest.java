/*
 * Drives two screens of the mine section under Robolectric against the shared StubServer: the help
 * list, whose questions come from the server and open an answer sheet when tapped, and the
 * nickname editor, which limits input to six characters and posts the new name. Each test uses
 * MineTests to idle the main looper until server replies arrive, and to lay out the RecyclerView
 * so that its rows are bound before being read or clicked.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Test
    public void helpListsTheQuestionsAndATapShowsItsAnswer() {
        // Calling shared() here makes the server ready before the activity is built, so the help
        // screen's request has something to answer it.
        StubServer.shared();
        MineHelpActivity activity = Robolectric.buildActivity(MineHelpActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rcv_question);
        // The test idles the main looper until the adapter holds the four questions the server
        // returns, because reading a row earlier would find none bound.
        MineTests.waitFor(() -> list.getAdapter().getItemCount() == 4);
        TextView second = MineTests.row(list, 1).findViewById(R.id.tv_question);
        assertEquals("锁屏不显示怎么办？", second.getText().toString());

        // Clicking the same row opens a dialog whose title repeats that row's question, which ties
        // the sheet to the tapped row.
        MineTests.row(list, 1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("锁屏不显示怎么办？", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void nicknameIsCutToSixCharactersAndChangesOnTheServer() {
        JsonObject user = MineTests.signIn("1101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineNickNameActivity.class).putExtra("userName", "小明");
        MineNickNameActivity activity = Robolectric.buildActivity(MineNickNameActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_typein);
        assertEquals("小明", name.getText().toString());

        name.setText("");
        activity.findViewById(R.id.ll_edit).performClick();
        assertEquals("昵称内容为空", ShadowToast.getTextOfLatestToast());

        // The eight-character text is cut to its first six by the field itself before any click,
        // and the counter then reads 6/6.
        name.setText("高考加油必胜冲刺");
        assertEquals("高考加油必胜", name.getText().toString());
        assertEquals("6/6", ((TextView) activity.findViewById(R.id.tv_name_num)).getText().toString());
        activity.findViewById(R.id.ll_edit).performClick();
        // The screen finishes only after the server accepts the change, and the user object is the
        // one the server holds, so its userName shows the stored value and no sex field is added.
        MineTests.waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("高考加油必胜", user.get("userName").getAsString());
        assertFalse(user.has("sex"));
    }
}
