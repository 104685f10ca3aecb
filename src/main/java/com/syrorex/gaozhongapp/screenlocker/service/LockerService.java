/*
 * Keeps a screen-off receiver registered for as long as the service lives: onCreate registers it
 * and onDestroy unregisters it. Each broadcast reads the saved theme name and starts the lock
 * activity matched to it. startService is the entry point. onStartCommand asks Android to recreate
 * the service after it is killed, and binding is not offered.
 */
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
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme1.Locker1Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme16.Locker16Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme18.Locker18Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme19.Locker19Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.Locker2Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme20.Locker20Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme21.Locker21Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme3.Locker3Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme5.Locker5Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme6.Locker6Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme9.Locker9Activity;
import com.vondear.rxtool.RxSPTool;

/**
 * Makes the applied theme a lock screen: while it runs, each time the screen goes off it opens the
 * lock screen of the theme the editors record in RxSPTool "activeTheme". Started at boot and when
 * the app starts.
 */
public class LockerService extends Service {

    /**
     * Registered at run time because Android does not deliver ACTION_SCREEN_OFF to receivers
     * declared in the manifest. The action check ignores any other broadcast that reaches it.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                showLocker(context);
            }
        }
    };

    /**
     * Calling this while the service already runs does not create a second instance; Android only
     * delivers another onStartCommand.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, LockerService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance, paired with the single unregister in onDestroy.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed, which runs
        // onCreate again and so registers the receiver again. The restart intent may be null, and
        // this method never reads it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only in started mode.
        return null;
    }

    /** The applied theme's lock screen; none before a theme is applied. */
    private static void showLocker(Context context) {
        // The saved name is matched exactly and case-sensitively, so any string not listed below
        // opens no lock screen.
        String activeTheme = RxSPTool.getString(context, "activeTheme");
        KLog.i("screen off, active theme " + activeTheme);
        // For example, "specialNew09" starts Locker9Activity and "specialOld5" starts
        // Locker5Activity. Old and New names with the same number map to different classes:
        // "specialNew05" starts Locker05Activity. There is no default case.
        switch (activeTheme) {
            case "normal":
                CommonLockerActivity.startActivity(context);
                break;
            case "specialOld1":
                Locker1Activity.startActivity(context);
                break;
            case "specialOld2":
                Locker2Activity.startActivity(context);
                break;
            case "specialOld3":
                Locker3Activity.startActivity(context);
                break;
            case "specialOld5":
                Locker5Activity.startActivity(context);
                break;
            case "specialOld6":
                Locker6Activity.startActivity(context);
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
            case "specialNew09":
                Locker9Activity.startActivity(context);
                break;
            case "specialNew16":
                Locker16Activity.startActivity(context);
                break;
            case "specialNew18":
                Locker18Activity.startActivity(context);
                break;
            case "specialNew19":
                Locker19Activity.startActivity(context);
                break;
            case "specialNew20":
                Locker20Activity.startActivity(context);
                break;
            case "specialNew21":
                Locker21Activity.startActivity(context);
                break;
        }
    }
}
