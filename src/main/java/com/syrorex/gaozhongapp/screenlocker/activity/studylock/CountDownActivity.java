/*
 * Runs a timed study session: it reads the session id, planned length in minutes, name and mode
 * type from the launching intent, then shows either a countdown ring (type 2) or a count-up clock
 * driven by a one-second Timer (type 1). Starting the session sets the "isStartMode" preference
 * and starts MonitorService; ending it goes through closeService and releases the shared MyPlayer,
 * and depending on the path reports the session to the server with status "1" (completed) or "2"
 * (abandoned). The presenter fills in music, background and cheer text through the view callbacks,
 * and a completed session opens the finish screen with a bundle of session details. The back key
 * is consumed, so the stop button and the countdown are the ways out.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.base.BaseActivity;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.contract.LockDownContract;
import com.syrorex.gaozhongapp.screenlocker.player.MyPlayer;
import com.syrorex.gaozhongapp.screenlocker.player.Song;
import com.syrorex.gaozhongapp.screenlocker.presenter.LockDownPresenter;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.musiclist.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.service.MonitorService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.widget.LoopView;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/activity/study/count/down")
public class CountDownActivity extends BaseActivity<LockDownContract.Presenter> implements View.OnClickListener, LockDownContract.View {

    private MyTextView tvMesionTitle, tvCheerContent, tvCheerUser, tvMusicName, tvTimes;
    private ImageView ivBack, ivPlay, ivPlayList;
    private LinearLayout llStops, llPlaying;
    private LoopView loopView;
    private LockDownPresenter presenter;
    final SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH:mm:ss");
    /**
     * Session id from the intent extra "id"; sent as "ID" in reports and as "learnId" to the
     * finish screen.
     */
    private String modeId;
    /**
     * Planned minutes as a string; parsed in initView and sent unchanged as the planned length in
     * reports and bundles.
     */
    private String times;
    /**
     * Set by initBackView and forwarded to the finish screen.
     */
    private String backUrl;
    /**
     * Null until openService runs, which is why closeService checks it before stopping the
     * service.
     */
    private Intent nameService;
    /**
     * Player queue, filled in the same loop as songName so one index refers to the same track in
     * both lists.
     */
    List<Song> songs = new ArrayList<>();
    /**
     * Index last chosen in the music picker, preselected when the picker opens again.
     */
    int checkedPosition = 0;
    private String userID;
    private String learnName;
    /**
     * 1 selects count-up, 2 selects countdown; a missing extra gives -1, which matches neither
     * branch.
     */
    private int type;
    /**
     * Elapsed whole seconds in count-up mode. It is incremented on the Timer's thread and read on
     * the main thread, hence volatile.
     */
    volatile long millisUntilFinished1=0;
    private Timer timer;
    /**
     * Runs on the Timer's background thread, so it cannot touch views; it only bumps the counter
     * and posts what=1 to the main-thread handler, which redraws tvTimes.
     */
    TimerTask timerTask=new TimerTask() {
        @Override
        public void run() {
            millisUntilFinished1+=1;
            KLog.i(millisUntilFinished1+"----");
            android.os.Message msg = new android.os.Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    @Override
    public void initView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        modeId = intent.getStringExtra("id");
        times = intent.getStringExtra("times");
        learnName = intent.getStringExtra("learnName");
        // times must be a decimal integer string; parseInt throws NumberFormatException for null
        // or non-numeric input and initView stops there.
        long timeInMinutes = Integer.parseInt(times);
        type = intent.getIntExtra("type", -1);
        // userID stays null until the cache delivers a value; a load error is only logged, and
        // null is then what reports and bundles carry.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                userID = s;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e(throwable);
            }
        });
        // Stores the package names of launcher apps in Constance.allList before the service is
        // started at the end of initView.
        initPackage();
        KLog.i(modeId + "--" + times + "---"+type);
        ivBack = findViewById(R.id.iv_back);
        ivPlay = findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            // Toggles playback. When the player is neither playing nor paused, for example before
            // a queue is set, the click does nothing.
            @Override
            public void onClick(View view) {
                MyPlayer p = MyPlayer.getPlayer();
                KLog.e(p.isPlaying());
                if (p.isPlaying()) {
                    ivPlay.setImageResource(R.drawable.play_now);
                    p.pause();

                } else if (p.isPaused()) {
                    p.resume();
                    ivPlay.setImageResource(R.drawable.pause_icon);
                }
            }
        });
        tvTimes = findViewById(R.id.tv_times);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "inverse-2.ttf");
        tvTimes.setTypeface(typeface);
        llPlaying = findViewById(R.id.ll_playing);
        ivPlayList = findViewById(R.id.iv_play_list);
        ivPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // songName is filled by initMusicList, so the picker only opens once music has
                // arrived; the chosen position also indexes songs and restarts the queue there.
                if (songName.size() > 0) {
                    String[] stringArray = songName.toArray(new String[0]);
                    new XPopup.Builder(CountDownActivity.this).
                                    asBottomList("请选择音乐", stringArray, null, checkedPosition,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String s1) {
                                    checkedPosition = position;
                                    tvMusicName.setText(songName.get(position));
                                    MyPlayer.getPlayer().setQueue(songs, position);
                                }
                            })
                            .show();
                }
            }

        });
        loopView = findViewById(R.id.loop_view);
        // Countdown mode converts minutes to seconds for the ring, e.g. times "45" gives 2700
        // total and 2700 remaining.
        if (type==2) {
            loopView.setTotalTime((int)timeInMinutes * 60);
            loopView.setRemineTime((int)timeInMinutes * 60);
            tvTimes.setVisibility(View.INVISIBLE);
        } else if (type==1) {
            loopView.setVisibility(View.GONE);
            tvTimes.setVisibility(View.VISIBLE);
            // Daemon timer (true), so it does not keep the process alive; the first tick comes
            // after 1 s, then one every second.
            timer = new Timer(true);
            timer.schedule(timerTask,1000,1000);
        }
        loopView.setOnTimeCountListener(new LoopView.OnTimeCountListener() {
            @Override
            public void finish() {
                // isFirstInsert makes the report, service stop and navigation happen only on the
                // first finish callback; later callbacks only set isCountDownFinish.
                if (isFirstInsert) {
                    isFirstInsert =false;
                    finiLearn();
                    closeService();
                    MyPlayer.getPlayer().release();
                    MyBundle myBundle = new MyBundle();
                    myBundle.put("times", times);
                    myBundle.put("userId", userID);
                    myBundle.put("learnId", modeId);
                    myBundle.put("backUrl", backUrl);
                    myBundle.put("learnName", learnName);
                    // The planned minutes go out under both "times" and "learnTime".
                    myBundle.put("learnTime",times);
                    MyRouter.newInstance("/activity/study/lock/finish")
                            .withBundle(myBundle)
                            .navigation(CountDownActivity.this);
                    CountDownActivity.this.finish();
                    isCountDownFinish = true;
                } else {
                    isCountDownFinish = true;
                }
            }
        });
        tvMesionTitle = findViewById(R.id.tv_mession_title);
        tvMesionTitle.setText(learnName);
        llStops = findViewById(R.id.ll_stops);
        tvCheerContent = findViewById(R.id.tv_cheer_content);
        tvCheerUser = findViewById(R.id.tv_cheer_user);
        tvMusicName = findViewById(R.id.tv_music_name);
        llStops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type==1) {
                    // Truncating division: 599 s gives 9 and shows the confirm dialog, while 600 s
                    // gives 10 and goes straight to the finish screen.
                    long min = millisUntilFinished1/60;
                    if (min<10) {
                        new XPopup.Builder(CountDownActivity.this).setPopupCallback(new
                                XPopupCallback() {
                            @Override
                            public void onShow() {
                                Log.e("tag", "onShow");
                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }
                        }).asConfirm("提示", "确定要停止计时吗?锁机不满10分钟无法记录", "取消",
                                "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming under ten minutes still reports status "1"
                                        // with the truncated minutes, but closes without opening
                                        // the finish screen.
                                        finiLearnPos();
                                        closeService();
                                        MyPlayer.getPlayer().release();
                                        finish();
                                    }
                                }, null, false)
                                .show();
                    } else {
                        finiLearnPos();
                        closeService();
                        MyPlayer.getPlayer().release();
                        MyBundle myBundle = new MyBundle();
                        // Here "times" is elapsed whole minutes, while "learnTime" keeps the
                        // planned minutes; "isPostive" marks the count-up result for the finish
                        // screen.
                        myBundle.put("times", millisUntilFinished1/60+"");
                        myBundle.put("isPostive", true);
                        myBundle.put("userId", userID);
                        myBundle.put("learnId", modeId);
                        myBundle.put("backUrl", backUrl);
                        myBundle.put("learnName", learnName);
                        myBundle.put("learnTime",times);
                        MyRouter.newInstance("/activity/study/lock/finish")
                                .withBundle(myBundle)
                                .navigation(CountDownActivity.this);
                        finish();
                    }
                } else if (type == 2) {
                    // Before the ring reaches zero, stopping asks for confirmation, and confirming
                    // reports the session as abandoned via quitLearn. After it has finished, the
                    // button only stops the service and the player.
                    if (!isCountDownFinish) {
                        new XPopup.Builder(CountDownActivity.this).setPopupCallback(new
                                XPopupCallback() {
                            @Override
                            public void onShow() {
                                Log.e("tag", "onShow");
                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }
                        }).asConfirm("提示", "没有达到锁机预设时间视为失败哦，确定结束吗?", "取消",
                                "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        closeService();
                                        MyPlayer.getPlayer().release();
                                        quitLearn();
                                        finish();
                                    }
                                }, null, false)
                                .show();
                    } else {
                        closeService();
                        MyPlayer.getPlayer().release();
                    }
                } else {
                    // Any other type only logs; no session is ended.
                    KLog.e("iii");
                }

            }
        });
        // openPermission only starts the monitor service and does not check the usage-stats
        // permission here.
        openPermission();
    }

    /**
     * Reports status "2" with the planned length. Errors are ignored silently, and a success reply
     * is only logged.
     */
    private void quitLearn() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("ID", modeId);
        map.put("status","2");
        map.put("learnLength",times);
        map.put("userID",userID);
        map.put("learnName", learnName);
        NewBaseApiService.getInstance(this)
                .postUpdateLearnStaInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdateLearnStaInfo",userID),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    protected void doOnNext(RespCommonMessage result) {
                        if (TextUtils.equals("OK", result.getRequestMsg())) {
                            KLog.e(result.getData());

                        }
                    }
                });
    }

    /**
     * Reports status "1" with the planned minutes string. On failure it shows a toast through the
     * application context, so the toast can still be built after this activity has finished.
     */
    private void finiLearn() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("ID", modeId);
        map.put("status","1");
        map.put("learnLength",times);
        map.put("userID",userID);
        map.put("learnName", learnName);
        NewBaseApiService.getInstance(this)
                .postUpdateLearnStaInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdateLearnStaInfo",userID),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        KLog.e(responeThrowable);
                        Toast.makeText(getApplicationContext(), "学习记录上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void doOnNext(RespCommonMessage result) {
                        if (TextUtils.equals("OK", result.getRequestMsg())) {
                            KLog.e(result.getData());

                        }
                    }
                });
    }
    /**
     * Same report as finiLearn, but learnLength is elapsed whole minutes as a long, e.g. 754 s
     * sends 12.
     */
    private void finiLearnPos() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("ID", modeId);
        map.put("status","1");
        map.put("learnLength",millisUntilFinished1/60);
        map.put("userID",userID);
        map.put("learnName", learnName);
        NewBaseApiService.getInstance(this)
                .postUpdateLearnStaInfo(ApiUtils.getCallApiHeaders(this, map, "PostData/PostUpdateLearnStaInfo",userID),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        KLog.e(responeThrowable);
                        Toast.makeText(getApplicationContext(), "学习记录上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void doOnNext(RespCommonMessage result) {
                        if (TextUtils.equals("OK", result.getRequestMsg())) {
                            KLog.e(result.getData());

                        }
                    }
                });
    }

    /**
     * Queries every launcher activity and sorts them by label, ignoring case. A package with
     * several launcher activities appears once per activity in the stored list.
     */
    private void initPackage() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
        // sort the list by label, ignoring case
        Collections.sort(list, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo first, ResolveInfo second) {
                return String.CASE_INSENSITIVE_ORDER.compare(first.loadLabel(pm).toString(),
                        second.loadLabel(pm).toString());
            }
        });

        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            list1.add(info.activityInfo.packageName);
        }
        Constance.allList = list1;
    }

    @Override
    protected LockDownContract.Presenter initPresenter() {
        presenter = new LockDownPresenter(this);
        return presenter;
    }

    @Override
    protected void initData() {
        presenter.initMusic();
        presenter.initBack();
        presenter.initCheer();
    }



    public void openPermission() {
        openService();

    }

    /**
     * The preference flag is written before the service starts.
     */
    public void openService() {
        KLog.i("start-----");
        SharedPreferencesUtils.setParam(this, "isStartMode", true);
        nameService = new Intent(this, MonitorService.class);
        startService(nameService);
    }

    /**
     * Cancels the ring's timer first, then clears the flag; stopService runs only if openService
     * created the intent.
     */
    public void closeService() {
        loopView.cancleTimer();
        KLog.i("close-----");
        SharedPreferencesUtils.setParam(this, "isStartMode", false);
        if (nameService != null) {
            stopService(nameService);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 re-checks usage access when the result comes back, starting the service
        // only if access is granted.
        if (requestCode == 100) {
            if (!checkPermission()) {
                Toast.makeText(this, "权限未开启！", Toast.LENGTH_SHORT).show();
            } else {
                openService();
            }
        }
    }

    /**
     * Reads the usage-stats app op for this uid and package without throwing. Only MODE_ALLOWED
     * counts as granted, so default or ignored modes return false.
     */
    private boolean checkPermission() {
        int mode = ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Display names in the same order as songs.
     */
    private ArrayList<String> songName = new ArrayList<>();

    @Override
    public void initMusicList(List<Datum> musicList) {
        if (musicList.size() > 0) {
            tvMusicName.setText(musicList.get(0).getMusicName());
            for (int i = 0; i < musicList.size(); i++) {
                String musicName = musicList.get(i).getMusicName();
                songName.add(musicName);
                songs.add(new Song(musicName, musicList.get(i).getMusicURL()));
            }

            MyPlayer.getPlayer().setQueue(songs, 0);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyPlayer.getPlayer().release();
        if (timer!=null) {
            timer.cancel();
        }
    }

    @Override
    public void initBackView(String backUrl) {
        this.backUrl = backUrl;
        Glide.with(this).load(backUrl).into(ivBack);
    }

    @Override
    public void initCheerUp(String cheer, String user) {
        tvCheerContent.setText(cheer);
        tvCheerUser.setText("-by " + user);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK; //拦截返回键
    }
    /**
     * The no-argument Handler binds to the thread that builds this activity, the main thread, so
     * handleMessage may update tvTimes.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what==1) {
                String t = "";
                // Picks a format by size: 42 gives "00:42", 125 gives "02:05", and 3725 gives
                // "01:02:05".
                if (millisUntilFinished1 < 60) {
                    t = String.format("00:%02d",
                            millisUntilFinished1 % 60);
                } else if (millisUntilFinished1 < 60 * 60) {
                    t = String.format("%02d:%02d",
                            millisUntilFinished1 / 60,
                            millisUntilFinished1 % 60);
                } else {
                    t = String.format("%02d:%02d:%02d",
                            millisUntilFinished1 / 3600,
                            (millisUntilFinished1 % 3600) / 60,
                            millisUntilFinished1 % 60);
                }
                tvTimes.setText(t);
            }

        }
    };
    /**
     * Set by the ring's finish callback; it lets the stop button skip the failure dialog.
     */
    private boolean isCountDownFinish = false;

    /**
     * Cleared on the first finish callback so that its side effects run once.
     */
    private boolean isFirstInsert =true;

    @Override
    protected BaseView attachView(BaseView view) {
        return this;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_count_down;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String s) {

    }

}
