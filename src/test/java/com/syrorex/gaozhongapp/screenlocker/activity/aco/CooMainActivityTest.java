/*
 * Robolectric tests for the tab host, built with the styles() list. The first test switches tabs,
 * records each PageSelectEvent from the RxBus and checks the pager position. It expects events for
 * pages 1 to 3 but none for the home page, and a LoginAbortEvent must bring the pager back to page
 * 0. The second test destroys the host and checks that the two tab activities it holds in its
 * LocalActivityManager are destroyed with it.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.aco;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;

import com.kw.rxbus.RxBus;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.login.loginevent.LoginAbortEvent;
import com.syrorex.gaozhongapp.screenlocker.widget.ViewPagerSlide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.styles;
import static com.syrorex.gaozhongapp.screenlocker.activity.aco.StartTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tab host: switching pages sends the page events the Times, Discover and Mine tabs load on; its tabs go with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CooMainActivityTest {

    @Test
    public void switchingTabsSendsTheirPageEventsAndASignInAbortGoesHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooMainActivity.class).putExtra("themeList", styles());
        CooMainActivity host = Robolectric.buildActivity(CooMainActivity.class, intent).setup().get();
        List<Integer> pages = new ArrayList<>();
        // The trampoline scheduler records each event on the thread that sends it, so the list is
        // complete as soon as the click returns; the registration is removed in finally so later
        // tests do not keep adding to this list.
        Disposable events = RxBus.getInstance().register(PageSelectEvent.class, Schedulers.trampoline(),
                event -> pages.add(event.getPage()), error -> { });
        ViewPagerSlide pager = host.findViewById(R.id.viewpager_staff);
        try {
            host.findViewById(R.id.ll_tabs2).performClick();
            // The second tab maps to pager page 1.
            assertEquals(1, pager.getCurrentItem());
            host.findViewById(R.id.ll_tabs3).performClick();
            host.findViewById(R.id.ll_tabs4).performClick();
            assertEquals(3, pager.getCurrentItem());
            host.findViewById(R.id.ll_tabs1).performClick();
            // The four clicks record only 1, 2 and 3: going back to the first tab sends no page
            // event.
            assertEquals(Arrays.asList(1, 2, 3), pages);

            host.findViewById(R.id.ll_tabs3).performClick();
            // The abort is handled asynchronously, so the test waits for the pager to return to
            // page 0 from page 2.
            RxBus.getInstance().send(new LoginAbortEvent());
            waitFor(() -> pager.getCurrentItem() == 0);
        } finally {
            RxBus.getInstance().unregister(events);
        }
    }

    @Test
    public void leavingTheHostClosesItsTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooMainActivity.class).putExtra("themeList", styles());
        ActivityController<CooMainActivity> host = Robolectric.buildActivity(CooMainActivity.class, intent).setup();
        // The host's LocalActivityManager is read by reflection from its "manager" field;
        // "merchentHome" and "reportFrom1" are the IDs its tabs are kept under.
        LocalActivityManager tabs = ReflectionHelpers.getField(host.get(), "manager");
        Activity home = tabs.getActivity("merchentHome");
        Activity mine = tabs.getActivity("reportFrom1");
        // Taking the host through pause, stop and destroy must destroy both tab activities it
        // holds.
        host.pause().stop().destroy();
        assertTrue(home.isDestroyed());
        assertTrue(mine.isDestroyed());
    }
}
