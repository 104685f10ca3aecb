/*
 * Creates the NewAppWidget through ShadowAppWidgetManager after storing a target name and date,
 * then reads the inflated widget view. It checks the name, the count of days to the date, and that
 * tapping the widget starts SplashActivity.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SplashActivity;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.vondear.rxtool.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget: the stored target and the days to it; a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    @Test
    public void showsTheStoredTargetAndTheDaysToItAndATapOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        RxSPTool.putString(app, Constance.THEME_NEW_TARGET, "期末考试");
        RxSPTool.putString(app, Constance.THEME_NEW_DATE, "2027-01-15");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget builds an instance from the provider and layout and returns its id, and
        // getViewFor gives that widget's inflated view.
        View widget = widgets.getViewFor(widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget));

        assertEquals("期末考试", ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString());
        // The expected count is worked out with the same VeDate call against the current date, so
        // the check holds on whatever day it runs; abs makes past and future targets alike.
        long days = Math.abs(VeDate.getDaysABS("2027-01-15 00:00:00", VeDate.getStringDate()));
        assertEquals("" + days, ((TextView) widget.findViewById(R.id.tv_days)).getText().toString());
        widget.findViewById(R.id.ll_all).performClick();
        // The click's pending intent launches the app's entry screen from the shared application.
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
