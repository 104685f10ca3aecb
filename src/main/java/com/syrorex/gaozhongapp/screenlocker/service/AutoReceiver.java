/*
 * Receives broadcasts and, for the VIDEO_TIMER action, has NotificationUtil post a notification. A
 * helper also builds a countdown RemoteViews from the stored user's chosen theme. It compares the
 * theme's target date with today and fills in the day count with a "remaining" or "passed"
 * wording. Tapping the layout opens MainActivity or SplashActivity, depending on whether the app's
 * process is in the background.
 */
package com.syrorex.gaozhongapp.screenlocker.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.MainActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.SplashActivity;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.util.NotificationUtil;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AutoReceiver extends BroadcastReceiver {


    private static final int NOTIFICATION_FLAG = 1;


    /**
     * Scans the running processes for one named like this package. It returns true only when that
     * process's importance is IMPORTANCE_BACKGROUND, and false when it is in any other state or is
     * not found.
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am
                .getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }


    @SuppressLint("NewApi")
    @Override
    public void onReceive(final Context context, Intent intent) {

        String action = intent.getAction();

        // Any other action is ignored.
        if (action.equals("VIDEO_TIMER")) {
            showNotification(context);
        }
    }

    private void showNotification(Context context) {
        //设置自定义通知布局
        NotificationUtil notificationUtil=new NotificationUtil(context);
        notificationUtil.showNotification(context);
    }

    private RemoteViews getRemoteViews(Context context){
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_remote_layout);
        // userID defaults to -1 when unset; with no matching user, the theme position stays 0.
        int userID = (int) SharedPreferencesUtils.getParam(context, "userID", -1);
        UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(userID)).querySingle();
        int pos = 0;
        int q = 0;
        if (userModel != null) { //有user
            pos = userModel.getThemePos();
        }
        // Position 5 is looked up as theme 4.
        if (pos == 5) {
            pos--;
        }
        ThemeModel model = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.pos.eq(pos)).querySingle();
        Date date = null;
        String days = "";
        if (model != null) {
            days = model.getTargetDate();
            date = VeDate.strToDateLong(days);
        }
        q =(int) VeDate.getDaysABS(days,VeDate.getStringDate());

        // A negative difference is shown as its absolute value with the 已过 wording. For example, q
        // = -3 gives days "3" and flag 1, while q = 5 gives "5" with 仅有.
        if (q < 0) {
            days = Math.abs(q) + "";
            q = 1;
        } else {
            days = q + "";
            q = 0;
        }
        String tip = "仅有";
        if(q == 1) {
            tip = "已过";
        }
        String title = "";
        // The title comes from preferences (default 目标) only when a theme exists; otherwise the
        // heading has an empty title.
        if (model != null) {
            title = (String) SharedPreferencesUtils.getParam(context, "ThemeTitle", "目标");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // The target-date line is set only when the stored date string parsed to a Date.
        if (date != null) {
            remoteViews.setTextViewText(R.id.textView2,"目标日:"+format.format(date));
        }
         //判断根activity是否在前台运行
        Intent intent = null;
            if (isRunBackground(context)) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, SplashActivity.class);

            }
            // Request code 200 with FLAG_CANCEL_CURRENT cancels any earlier matching
            // PendingIntent, so the chosen activity target replaces the old one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,200, intent,  PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setTextViewText(R.id.tv_target_title,"距离"+title+tip);
            remoteViews.setTextViewText(R.id.textView5,days);
            remoteViews.setOnClickPendingIntent(R.id.rl_notify,pendingIntent);//相当于给按钮增加点击事件
        return remoteViews;
    }

}
