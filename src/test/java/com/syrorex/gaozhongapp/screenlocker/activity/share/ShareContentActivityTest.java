/*
 * Smoke test that ShareContentActivity sets up with no extras and shows its cancel label, a
 * visible idea edit box with its hint, and the share icon.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.share;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareContentActivityTest {

    @Test
    public void opensWithItsBarEditBoxAndImage() {
        // No intent is given, so setup must cope with the extras being absent.
        ShareContentActivity activity = Robolectric.buildActivity(ShareContentActivity.class).setup().get();
        assertEquals("取消", ((TextView) activity.findViewById(R.id.tv_back_cancel)).getText().toString());
        EditText idea = (EditText) activity.findViewById(R.id.et_share_idea);
        assertEquals(View.VISIBLE, idea.getVisibility());
        assertEquals("说说你的想法...", idea.getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share_icon).getVisibility());
    }
}
