/*
 * Hosts the app's home screen: a header banner, a tab pager of theme lists, and a four-item tool
 * grid that opens features or the login route. initView runs its steps in a fixed order. It looks
 * up the views and builds the tabs, then loads the banner images. Next it reports the device once,
 * and last it asks for storage permission, which on grant starts the update check. onStart and
 * onStop start and stop the banner's autoplay, and onStart also re-arms a 12-hour alarm broadcast.
 * The back key and the header pager's open or closed state decide whether a press reopens the
 * header or counts toward a double-press exit.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.rememberwords.ui.RememberWordActivity;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.PopupGuideEvent;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.TestFragment;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.uc.UcNewsHeaderPagerBehavior;
import com.syrorex.gaozhongapp.screenlocker.activity.adapter.TestFragmentAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.EditLocker2Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme3.EditLocker3Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme4.EditLocker4Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme5.EditLocker5Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme6.EditLocker6Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.TimeListActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.Times2Activity;
import com.syrorex.gaozhongapp.screenlocker.base.BaseActivity;
import com.syrorex.gaozhongapp.screenlocker.base.BasePresenter;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.MRecyclerAdapter;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.SaveThemeEvent;
import com.syrorex.gaozhongapp.screenlocker.contract.MainHomeActivityContract;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.ThemeModel_Table;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel;
import com.syrorex.gaozhongapp.screenlocker.model.database.UserModel_Table;
import com.syrorex.gaozhongapp.screenlocker.presenter.MainHomeActivityPresenter;
import com.syrorex.gaozhongapp.screenlocker.request.BaseUpdateApiService;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.banner.RespBannerInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.req.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.resp.version.RespUpdate;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.service.AutoReceiver;
import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;
import com.syrorex.gaozhongapp.screenlocker.util.HProgressDialogUtils;
import com.syrorex.gaozhongapp.screenlocker.util.OkGoUpdateHttpUtil;
import com.syrorex.gaozhongapp.screenlocker.util.RomUtil;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.UpdateAppHttpUtil;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.CommonProgressDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.RuntimeRationale;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kw.rxbus.RxBus;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.socks.library.KLog;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxSPTool;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The routing path lets route-based navigation open this screen by path instead of by class. The
 * contract view callbacks below are left empty, so the presenter's calls into them have no visible
 * effect here.
 */
@Route(path = "/activity/main")
public class MainActivity extends BaseActivity implements MainHomeActivityContract.View, TabLayout.OnTabSelectedListener, UcNewsHeaderPagerBehavior.OnPagerStateListener, View.OnClickListener {

    /**
     * Only MODE_DEFAULT is used here; it is passed as the "param_mode" extra to every
     * browser-style screen this activity opens.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SONIC = 1;
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;
    private static final String TAG = "CooMainActivity";
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 1;
    private static final int REQUEST_CODE_PERMISSION_SD = 101;
    private static final int REQUEST_CODE_SETTING = 300;
    private static final String DOWNLOAD_NAME = "channelWe";
    /**
     * Static, so the last URL passed to jumpDownLoad outlives this activity instance until the
     * process ends.
     */
    private static String M_BASE_DOWN_LOAD_URL = "";
    public final static int TIME_INTERVAL = 1000;
    /**
     * Subscription handle from initRxBus; onDestroy hands it back to RxBus to stop the
     * SaveThemeEvent listener.
     */
    private Disposable isDisable;
    private MRecyclerAdapter mAdapter;
    /**
     * Collapsing behavior of the header pager, pulled from its CoordinatorLayout params in
     * initViewM; its isClosed state steers onKeyDown and onBackPressed.
     */
    private UcNewsHeaderPagerBehavior mPagerBehavior;
    private ViewPager mNewsPager;
    private boolean notCreat = false;
    private SlidingTabLayout mTableLayout;
    private ArrayList<Fragment> mFragments;
    private long mLastClickTime = 0;
    private int pos = 0;
    private CommonProgressDialog pBar;
    private int userID;
    private UserModel userModel1;
    private ArrayList<HomeThemeItem> listData;
    private boolean isChange = false;
    /**
     * Time of the last back press that showed the exit toast; a second press less than 2000 ms
     * later ends the process.
     */
    private long firstTime = 0;
    private Banner banner;
    /**
     * Read by initBottom: when null or empty it opens the fixed discovery page; otherwise it opens
     * one page per entry named "探索".
     */
    private List<Datum> itmeClickURl;
    /**
     * When true, the update dialog cannot be dismissed, shows the forced-upgrade text, and its
     * cancel button finishes this activity.
     */
    private boolean isForceUpdate = false;
    private GridView gridView;
    /**
     * Backing rows for the tool grid; each map has the keys "img" (drawable id) and "text" (label)
     * that initData binds to the item views.
     */
    private ArrayList<Map<String, Object>> dataList;
    private SimpleAdapter adapter;


    //获取当前APP的versionCode
    public static synchronized int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, so callers cannot tell a failed lookup from a
        // real version code of 0.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File file) {
        try {
            // The intent targets the system installer through the package-archive MIME type set
            // below.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is needed because the context passed in need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {

                //安装 apk7.0版本以上
                //获取文件file的URI
                Uri apkUri = FileProvider.getUriForFile(context, "com.syrorex.gaozhongapp.screenlocker.fileprovider", file);
                KLog.d("======", "apkUri=" + apkUri);
                // Without the read grant the installer could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            } else {
                // Before API 24 the installer can read the file straight from its path.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            KLog.i("install.....");

        } catch (Exception e) {
            // Any failure, including a file outside the FileProvider's paths, lands here and only
            // shows a parse-failure toast.
            KLog.d("======", e.getMessage());
            Toast.makeText(context, "文件解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        banner.startAutoPlay();
        // The alarm targets AutoReceiver with the "VIDEO_TIMER" action so the receiver can tell
        // this broadcast apart.
        Intent mIntent = new Intent(this, AutoReceiver.class);
        mIntent.setAction("VIDEO_TIMER");
        // Request code 0 and an intent that is equal each time give the same PendingIntent on
        // every onStart. setRepeating then replaces the earlier alarm instead of adding a second
        // one.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, mIntent, 0);
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 如果是Android4.4及以上版本的系统，得到的是非精确时钟
        if (mAlarmManager != null) {
            // The interval is 12*60*60*1000 = 43,200,000 ms. Because the first trigger is the
            // current elapsed time, a broadcast fires at once on every onStart and then every 12
            // hours after. The wakeup type lets it fire while the device sleeps.
            mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 12 * 60 * 60 * 1000, mPendingIntent);
//        第二个参数，定时开始时间，此处表示立刻开始
//        第三个参数，间隔时间，12小时
//        第四个参数，即每个12小时执行一次mBroadcastIntent对应的广播
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.i("onRsu");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.i("on pause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with startAutoPlay in onStart so the banner does not keep paging while the screen
        // is hidden.
        banner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the subscription made in initRxBus so the bus holds no reference to this
        // destroyed activity.
        RxBus.getInstance().unregister(isDisable);
    }

    @Override
    protected void initView() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        initRxBus();
        // Must run before initBannerData, because it assigns the banner field that the banner
        // response callback fills and that onStart and onStop use.
        initViewM();
        initBannerData();
        insertDefault();
        // Runs last; the update check only starts from the permission grant callback.
        initPermission();

    }

    private void insertDefault() {
        //        仅在首次启动时上报设备信息
        boolean isInsertLock = RxSPTool.getBoolean(this, "isInsertLock");
        if (!isInsertLock) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            // Concatenating with "" turns a null return into the text "null" instead of throwing.
            String modeName = "" + RxDeviceTool.getBuildBrandModel();
            String uniqueId = "" + DeviceUtils.getUniqueId(this);
            // The model is trimmed and hyphens are dropped, e.g. "ABC-123 " becomes "ABC-123" and
            // then "ABC123".
            map.put("model", modeName.trim().replace("-", ""));
            map.put("deviceID", uniqueId);
            map.put("status", "0");
            // Results are observed on an io thread, not the main thread, so these callbacks must
            // not touch views.
            NewBaseApiService.getInstance(this)
                    .postIsNotsuccess(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseObserver<RespCommonMessage>(this) {
                        @Override
                        protected void doOnNext(RespCommonMessage respCommonMessage) {
                            KLog.i(respCommonMessage.getRequestMsg());
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {

                        }
                    });
            // The flag is set right after subscribing, before any reply, so a failed report is not
            // retried on a later launch.
            RxSPTool.putBoolean(this, "isInsertLock", true);
        }


    }

    private void initPermission() {

        // Asks for the storage group at runtime. The rationale handler re-prompts the user when a
        // permission is still missing.
        AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                .rationale(new RuntimeRationale()) // 如果有允许不再询问的设置，没有允许的时候，弹框再次提示用的回调。
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        KLog.e("permission-->granted");
                        // The update check only runs after storage is granted, since the APK
                        // target path below is on external storage.
                        getVersionInfoNew();

                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                // On denial only this check runs and its result is not used, so no update check
                // happens in that session.
                AndPermission.hasAlwaysDeniedPermission(MainActivity.this, permissions);
            }
        }).start();

    }

    private void getVersionInfoNew() {

        // The downloaded APK goes to the external storage root, which is why the check waits for
        // the storage grant.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("projectID", "2");
        // Builds a GET request (setPost(false)) with projectID=2 to the update endpoint. The
        // response body comes back to parseJson, which decides whether an update exists.
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl("https://update.example/api/getdata/GetversionsList")
                .setPost(false)
                .setParams(stringMap)
                //最顶部的图片
                .setTopPic(R.mipmap.top_8)
                //apk下载存放目录
                .setTargetPath(targetPath)
                .dismissNotificationProgress()
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        // Gson maps the raw body onto RespUpdate. Only the first data entry is
                        // read below, so the server is expected to list the newest version first.
                        RespUpdate respUpdate = new Gson().fromJson(json, RespUpdate.class);
                        KLog.e(respUpdate);
                        // The bean is filled only when requestMsg is "OK" and the list is
                        // non-empty; otherwise the empty bean is returned.
                        if (TextUtils.equals("OK", respUpdate.getRequestMsg()) && respUpdate.getData() != null && respUpdate.getData().size() > 0) {
                            com.syrorex.gaozhongapp.screenlocker.request.resp.version.Datum datum = respUpdate.getData().get(0);
                            // If the lookup below throws, updateInfo stays empty. Then machCode
                            // parses "" and hits NumberFormatException, so it returns false and
                            // the bean says "No".
                            String updateInfo = "";
                            try {
                                updateInfo = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // The update library takes the decision as the strings "Yes" or "No",
                            // not a boolean.
                            String isNeed = machCode(updateInfo, datum.getVersions()) ? "Yes" : "No";
                            updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(isNeed)
                                    //（必须）新版本号，
                                    .setNewVersion(datum.getVersions())
                                    //（必须）下载地址
                                    .setApkFileUrl(datum.getApkfileurl())
                                    .setUpdateLog(datum.getUpdateContent())
                                    .setTargetSize(datum.getTargetsize())
                                    .setConstraint(datum.getConstraint());

                        }
                        return updateAppBean;
                    }

                    /**
                     * 网路请求之前
                     */
                    @Override
                    public void onBefore() {
                        KLog.e("onBefore");

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    protected void noNewApp(String msg) {
                        super.noNewApp(msg);
                        KLog.d("updateInfo==>" + msg);
                    }
                });
    }

    //    比较当前版本号与最新版本号，当前版本较低时返回true
    private boolean machCode(String verCode, String verCodeLast) {
        KLog.i(verCode);
        KLog.i(verCodeLast);
        // Compares dot-separated parts from left to right, treating a missing part as 0. "1.2" vs
        // "1.2.1" gives true at the third part (0 < 1). "1.10" vs "1.9" gives false (10 > 9).
        // Equal versions run the whole loop and stay false.
        boolean isLess = false;
        String[] arrayCode = verCode.split("\\.");
        String[] arrayCodeLast = verCodeLast.split("\\.");
        try {
            // The loop runs to the longer of the two lengths, so versions with different part
            // counts are still compared in full.
            for (int i = 0; i < arrayCode.length || i < arrayCodeLast.length; i++) {
                int code = i < arrayCode.length ? Integer.parseInt(arrayCode[i]) : 0;
                int codeLast = i < arrayCodeLast.length ? Integer.parseInt(arrayCodeLast[i]) : 0;
                KLog.i(code < codeLast);
                if (code < codeLast) {
                    isLess = true;
                    break;
                } else if (code > codeLast) {
                    isLess = false;
                    break;
                }

            }
        } catch (NumberFormatException e) {
            // A non-numeric part such as "1.2-beta" ends the comparison as "not older", so no
            // update is offered.
            isLess = false;
        }
        KLog.i(isLess);
        return isLess;
    }

    private void getSeverVersion() {
        LinkedHashMap<String, String> stringRequestBodyMap = new LinkedHashMap<>();
        stringRequestBodyMap.put("projectID", "2");
        // Sends the same projectID=2 query through the older update service. The reply is only
        // logged on the main thread and changes no state.
        BaseUpdateApiService.getInstance(this)
                .getUpdateInfo(stringRequestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespUpdate>(this) {
                    @Override
                    protected void doOnNext(RespUpdate respUpdate) {
                        KLog.i(respUpdate);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    public void onlyDownload(String apkUrl) {
        // The bean carries only the APK URL, target path and HTTP manager, which is all the static
        // download entry point needs.
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(apkUrl);
        String targetPath;
        // External storage is used when it is mounted or built in; otherwise the app's internal
        // cache is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            //外部存储可用
            try {
                // getExternalCacheDir can return null; the NullPointerException is caught and the
                // public Downloads folder is used instead.
                targetPath = getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                e.printStackTrace();
            }
        } else {
            //外部存储不可用
            targetPath = getCacheDir().getAbsolutePath();
        }

        KLog.e(targetPath);
        updateAppBean.setTargetPath(targetPath);

        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        // Drives a horizontal progress dialog through the download. It is shown on start, updated
        // on progress, and closed on finish or error.
        UpdateAppManager.download(this, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(MainActivity.this, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // Progress arrives as a fraction; e.g. 0.456 becomes round(45.6) = 46 percent.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public void setMax(long totalSize) {

            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                // A finished download goes straight to installApk through update.
                update(file);
                return true;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
            }
        });
    }

    //    下载app
    private void jumpDownLoad(String apkUrl) {
        // Keeps the URL in the static field before the dialog appears.
        M_BASE_DOWN_LOAD_URL = apkUrl;
        String msgContent = "";
        String isPositive = "更新";
        // In forced mode the message and the positive label change, and the dialog cannot be
        // dismissed by tapping outside or pressing back.
        if (isForceUpdate) {
            msgContent = "版本过低，需要升级到最新版本";
            isPositive = "现在升级";
        }
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(msgContent)
                .setTitle("版本更新")
                .setCancelable(!isForceUpdate)
                .setPositiveButton(isPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The URL captured from the parameter, not the static field, is what gets
                        // downloaded.
                        onlyDownload(apkUrl);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isForceUpdate) {
                            // Declining a forced update closes this activity, so the home screen
                            // is not usable on the old version.
                            finish();
                        }
                    }
                })
                .create().show();
    }

    private void update(File file) {
        KLog.i("install.....sss");
        installApk(MainActivity.this, file);
    }

    private void initRxBus() {
//        保存主题提示屏
        isDisable = RxBus.getInstance()
                .register(SaveThemeEvent.class, AndroidSchedulers.mainThread(), new Consumer<SaveThemeEvent>() {
                    @Override
                    public void accept(SaveThemeEvent event) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.i(throwable.toString());
                    }
                });


    }

    @Override
    protected BasePresenter initPresenter() {
        // BaseActivity uses this presenter; the contract view methods below that it may call are
        // empty.
        return new MainHomeActivityPresenter();
    }

    @Override
    public void showData(UserModel userModel) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    private void initViewM() {
        // The banner and grid must be found here before initData sets the grid adapter and the
        // banner response fills the banner.
        banner = findViewById(R.id.banner);
//        网格布局
        gridView = findViewById(R.id.gridview);
        // The logged path holds the ROM name and only the first character of the Android release.
        // "9" gives '9' and "10" also gives '1'.
        KLog.i("http://api.example/get/setting/" + RomUtil.getName() + "/" + Build.VERSION.RELEASE.charAt(0));
        // The header pager's layout params must hold a UcNewsHeaderPagerBehavior, or this cast
        // fails at startup.
        mPagerBehavior = (UcNewsHeaderPagerBehavior) ((CoordinatorLayout.LayoutParams) findViewById(R.id.id_uc_news_header_pager).getLayoutParams()).getBehavior();
        mPagerBehavior.setPagerStateListener(this);
        mNewsPager = (ViewPager) findViewById(R.id.id_uc_news_content);
        mTableLayout = (SlidingTabLayout) findViewById(R.id.id_uc_news_tab);
        ArrayList<Object> titles1 = new ArrayList<>();


        // The tab list comes from the "themeList" extra of the launching intent. Without it no
        // tabs, fragments, pager adapter or banner settings are set up, and mFragments stays null.
        RespThemeTitle respThemeTitle = (RespThemeTitle) getIntent().getSerializableExtra("themeList");
        if (respThemeTitle != null) {
            List<com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.Datum> list = respThemeTitle.getData();
            KLog.e("--------------pppppppppp--------" + list.size());
//      设置推荐页面的fragment
            mFragments = new ArrayList<>();

            // A fixed first tab with id "-1" comes before one tab per server style, so titles and
            // fragments stay index-aligned. Three styles give four tabs.
            mFragments.add(TestFragment.newInstance("推荐", false, "-1"));
            titles1.add("推荐");
            for (int i = 0; i < list.size(); i++) {

                mFragments.add(TestFragment.newInstance(list.get(i).getStyleName(), false, list.get(i).getID()));
                titles1.add(list.get(i).getStyleName());
            }
            // titles1 holds only Strings, so copying it into a String[] succeeds even though the
            // list is typed as Object.
            String[] titles = new String[titles1.size()];
            titles1.toArray(titles);
            KLog.i(titles);
            mTableLayout.setDividerColor(getResources().getColor(R.color.tab_diver));
            mTableLayout.setDividerWidth(1f);
            mTableLayout.setDividerPadding(13f);
            mTableLayout.setTextUnselectColor(getResources().getColor(R.color.tab_indicator_un));
            mTableLayout.setTextSelectColor(getResources().getColor(R.color.tab_indicator));
            mTableLayout.setIndicatorColor(getResources().getColor(R.color.tab_indicator));
            mTableLayout.setIndicatorHeight(1.5f);
            mTableLayout.setIndicatorWidthEqualTitle(true);
            // The titles array and the fragment list must have the same length, since the tab
            // layout pairs them by index.
            mTableLayout.setViewPager(mNewsPager, titles, this, mFragments);
            mNewsPager.setAdapter(new TestFragmentAdapter(mFragments, getSupportFragmentManager()));
            banner.setBannerStyle(4);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.isAutoPlay(true);
            // Auto-play waits 2500 ms between slides.
            banner.setDelayTime(2500);
            banner.setIndicatorGravity(7);
            banner.setViewPagerIsScroll(true);

        }

    }

    private void initBottom() {
//          获取当前是否登录
        boolean isLogin = (boolean) SharedPreferencesUtils.getParam(this, "getOpenID", false);
        if (isLogin) {
            Intent intent = new Intent(this, TimeListActivity.class);
            String openid = (String) SharedPreferencesUtils.getParam(this, "openID", "");
            KLog.i(SharedPreferencesUtils.getParam(this, "openID", openid));
            if (!TextUtils.isEmpty(openid)) {
                // The open id extra is added only when non-empty, so TimeListActivity must cope
                // with its absence.
                intent.putExtra("OPenId", openid);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Times2Activity.class);
            startActivity(intent);
        }

        if (itmeClickURl != null && itmeClickURl.size() > 0) {
            for (int i = 0; i < itmeClickURl.size(); i++) {
                if (TextUtils.equals("探索", itmeClickURl.get(i).getName())) {
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.putExtra("isDiscovery", true);
                    intent.putExtra("param_url", "http://" + itmeClickURl.get(i).getLink());
                    intent.putExtra("param_mode", MODE_DEFAULT);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    // A negative request code makes this act like startActivity, so no result
                    // comes back to onActivityResult.
                    startActivityForResult(intent, -1);
                }
            }
        } else {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("isDiscovery", true);
            intent.putExtra("param_url", "http://m.discovery.example");
            intent.putExtra("param_mode", MODE_DEFAULT);
            intent.putExtra("clickTime", System.currentTimeMillis());
            startActivityForResult(intent, -1);
        }
    }


    @NonNull
    private ArrayList<HomeThemeItem> getHomeThemeItems() {
        ArrayList<HomeThemeItem> list = new ArrayList<>();
        userID = (int) SharedPreferencesUtils.getParam(this, "userID", -1);
        UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(userID)).querySingle();
        if (userModel != null) {
            list.get(userModel.getThemePos()).setCheck(true);
        }
        List<ThemeModel> themeModels = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.userModel_id.eq(userID)).queryList();
        for (int i = 0; i < list.size() - 1; i++) {
            list.get(i).setPreviewUri(themeModels.get(i).getPreviewUrl());
        }
        String theme6_preview = (String) SharedPreferencesUtils.getParam(this, "theme6_preview", "");
        list.get(list.size() - 1).setPreviewUri(theme6_preview);

        mAdapter = new MRecyclerAdapter(MainActivity.this, list);

        return list;
    }


    @Override
    protected void initData() {
        //图标
        int icno[] = {R.drawable.grid_2_lock, R.drawable.grid_1_check, R.drawable.gird_3_words, R.drawable.grid_4_back};
        //图标下的文字
        String name[] = {"锁机学习", "早起打卡", "背单词", "原创壁纸"};
        //生成动态数组，加入数据
        dataList = new ArrayList<Map<String, Object>>();
        // icno and name are parallel arrays indexed together, so they must keep the same length
        // and order.
        for (int i = 0; i < icno.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", icno[i]);//加入图片
            map.put("text", name[i]);//加入文字
            dataList.add(map);
        }
        //新建适配器
        String[] from = {"img", "text"};
        // Binds "img" to the icon view and "text" to the label view by position in the from and to
        // arrays.
        int[] to = {R.id.iv_tools_item, R.id.tv_tools_item};
        adapter = new SimpleAdapter(this, dataList, R.layout.ll_items_tools, from, to);

//        配置适配器
        gridView.setAdapter(adapter);
//        gridView点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                优先判断是否登录...已登录
                boolean isLogin = RxSPTool.getBoolean(MainActivity.this, "isLogin");
                boolean isVip = RxSPTool.getBoolean(MainActivity.this, "IsVipSy");
                if (isLogin) {

                    // Positions follow the icon array order: lock study, check-in, words,
                    // wallpaper.
                    switch (position) {
                        case 0:
//                启动锁机学习界面
                            MyRouter.newInstance("/activity/study/lock/mode").navigation(MainActivity.this);
                            break;
                        case 1:
//                            判断当前vip等级
                            if (isVip) {
                                // VIP users get the VIP check-in list; everyone else gets the
                                // plain list.
                                MyRouter.newInstance("/activity/clockin/listvip").navigation(MainActivity.this);
                            } else {
                                MyRouter.newInstance("/activity/clockin/list").navigation(MainActivity.this);
                            }
                            break;
                        case 2:
                            Intent intent = new Intent(MainActivity.this, RememberWordActivity.class);
                            startActivity(intent);
                            break;
                        case 3:
                            MyRouter.newInstance("/activity/main/wallpaper").navigation(MainActivity.this);
                            break;
                    }

                } else {
                    // Any tap while logged out goes to the login route, whichever item was tapped.
                    MyRouter.newInstance("/activity/login").navigation(MainActivity.this);

                }
            }
        });
    }

    private RemoteViews getRemoteViews(Context context) {
        // Fills the notification layout with the target date and the day count for the user's
        // current theme.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_remote_layout);
        int userID = (int) SharedPreferencesUtils.getParam(context, "userID", -1);
        UserModel userModel = SQLite.select().from(UserModel.class).where(UserModel_Table.id.is(userID)).querySingle();
        // With no stored user, the theme at position 0 is used.
        int pos = 0;
        if (userModel != null) {
            pos = userModel.getThemePos();
        }
        String targetData = "";
        String target_days = "";
        boolean isDueDate = false;
        Date date = null;
        // The theme row is picked only by position, not filtered by user.
        ThemeModel themeModel = SQLite.select().from(ThemeModel.class).where(ThemeModel_Table.pos.eq(pos)).querySingle();
        if (themeModel != null) {
            targetData = themeModel.getTargetDate();
            date = VeDate.strToDateLong(targetData);
        }
        // A negative difference means the target date has passed. E.g. -3 shows "3" with the "已过"
        // wording, and 5 shows "5" with "仅有".
        int daysABS = ((int) VeDate.getDaysABS(targetData, VeDate.getStringDate()));
        if (daysABS < 0) {
            target_days = "" + Math.abs(daysABS);
            isDueDate = true;
        } else {
            target_days = "" + daysABS;
        }

        String msg = "";
        if (isDueDate) {
            msg = "已过";
        } else {
            msg = "仅有";
        }
        String target_theme = "";
        if (themeModel != null) {
            // The title falls back to "目标" when the preference is missing; it stays empty when no
            // theme row was found.
            target_theme = (String) SharedPreferencesUtils.getParam(this, "ThemeTitle", "目标");
        }
        // The target date is shown in year.month.day form.
        remoteViews.setTextViewText(R.id.textView2, "目标日:" + new SimpleDateFormat("yyyy.MM.dd").format(date));
        remoteViews.setTextViewText(R.id.tv_target_title, "距离" + target_theme + msg);
        remoteViews.setTextViewText(R.id.textView5, target_days);
        return remoteViews;
    }

    private void switchTheme(int pos) {
        // Maps theme positions 0 to 5 to their editor screens; any other value opens nothing.
        switch (pos) {
            case 0:
                Intent intent0 = new Intent(MainActivity.this, EditLocker1Activity.class);

                startActivity(intent0);
                break;
            case 1:
                Intent intent1 = new Intent(MainActivity.this, EditLocker2Activity.class);
                startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(MainActivity.this, EditLocker3Activity.class);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(MainActivity.this, EditLocker4Activity.class);
                startActivity(intent3);
                break;

            case 4:
                Intent intent4 = new Intent(MainActivity.this, EditLocker5Activity.class);
                startActivity(intent4);
                break;

            case 5:
                Intent intent5 = new Intent(MainActivity.this, EditLocker6Activity.class);
                // Only the sixth editor gets browser-style extras pointing at the bundled editor
                // page.
                intent5.putExtra("isDiscovery", true);
                intent5.putExtra("param_url", "file:///android_asset/editer.html");
                intent5.putExtra("param_mode", MODE_DEFAULT);
                intent5.putExtra("clickTime", System.currentTimeMillis());
                startActivityForResult(intent5, -1);
                break;
            default:
                break;
        }
    }

    private void initBannerData() {
        getBannerJson();
    }

    //获取轮播图数据
    private void getBannerJson() {
        // Sends empty parameters. The reply is handled on the main thread because it updates the
        // banner directly.
        NewBaseApiService.getInstance(this).getmapList(new LinkedHashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespBannerInfo>(this) {
                    @Override
                    protected void doOnNext(RespBannerInfo respBannerInfo) {
                        // The banner is filled only when requestMsg is "OK" and the list is
                        // non-empty; otherwise it keeps whatever it showed before.
                        if (TextUtils.equals("OK", respBannerInfo.getRequestMsg())) {
                            if (respBannerInfo.getData() != null && respBannerInfo.getData().size() > 0) {

                                List<String> bannerList = new ArrayList<String>();
                                int count = respBannerInfo.getData().size();
                                List<String> bannerTitle = new ArrayList<>();
                                // One empty title per image keeps the title list the same length
                                // as the image list.
                                for (int i = 0; i < count; i++) {
                                    bannerList.add(respBannerInfo.getData().get(i).getURL());
                                    bannerTitle.add("");
                                }
//                            设置轮播图
                                banner.setImages(bannerList);
                                banner.setBannerTitles(bannerTitle);
                                // start is called after images and titles are set so the banner
                                // builds its pages from them.
                                banner.start();
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        KLog.i("click" + position);
                                        KLog.e(respBannerInfo.getData().get(position));
                                        // The clicked position indexes the same response list the
                                        // images came from, so page and data line up.
                                        onBannerClick(position, respBannerInfo.getData().get(position).getJumpType(), respBannerInfo.getData().get(position).getJumpID(), respBannerInfo.getData().get(position).getMapimgURL());
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });

    }

    private void onBannerClick(int position, String type, String jumpId, String mapImageUrl) {
        // The jump type is a string code: "1" opens the guide, "2" the timed page with its jumpId,
        // and "3" the info page. Any other value does nothing.
        switch (type) {
            case "1":
                Intent intent = new Intent(this, BannerGuideActivity.class);
                intent.putExtra("isDiscovery", true);
                intent.putExtra("param_url", mapImageUrl);
                intent.putExtra("param_mode", MODE_DEFAULT);
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivityForResult(intent, -1);
                break;
            case "2":
                Intent intent1 = new Intent(this, BannerClickTimeActivity.class);
                intent1.putExtra("isDiscovery", true);
                intent1.putExtra("param_url", mapImageUrl);
                intent1.putExtra("jumpId", jumpId);
                intent1.putExtra("param_mode", MODE_DEFAULT);
                intent1.putExtra("clickTime", System.currentTimeMillis());
                startActivityForResult(intent1, -1);

                break;
            case "3":
                Intent intent2 = new Intent(this, BannerInfoActivity.class);
                intent2.putExtra("isDiscovery", true);
                intent2.putExtra("param_url", mapImageUrl);
                intent2.putExtra("param_mode", MODE_DEFAULT);
                intent2.putExtra("clickTime", System.currentTimeMillis());
                startActivityForResult(intent2, -1);
                break;
            default:
                break;
        }
    }

    private void onBannerItemClick(int position) {
        // Positions 0 to 2 open the guide, feedback and update pages; any higher position opens
        // the bundled editor page.
        if (position == 0) {
            Intent intent = new Intent(this, RookieGuideActivity.class);

            startActivity(intent);
        } else if (position == 1) {
//            反馈
            Intent intent = new Intent(this, BannerInfoActivity.class);
            intent.putExtra("isDiscovery", true);
            intent.putExtra("param_url", "http://locker.example/page/feedback/");
            intent.putExtra("param_mode", MODE_DEFAULT);
            intent.putExtra("clickTime", System.currentTimeMillis());
            startActivityForResult(intent, -1);
        } else if (position == 2) {
//            点击更新
            Intent intent = new Intent(this, BannerInfoActivity.class);
            intent.putExtra("isDiscovery", true);
            intent.putExtra("param_url", "http://locker.example/page/update/");
            intent.putExtra("param_mode", MODE_DEFAULT);
            intent.putExtra("clickTime", System.currentTimeMillis());
            startActivityForResult(intent, -1);
        } else {
            Intent intent = new Intent(this, BannerInfoActivity.class);
            intent.putExtra("isDiscovery", true);
            intent.putExtra("param_url", "file:///android_asset/editer.html");
            intent.putExtra("param_mode", MODE_DEFAULT);
            intent.putExtra("clickTime", System.currentTimeMillis());
            startActivityForResult(intent, -1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否是按下操作，如果是才做处理，避免在按住按键不放的情况下回调多次
        // keyCode == KeyEvent.KEYCODE_BACK 判断是否是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && !(mPagerBehavior != null && mPagerBehavior.isClosed())) {
            long secondTime = System.currentTimeMillis();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //等待2000ms 再按返回键，或者按其他键将被取消
                if (secondTime - firstTime < 2000) {
                    System.exit(0);
                } else {
                    Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = System.currentTimeMillis();
                }
                // Consuming the event keeps the default back handling from running while the toast
                // is up.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call is skipped and the result is only logged; the negative request codes used
        // above never bring results here anyway.
        KLog.i(requestCode);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the same page as the selected tab.
        mNewsPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPagerOpened() {
    }

    @Override
    public void onPagerClosed() {
        // Tells bus subscribers that the header collapsed, so a listener can show its guide popup.
        RxBus.getInstance().send(new PopupGuideEvent(true));
    }

    @Override
    public void onBackPressed() {
        // When the header is collapsed, back reopens it instead of leaving the screen.
        if (mPagerBehavior != null && mPagerBehavior.isClosed()) {
            mPagerBehavior.openPager();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int setContentView() {
        // BaseActivity inflates this layout, which must contain every view id looked up in
        // initViewM.
        return R.layout.activity_uc_main_pager;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Loads each banner entry, the image URL strings from getBannerJson, into its page view with
     * Glide.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    protected BaseView attachView(BaseView baseView) {
        // The activity itself serves as the view the presenter talks to.
        return this;
    }
}
