/*
 * Opens PersonalTimeListActivity for author 20002. It checks that the list starts with a header
 * row of type 10 holding the author's name and a time total, followed by that author's public
 * posts. A private post by the same author is seeded first, so the test can check that it stays
 * out.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter.MultipleItemQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalTimeListActivityTest {

    @Test
    public void authorsPageShowsTheHeaderAndOnlyTheirPublicPosts() {
        TimesTests.signIn("30041", "来访的人");
        // Post 7041 is created as private (false), so a visitor must not see it.
        TimesTests.post(7041, "20002", "阿杰没公开的计划", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalTimeListActivity.class)
                .putExtra("postUserId", "20002");
        PersonalTimeListActivity activity = Robolectric.buildActivity(PersonalTimeListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.time_recycler_view);
        // More than one item means posts have arrived after the header.
        TimesTests.waitFor(() -> list.getAdapter().getItemCount() > 1);

        List<MultipleItem> items = ((MultipleItemQuickAdapter) list.getAdapter()).getData();
        // Item 0 is the header, with item type 10.
        assertEquals(10, items.get(0).getItemType());
        List<String> header = TimesTests.texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(header.contains("刷题的阿杰"));
        // The header shows the author's total as hours and minutes.
        assertTrue(header.contains("14小时20分钟"));
        assertNotNull(TimesTests.row(list, 102));
        // Post 101 is by a different user, and post 7041 is private, so neither gets a row.
        assertNull(TimesTests.row(list, 101));
        assertNull(TimesTests.row(list, 7041));
    }
}
