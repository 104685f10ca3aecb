/*
 * Checks the ranking pages of ClockInActivity with the server clock fixed at 05:10 today. show
 * builds a new screen on a pager tab, waits for that tab's list to fill, and keeps the screen in a
 * field for the header test. row scrolls a position into view before reading its holder. Tab 0
 * lists today's risers: a podium row, then the user's own row when they have clocked in, then rank
 * 4 onward. Tabs 1 and 2 list check-in counts, and a heart tapped on one screen is seen by another
 * user through the server.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.await;
import static com.syrorex.gaozhongapp.screenlocker.activity.clockin.ClockinTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockInRankingTest {

    private ClockInActivity activity;

    @Before
    public void setUp() {
        // Every test here runs at 05:10, a clock-in time inside the window, and tearDown returns
        // the server to the system clock.
        ClockinTests.serverTime(5, 10);
    }

    @After
    public void tearDown() {
        ClockinTests.resetServerTime();
    }

    /** Opens the clock-in screen on the tab and returns the tab's list once it has loaded. */
    private RecyclerView show(int tab) throws Exception {
        activity = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_uc_news_content);
        pager.setCurrentItem(tab);
        // Idling lets the pager attach the tab's fragment, so its view exists before the list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.test_recycler);
        // The list fills from a server reply, so the test waits until it has at least one item.
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only returns a bound, laid-out holder, so the position
        // is scrolled to and the looper idled first; an unbound position would give null here and
        // a NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void todayListsRisersInOrderWithOwnRowAndAHeartCounts() throws Exception {
        ClockinTests.signIn("1101", "小明", false);
        ClockinTests.clockIn("1101");
        RecyclerView list = show(0);

        View podium = row(list, 0);
        assertEquals("晨读的小林", text(podium, R.id.tv_gold_name));
        assertEquals("打卡: 04:35:12", text(podium, R.id.tv_gold_record));
        assertEquals("早起的鸟儿", text(podium, R.id.tv_sliver_name));
        assertEquals("追光少年", text(podium, R.id.tv_cooper_name));
        // the user's own row comes next, with the rank of a 05:10 clock-in after five earlier risers
        View own = row(list, 1);
        assertTrue(Integer.parseInt(text(own, R.id.tv_pos)) >= 6);
        assertEquals("05:10:00", text(own, R.id.tv_time));
        // After the podium and the user's own row, position 2 holds rank 4 and position 3 holds
        // rank 5, so on this tab a position p from 2 on shows rank p + 2.
        View fourth = row(list, 2);
        assertEquals("4", text(fourth, R.id.tv_item_pos));
        assertEquals("一百天", text(fourth, R.id.tv_i_sit));
        assertEquals("5", text(row(list, 3), R.id.tv_item_pos));
        // The user's name only appears in the own row, never among the ranked rows from position
        // 2.
        for (int i = 2; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(!"小明".equals(text(row(list, i), R.id.tv_i_sit)));
        }

        // a heart for the fourth riser adds to their count
        assertEquals("0", text(fourth, R.id.tv_up_num));
        fourth.findViewById(R.id.iv_heart).performClick();
        await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is read again after the reply, since the holder may have been rebound.
        assertEquals("1", text(row(list, 2), R.id.tv_up_num));

        // another user sees it from the server
        ClockinTests.signIn("1102", "小红", false);
        // The second user has not clocked in, and the hearted count is read from position 1 rather
        // than 2.
        RecyclerView other = show(0);
        assertEquals("1", text(row(other, 1), R.id.tv_up_num));
    }

    @Test
    public void scrollingTheListClosesTheHeaderAndBackOpensIt() throws Exception {
        ClockinTests.signIn("1104", "小华", false);
        RecyclerView list = show(0);
        View header = activity.findViewById(R.id.id_uc_news_header_pager);
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        // The scroll asks for 50 pixels more than the header's height, so the header's translation
        // must stop at exactly minus its height.
        list.dispatchNestedPreScroll(0, header.getHeight() + 50, new int[2], null);
        assertEquals(-header.getHeight(), header.getTranslationY(), 0.5f);
        // the tabs and their pages move with it
        assertEquals(-header.getHeight(), ((View) activity.findViewById(R.id.id_uc_news_tab).getParent()).getTranslationY(), 0.5f);
        // The first back press reopens the header without finishing the screen, and only the
        // second finishes it.
        activity.onBackPressed();
        assertEquals(0f, header.getTranslationY(), 0.5f);
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weekAndMonthListMostCheckInsFirstWithTheUser() throws Exception {
        ClockinTests.signIn("1103", "小刚", false);
        ClockinTests.clockIn("1103");
        for (int tab = 1; tab <= 2; tab++) {
            RecyclerView list = show(tab);
            View podium = row(list, 0);
            assertEquals("晨读的小林", text(podium, R.id.tv_gold_name));
            // The third podium entry's count, with its label prefix removed, is where the
            // non-increasing check starts.
            int last = Integer.parseInt(text(podium, R.id.tv_cooper_record).replace("勤奋值: ", ""));
            boolean user = false;
            for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
                View r = row(list, i);
                int qty = Integer.parseInt(text(r, R.id.tv_time));
                assertTrue(qty <= last);
                // These tabs have no own row, so position 1 holds rank 4; for example position 2
                // shows rank 5.
                assertEquals(String.valueOf(i + 3), text(r, R.id.tv_item_pos));
                last = qty;
                user |= "小刚".equals(text(r, R.id.tv_i_sit));
            }
            assertTrue(user);
        }
    }
}
