/*
 * Polls the foreground app every half second while the "isStartMode" preference is true, and sends
 * the user to the home screen when that app is listed in Constance.allList but is not exempt.
 * Exempt apps are the launcher, this app, system UI, contacts, vendor packages for the detected
 * ROM, and Constance.whiteList. onCreate fills that white list from the RxCache entry
 * "WhiteListBean", and each check uses whatever the list holds at that moment. onStartCommand
 * replaces the single-threaded scheduler that runs the poll, and onDestroy shuts it down.
 */
package com.syrorex.gaozhongapp.screenlocker.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.activity.studylock.WhiteListBean;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MonitorService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * Owned by this service and replaced on every start command, so at most one poller stays
     * active.
     */
    private ScheduledExecutorService executorService;
    /**
     * Kept so the scheduler thread and the posted toast can reach the service context.
     */
    private Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // MapFunc unwraps the CacheResult to the stored bean; if loading fails the error is only
        // logged and Constance.whiteList keeps its previous contents.
        RxCacheInstance.getInstance().getRxCache().load("WhiteListBean",WhiteListBean.class)
                .map(new CacheResult.MapFunc<WhiteListBean>())
                .subscribe(new Consumer<WhiteListBean>() {
                    @Override
                    public void accept(WhiteListBean itemBeans) throws Exception {
                        Constance.whiteList = itemBeans.getWhiteList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Shutting down the previous scheduler before creating a new one keeps repeated starts
        // from stacking several pollers; by default shutdown cancels its pending periodic runs.
        if (executorService != null) {
            executorService.shutdown();
        }
        executorService = Executors.newSingleThreadScheduledExecutor();
        // The first check runs after 1000 ms and then every 500 ms; the preference is read on each
        // tick, so switching the mode takes effect within about half a second without restarting
        // the service.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if ((boolean)SharedPreferencesUtils.getParam(getApplicationContext(),"isStartMode",false)){
                    getTopApp();
                }
            }
        },1000,500, TimeUnit.MILLISECONDS);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stops further polling.
        executorService.shutdown();
        super.onDestroy();
    }

    @SuppressLint({"WrongConstant"})
    private void getTopApp() {
        // UsageStatsManager exists only from API 21, so on older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // 我们获取2分钟前到现在的应用使用情况
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000 * 60 * 2, time);
            if (appList != null && !appList.isEmpty() ) {
                // The TreeMap orders entries by last-used time, so lastKey is the most recent app;
                // two entries with the same timestamp collide and the later one in the list wins.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                // 取得最近运行的一个app，即当前运行的app
                if (!mySortedMap.isEmpty()) {
                    String topPackageName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                    KLog.e("TopPackage Name",topPackageName);
                    // Packages outside Constance.allList are never acted on.
                    if (!Constance.allList.contains(topPackageName)){
                        return;
                    }
                    KLog.i("whiteListSize-----",Constance.whiteList.size()+"-------------");
                    // getLauncherPackageName returns "" when no default launcher resolves, which
                    // matches no package, so the launcher check then exempts nothing.
                    if (!getLauncherPackageName(mContext).equals(topPackageName)
                            &&!"com.syrorex.gaozhongapp.screenlocker".equals(topPackageName)
                            &&!"com.android.systemui".equals(topPackageName)
                            &&!"com.android.contacts".equals(topPackageName)
                            ) {
                        //添加不过滤的app包名，如不过滤微信，则在if语句后面加上：&&!"com.tencent.mm".equals(topPackageName)
                        if (RomUtil.isMiui()){
                            if (topPackageName.contains("com.miui")){
                                return;
                            }
                        }else if (RomUtil.isVivo()){
                            if (topPackageName.contains("com.vivo") || topPackageName.contains("com.iqoo")){
                                return;
                            }
                        }else if (RomUtil.isOppo()){
                            if (topPackageName.contains("com.color") || topPackageName.contains("com.colors")){
                                return;
                            }
                        }else if (RomUtil.isEmui()){
                            if (topPackageName.contains("com.huawei") || topPackageName.contains("com.emui")){
                                return;
                            }
                        }else if (RomUtil.isFlyme() && (topPackageName.contains("com.meizu") || topPackageName.contains("com.flyme"))){
                            return;
                        }
                        // The user's white list is checked last, after all the fixed exemptions.
                        if (Constance.whiteList.contains(topPackageName)){
                            return;
                        }

                        // Starting HOME from a Service needs FLAG_ACTIVITY_NEW_TASK; this pushes
                        // the blocked app to the background, and because polling continues,
                        // reopening it is caught again on a later tick.
                        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(mainIntent);
                        // The scheduler thread has no Looper, so the toast is posted to the main
                        // thread.
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "学习模式开启中...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Resolves which activity handles HOME; the package "android" means the system chooser
     * answered because no default launcher is set, so "" is returned in that case too.
     */
    public String getLauncherPackageName(Context context){
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_HOME);

        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);

        if (res.activityInfo == null) {

            return "";

        }

        if (res.activityInfo.packageName.equals("android")) {

            return "";

        } else {

            return res.activityInfo.packageName;

        }

    }
}
