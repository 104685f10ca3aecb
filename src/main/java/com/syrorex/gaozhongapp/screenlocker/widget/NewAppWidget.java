/*
 * Home-screen widget provider that shows a target label and a day count. onUpdate calls
 * updateAppWidget once per widget id. That method reads the stored target label and date from
 * shared preferences, falling back to built-in defaults, and computes the day difference with
 * VeDate. It then fills a RemoteViews and attaches a click intent whose target activity is chosen
 * by isRunBackground. onEnabled and onDisabled do nothing.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.SplashActivity;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        KLog.i("onup");

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);


        // Looks up the current user by the stored userID, which is -1 when absent, and takes its
        // theme position. The position defaults to 0 when no user matches and selects the
        // ThemeModel row.
        int userID = (int) SharedPreferencesUtils.getParam(context, "userID", -1);
        UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(userID)).querySingle();

        int themePos = 0;
        if (userModel != null) {
            themePos = userModel.getThemePos();
        }
        ThemeModel themeModel = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.pos.eq(themePos)).querySingle();


        Date myDate = new Date();


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The target date is stored as a yyyy-MM-dd string. When it is missing, both the string
        // and myDate fall back to a fixed default. A parse failure only prints the stack trace,
        // leaving myDate at the current time.
        String newDate = RxSPTool.getString(context, Constance.THEME_NEW_DATE);

        if (!TextUtils.isEmpty(newDate)) {
            try {
                myDate = simpleDateFormat.parse(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            newDate = "2020-06-07";
            try {
                myDate = simpleDateFormat.parse("2020-06-07");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String newTarget = RxSPTool.getString(context, Constance.THEME_NEW_TARGET);
        if (TextUtils.isEmpty(newTarget)) {
            newTarget = "2020年高考";
        }
        // The stored date is padded with a midnight time so VeDate.getDaysABS gets two full
        // date-time strings; the other is the current one from VeDate.getStringDate.
        int daysBetween = (int) (VeDate.getDaysABS(newDate + " 00:00:00", VeDate.getStringDate()));
        String res = daysBetween + "";

        boolean isInt = false;
        // A negative count is shown as its absolute value, so the widget always displays a
        // non-negative number of days.
        if (daysBetween < 0) {
            res = Math.abs(daysBetween) + "";
            isInt = true;
        }

        views.setTextViewText(R.id.appwidget_text, "" + newTarget);
        views.setTextViewText(R.id.tv_days, res);

        // Tapping the widget opens SplashActivity, or MainActivity directly when the app's process
        // is at background importance.
        Intent intent = new Intent(context, SplashActivity.class);
        boolean runBackground = isRunBackground(context);
        if (runBackground) {
            intent = new Intent(context, MainActivity.class);
        }
        // Request code 200 with FLAG_CANCEL_CURRENT cancels any existing matching pending intent
        // and creates a new one on each update, rather than reusing the old one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 200, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_all, pendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Returns true only when the app's own process is listed with IMPORTANCE_BACKGROUND; any other
     * importance, or the process not being listed, gives false.
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }

        return false;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
