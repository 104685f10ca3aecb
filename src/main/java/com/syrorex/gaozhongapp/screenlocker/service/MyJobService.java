/*
 * A JobService whose job callbacks only log and report no pending work. When it is started as a
 * plain service, onStartCommand shows the app notification through NotificationUtil and asks the
 * system to restart it. getRemoteViews builds a countdown view for the notification layout from
 * the current user's theme, found through a SharedPreferences user id and two DBFlow queries.
 */
package com.syrorex.gaozhongapp.screenlocker.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.util.NotificationUtil;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.i("chuan","onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        KLog.i("onStartCommand");

        NotificationUtil mNotificationUtil = new NotificationUtil(MyApplication.getApplication());
        mNotificationUtil.showNotification(MyApplication.getApplication());
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    public MyJobService() {
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        KLog.i("onStartJob");
        // Returning false tells the scheduler the work is already done, so jobFinished is never
        // needed.
        return false;
    }

    private RemoteViews getRemoteViews(Context mContext) {

        RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                R.layout.notify_remote_layout);
        Date targetDate = null;
        String targetDateStr ="";
        int pos = 0;
        // With no stored user the id is -1, the query returns null, and pos stays 0, so the theme
        // at position 0 is used.
        int userID = (int) SharedPreferencesUtils.getParam(mContext, "userID", -1);
        UserModel userModel = SQLite.select()
                .from(UserModel.class)
                .where(UserModel_Table.id.is(userID))
                .querySingle();




        if (userModel !=null){
            pos = userModel.getThemePos();
        }
        ThemeModel themeModel = SQLite.select().from(ThemeModel.class)
                .where(ThemeModel_Table.pos.eq(pos))
                .querySingle();


        if (themeModel!= null){
            targetDateStr = themeModel.getTargetDate();
            targetDate = VeDate.strToDateLong(targetDateStr);
        }

        boolean isPast = false;
        // A negative day count means the target date has passed. For example, -3 becomes the text
        // "3" with the past-tense prefix "已过" instead of "仅有".
        int daysBetween = (int) VeDate.getDaysABS(targetDateStr, VeDate.getStringDate());

        String numText = "";
        if (daysBetween < 0) {
            numText = numText + Math.abs(daysBetween);
            isPast = true;
        }else{
            numText = numText + daysBetween;
        }
        String tipText = "仅有";
        if (isPast){
            tipText = "已过";
        }

        String name = "";
        if (themeModel != null){
            // The title comes from preferences, defaulting to "目标", and is read only when a theme
            // row exists.
            name = (String)SharedPreferencesUtils.getParam(this,"ThemeTitle","目标");
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        rv.setTextViewText(R.id.textView2, "目标日:" + df.format(targetDate));
        rv.setTextViewText(R.id.tv_target_title, "距离"+name+tipText);
        rv.setTextViewText(R.id.textView5, numText);

        return rv;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        KLog.i("onStopJob");
        // Returning false means a stopped job is not rescheduled.
        return false;
    }


}
