/*
 * Robolectric test of the search screen's two icons: the clear icon empties a typed query without
 * closing the screen, and only then does the back icon finish it.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.discover;

import android.widget.EditText;

import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchActivityTest {

    @Test
    public void theClearIconEmptiesTheSearchAndTheBackIconClosesTheScreen() {
        DiscoverSearchActivity search = Robolectric.buildActivity(DiscoverSearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.ed_search);
        field.setText("高考");
        search.findViewById(R.id.iv_clear).performClick();
        assertEquals("", field.getText().toString());
        // Checked before pressing back, so a clear icon that also closed the screen would fail
        // here instead of passing unnoticed.
        assertFalse(search.isFinishing());
        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());
    }
}
