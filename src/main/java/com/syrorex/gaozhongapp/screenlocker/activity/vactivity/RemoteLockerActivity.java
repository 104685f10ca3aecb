package com.syrorex.gaozhongapp.screenlocker.activity.vactivity;

import android.content.Context;
import android.content.Intent;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.Locker2Activity;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;

/**
 * Lock screen of the remote theme that RemoteEditActivity saves. It has theme 2's layout and
 * shows the saved values by theme 2's rules, but reads them where RemoteEditActivity.saveTheme
 * stores them, not theme 2's cache entry.
 */
public class RemoteLockerActivity extends Locker2Activity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RemoteLockerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * The title and content come from the preferences "ThemeTitle" and "ThemeContent"; the date,
     * count type and background from the signed-in user's pos 1 theme. Without that theme the
     * defaults of Locker2Activity stay.
     */
    @Override
    protected void initThemeConfig() {
        targetTitle = (String) SharedPreferencesUtils.getParam(this, "ThemeTitle", targetTitle);
        tragetContent = (String) SharedPreferencesUtils.getParam(this, "ThemeContent", "内容");
        countTimeType = "future";
        int userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        ThemeModel themeModel = SQLite.select()
                .from(ThemeModel.class)
                .where(ThemeModel_Table.userModel_id.eq(userID),
                        ThemeModel_Table.pos.eq(1))
                .querySingle();
        if (themeModel != null) {
            targetDate = themeModel.getTargetDate();
            countTimeType = themeModel.getCountTimeType();
            // saveTheme stores the URL when the server's backgrounds loaded, else the drawable;
            // a URL that does not load falls back to the drawable.
            backURL = themeModel.getBackUrl();
            if (themeModel.getDrawableID() != 0) {
                drawableID = themeModel.getDrawableID();
            }
        }
    }
}
