/*
 * Reacts to a received broadcast by starting LockerService and then posting the notification built
 * by NotificationUtil. getRemoteViews builds a countdown layout on its own: it reads the saved
 * user id from SharedPreferences, looks up that user's theme position in the database, loads the
 * matching ThemeModel, and fills the layout with the target date, a title and a day count.
 */
package com.syrorex.gaozhongapp.screenlocker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.service.LockerService;
import com.syrorex.gaozhongapp.screenlocker.util.NotificationUtil;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The locker service is started before the notification is posted, and the receiver does
        // not check the intent action.
        LockerService.startService(context);
        showNotification(context);
    }

    private void showNotification(Context context) {
        new NotificationUtil(context).showNotification(context);
    }



    private RemoteViews getRemoteViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notify_remote_layout);


        // When no id is saved, the default -1 is used, and with no user row found themePos stays
        // 0.
        int userID = (int) SharedPreferencesUtils.getParam(context, "userID", -1);


        UserModel userModel = SQLite.select()
                .from(UserModel.class)
                .where(UserModel_Table.id.is(userID))
                .querySingle();
        // Theme position 0 is the fallback when no user row matches.
        int themePos = 0;
        if (userModel != null) {
            themePos = userModel.getThemePos();
        }

        // The theme is looked up by position, not by id, so a user with no row reads the theme at
        // position 0.
        ThemeModel themeModel = SQLite.select()
                .from(ThemeModel.class)
                .where(ThemeModel_Table.pos.eq(themePos))
                .querySingle();

        String targetDate = "";

        Date dateTime = null;

        if (themeModel != null) {
            targetDate = themeModel.getTargetDate();
            dateTime = VeDate.strToDateLong(targetDate);

        }
        // With no theme row, targetDate stays the empty string when passed to getDaysABS.
        long daysABS = VeDate.getDaysABS(targetDate, VeDate.getStringDate());//获得天数


        // A negative day count means the target date has passed: -3 shows "3" with 已过, and 5 shows
        // "5" with 仅有.
        boolean flag = ((int) daysABS < 0);

        int days = (int) daysABS;
        String timeDays = "" + Math.abs(days);
        if (!flag) {
            timeDays = "" + days;
        }


        String str = "";
        if (flag) {
            str = "已过";
        } else {
            str = "仅有";
        }

        String tvTitle = "";
        // The title comes from the user row and is shown only when both the theme and the user
        // rows were found; otherwise it is empty.
        if (themeModel != null && userModel != null) {
            tvTitle = userModel.getThemeTitle();
        }
        // The target date is shown as year.month.day with dots, after the 目标日 label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String ttt = sdf.format(dateTime);


        rv.setTextViewText(R.id.textView2, "目标日:" + ttt);
        rv.setTextViewText(R.id.tv_target_title, "距离" + tvTitle + str);
        rv.setTextViewText(R.id.textView5, timeDays);


        return rv;
    }

}
