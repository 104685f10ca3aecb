package com.syrorex.gaozhongapp.screenlocker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.socks.library.KLog;
import com.syrorex.gaozhongapp.screenlocker.activity.common.CommonLockerActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme04.Locker04Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme05.Locker05Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme06.Locker06Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme9.Locker9Activity;
import com.vondear.rxtool.RxSPTool;

/**
 * Makes the applied theme a lock screen: while it runs, each time the screen goes off it opens the
 * lock screen of the theme the editors record in RxSPTool "activeTheme". Started at boot and when
 * the app starts.
 */
public class LockerService extends Service {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                showLocker(context);
            }
        }
    };

    public static void startService(Context context) {
        context.startService(new Intent(context, LockerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The applied theme's lock screen; none before a theme is applied. */
    private static void showLocker(Context context) {
        String activeTheme = RxSPTool.getString(context, "activeTheme");
        KLog.i("screen off, active theme " + activeTheme);
        switch (activeTheme) {
            case "normal":
                CommonLockerActivity.startActivity(context);
                break;
            case "specialNew04":
                Locker04Activity.startActivity(context);
                break;
            case "specialNew05":
                Locker05Activity.startActivity(context);
                break;
            case "specialNew06":
                Locker06Activity.startActivity(context);
                break;
            case "specialNew9":
                Locker9Activity.startActivity(context);
                break;
        }
    }
}
