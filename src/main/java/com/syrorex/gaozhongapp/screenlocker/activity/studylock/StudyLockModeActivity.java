/*
 * Shows the user's study lock modes in a list and lets them add, retime, delete and start them,
 * choose a whitelist, and open the lock record screen. Loading and every change go through
 * StudyLockModePresenter, which reports back through the contract's View methods such as setData
 * and setTotalData, and each success reloads the list. Starting a mode needs the usage-stats
 * access checked by checkPermission. If it is granted, the countdown route opens at once;
 * otherwise a permission dialog offers the settings page, and the result returns in
 * onActivityResult. The add flow chains three dialogs that reopen one another, keeping the typed
 * title in tempTitle between them.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.studylock;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.TimeListActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.shiguang.preview.base.Config;
import com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.mode.LockModeMultipleItem;
import com.syrorex.gaozhongapp.screenlocker.activity.studylock.adapter.mode.LockModeMultipleItemAdapter;
import com.syrorex.gaozhongapp.screenlocker.base.BaseActivity;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.contract.StudyLockModeContract;
import com.syrorex.gaozhongapp.screenlocker.presenter.StudyLockModePresenter;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.modelist.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.modelist.RespLearnModeList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.year.RespRecordYear;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.router.MyRouter;
import com.syrorex.gaozhongapp.screenlocker.router.config.MyBundle;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyChoseModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyChoseTimeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyChoseTimeModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.StudyLockPermissionDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.WhiteListChoseDialog;
import com.socks.library.KLog;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Route(path = "/activity/study/lock/mode")
public class StudyLockModeActivity extends BaseActivity<StudyLockModeContract.Presenter> implements View.OnClickListener, StudyLockModeContract.View {

    private StudyLockModePresenter studyModePresenter;
    /**
     * Time in ms of the last tap on the edit area; onClick compares it with MIN_DELAY_TIME to drop
     * taps that come less than 300 ms apart.
     */
    long lastClickTime;
    int MIN_DELAY_TIME = 300;
    private LinearLayout llBack;
    private ImageView ivVipSymbol;
    private LinearLayout llEdit;
    private RelativeLayout rlTitle;
    private MyTextView tv_static;
    private RecyclerView rcvStudyMode;
    private Button btAddMode;
    private LinearLayoutManager linearLayoutManager;
    private LockModeMultipleItemAdapter adapter;
    private ArrayList<LockModeMultipleItem> datas;
    private MyTextView tvBackCancel;
    private boolean isChoseTimePosMode = true;
    /**
     * Mode the user wanted to start when the permission dialog sent them to settings;
     * openPermission and onActivityResult use it to open the countdown once access is granted.
     * Only startMode assigns it.
     */
    private LockModeMultipleItem currentItem;

    public boolean isChoseTimePosMode() {
        return isChoseTimePosMode;
    }

    public void setChoseTimePosMode(boolean choseTimePosMode) {
        isChoseTimePosMode = choseTimePosMode;
    }


    /**
     * Title left in the add dialog when it was dismissed, restored when that dialog is reopened;
     * empty means nothing to restore, and it is cleared once a mode is inserted.
     */
    private String tempTitle = "";

    private String userID;
    /**
     * Whether any lock study record exists; it starts false and decides in onClick between opening
     * the record screen and showing a toast.
     */
    private boolean isClickable;
    /**
     * Asks the server for the yearly record list of userID and sets isClickable: true for an OK
     * reply with at least one entry, false for an OK reply with none or for an error. A reply
     * whose message is not OK leaves the flag as it was. The result is handled on the main thread,
     * so the flag is only written on the UI thread.
     */
    private void setClickable(){
        LinkedHashMap<String, Object> headers = new LinkedHashMap<>();
        headers.put("userID", userID);
        NewBaseApiService.getInstance(this).getLearnRecordYList(ApiUtils.getCallApiHeaders(this,headers,"",userID),userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRecordYear>(this) {
                    @Override
                    protected void doOnNext(RespRecordYear o) {
                        if(TextUtils.equals("OK",o.getRequestMsg())){
                            if(o.getData()!=null&&o.getData().size()!=0){
                                isClickable = true;
                            }else{
                                isClickable = false;
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try{
                            isClickable = false;
                        }catch (Exception e){
                            KLog.e(e);
                        }
                    }
                });
    }



    private boolean isFirstTime = true;

    /**
     * 开始学习模式下计时 专注力模式 传送id，学习目标名，总时间，学习方式（计时/倒计时）
     */
    private void startMode(int i) {

        // For the tapped mode, opens the countdown route with id, times, learnName and type in the
        // bundle. Without usage-stats access a dialog appears instead: activating remembers the
        // item and goes to settings, while choosing later starts the countdown anyway.
        if(datas != null){
            if(checkPermission()) {

                LockModeMultipleItem lockModeMultipleItem =
                        datas.get(i);
                if(lockModeMultipleItem!=null){
                    MyBundle bundle = new MyBundle();
                    bundle.put("id",lockModeMultipleItem.getId());
                    bundle.put("times",lockModeMultipleItem.getTimes());
                    bundle.put("learnName",lockModeMultipleItem.getTitle());
                    bundle.put( "type", lockModeMultipleItem.getItemType());
                    MyRouter.newInstance("/activity/study/count/down").withBundle(bundle).navigation(this);
                }
            }else{
                StudyLockPermissionDialog studyChoseModeDialog = new StudyLockPermissionDialog();
                studyChoseModeDialog.setListener(new StudyLockPermissionDialog.StudyPermissionChoseListener() {
                    @Override
                    public void choseActive() {
                        // Kept so the item can still be started after the settings screen returns
                        // in onActivityResult.
                        currentItem = datas.get(i);
                        openPermission();

                    }

                    @Override
                    public void choseNextTime() {
                        LockModeMultipleItem lockModeMultipleItem =
                                datas.get(i);
                        if(lockModeMultipleItem!=null){
                            MyBundle bundle = new MyBundle();
                            bundle.put("id",lockModeMultipleItem.getId());
                            bundle.put("times",lockModeMultipleItem.getTimes());
                            bundle.put("learnName",lockModeMultipleItem.getTitle());
                            bundle.put( "type", lockModeMultipleItem.getItemType());
                            MyRouter.newInstance("/activity/study/count/down").withBundle(bundle).navigation(StudyLockModeActivity.this);
                        }
                    }
                });
                studyChoseModeDialog.show(getSupportFragmentManager(),"permessiondialog");
            }
        }

    }

    /**
     * Deletes by the item's server id; the list on screen changes only when deleeteScuess reloads
     * it.
     */
    private void deleteMode(int position) {
        if(datas != null){
            LockModeMultipleItem lockModeMultipleItem =
                    datas.get(position);
            if(lockModeMultipleItem!=null) studyModePresenter.deleteMode(lockModeMultipleItem.getId());
        }

    }

    /**
     * Lets the user pick a new duration for an existing mode and sends it to the presenter.
     */
    private void editTimeDialog(int position) {

        StudyChoseTimeDialog studyChoseTimeDialog = new StudyChoseTimeDialog();
        studyChoseTimeDialog.setListener(new StudyChoseTimeDialog.ChoseTimeListener() {
            @Override
            public void choseTiem(int time) {
                if(datas != null){
                    LockModeMultipleItem lockModeMultipleItem =
                            datas.get(position);
                    // The picked value is sent with 10 added, so a pick of 5 is stored as 15. By
                    // contrast, choseTime adds only 9 before handing the value to the add dialog.
                    if(lockModeMultipleItem!=null) studyModePresenter.edidModeTime(lockModeMultipleItem.getId(),time+1+9);
                }
            }

            @Override
            public void onDismiss(boolean isCancel) {

            }
        });
        studyChoseTimeDialog.show(getSupportFragmentManager(),"chosetimea");
    }


    /**
     * Copies the display's pixel width and height into the static fields of Config, where other
     * code can read them.
     */
    protected void getDeviceDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Config.EXACT_SCREEN_HEIGHT = screenHeight;
        Config.EXACT_SCREEN_WIDTH = screenWidth;
    }

    @Override
    protected StudyLockModeContract.Presenter initPresenter() {
        studyModePresenter = new StudyLockModePresenter(this);
        return studyModePresenter;
    }


    @Override
    protected void initData() {
        // Initial load of the mode list and of the record totals shown in tv_static.
        studyModePresenter.getLearnModeList();
        studyModePresenter.getLearnRecordList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears isFirstTime and leaves the first load to initData and
        // initView. Every later resume, such as coming back from the countdown or settings screen,
        // reloads the list, the totals and the record flag.
        if(!isFirstTime){
            studyModePresenter.getLearnModeList();
            studyModePresenter.getLearnRecordList();
            setClickable();
        }
        isFirstTime = false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected BaseView attachView(BaseView view) {
        return this;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_study_lock_mode;
    }

    @Override
    public void initView() {
        // Reads the cached user id into userID asynchronously; a failure is only logged.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<>()).subscribe(new Consumer<String>() {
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
        tvBackCancel = (MyTextView) findViewById(R.id.tv_back_cancel);
        tv_static = (MyTextView) findViewById(R.id.tv_static);

        tv_static.setOnClickListener(this);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);

        ivVipSymbol = (ImageView) findViewById(R.id.iv_vip_symbol);

        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        rcvStudyMode = (RecyclerView) findViewById(R.id.rcv_study_mode);
        btAddMode = (Button) findViewById(R.id.bt_add_mode);
        btAddMode.setOnClickListener(this);
        rcvStudyMode.setNestedScrollingEnabled(false);
        rcvStudyMode.setFocusable(false);
        // datas is the adapter's backing list. setData clears and refills this same instance and
        // then notifies the adapter, so the field must keep pointing at the list given to the
        // adapter.
        datas = new ArrayList<>();
        adapter = new LockModeMultipleItemAdapter( datas,this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvStudyMode.setLayoutManager(linearLayoutManager);
        adapter.openLoadAnimation(5);
        adapter.setNotDoAnimationCount(7);
        rcvStudyMode.setAdapter(adapter);
        rcvStudyMode.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, checks whether the list reached its end through the helper
                // in TimeListActivity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    TimeListActivity.isSlideToBottom(rcvStudyMode);
                }
            }

        });
        // Sends taps on the buttons inside each row to start, retime or delete, chosen by the
        // tapped view's id; position indexes datas.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_start_mode:
                        startMode(position);

                        break;
                    case R.id.tv_edit_mode:
                        editTimeDialog(position);
                        break;
                    case R.id.tv_delete_mode:
                        deleteMode(position);
                        break;
                }
            }
        });
        // Load-more paging is off; setData always replaces the full list.
        adapter.setEnableLoadMore(false);
        // Initial record check; onResume repeats it on later resumes.
        setClickable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // Taps at 1000 ms and 1200 ms differ by 200, below 300, so the second is ignored.
                // lastClickTime is updated even for ignored taps, so a run of taps each under 300
                // ms apart opens only one dialog.
                long currentTime = System.currentTimeMillis();
                boolean isFastClick = currentTime - lastClickTime < MIN_DELAY_TIME;
                lastClickTime = currentTime;
                if (!isFastClick) {
                    showWhiteListDialog();
                }
                break;
            case R.id.bt_add_mode:
                // -1 means no preset duration.
                choseModeDialog(-1,true);
                break;
            case R.id.tv_static:
                // isClickable is set by setClickable; until its reply arrives it stays false and
                // the toast is shown.
                if(isClickable){
                    MyRouter.newInstance("/activity/study/lock/record").navigation(this);
                }else{
                    Toast.makeText(this,"暂无学习记录",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * With usage-stats access, shows the whitelist picker and saves the result to RxCache under
     * "WhiteListBean" in memory and on disk, named "study" and stamped with the current time in ms
     * as a string. Without access, a permission dialog offers the settings page, and choosing
     * later does nothing here.
     */
    private void showWhiteListDialog() {
        if(checkPermission()) {
            WhiteListChoseDialog studyChoseModeDialog = new WhiteListChoseDialog();
            studyChoseModeDialog.setChoseModeListener(new WhiteListChoseDialog.SaveListListener() {
                @Override
                public void onSaveList( ArrayList<String> s) {
                    WhiteListBean whiteListBean = new WhiteListBean("study",System.currentTimeMillis()+"",s);
                    // The save runs on the io scheduler and is fired without waiting for its
                    // result.
                    RxCacheInstance.getInstance().getRxCache().save("WhiteListBean",whiteListBean, CacheTarget.MemoryAndDisk).subscribeOn(Schedulers.io()).subscribe();
                    for (int i = 0; i < s.size(); i++) {
                        KLog.e(s.get(i));
                    }
                }
            });
            studyChoseModeDialog.show(getSupportFragmentManager(),"whitelist");
        }else{
            StudyLockPermissionDialog studyChoseModeDialog = new StudyLockPermissionDialog();
            studyChoseModeDialog.setListener(new StudyLockPermissionDialog.StudyPermissionChoseListener() {
                @Override
                public void choseActive() {
                    // currentItem is not set on this path, so returning from settings opens a
                    // countdown only if an earlier startMode left an item there.
                    openPermission();
                }

                @Override
                public void choseNextTime() {
                }
            });
            studyChoseModeDialog.show(getSupportFragmentManager(),"permessiondialog");
        }
    }


    /**
     * Shows the add-mode dialog, presetting its duration when chosedTime is above -1. Its listener
     * inserts the mode, remembers the typed title on dismiss, and hands over to choseTimeMode when
     * the user wants to pick the timing style.
     */
    private void choseModeDialog(int chosedTime,boolean isClickBtn) {
        StudyChoseModeDialog studyChoseModeDialog = new StudyChoseModeDialog();
        StudyChoseModeDialog.ChoseModeListener listener = new StudyChoseModeDialog.ChoseModeListener() {
            @Override
            public void onStartStudy(String learnName, int times, boolean isAddTime) {

                // 告诉学习目标的标题学习目标的时间和学习方式
                if(!isAddTime){
                    if(times<=0){
                        times = 25;
                    }
                }
                KLog.i(times);
                // An empty name only shows a toast. A non-empty one clears tempTitle and inserts
                // the mode, and addScuess then reloads the list.
                if(!TextUtils.isEmpty(learnName)){
                    tempTitle = "";
                    studyModePresenter.insertStudyMode(learnName, times,isAddTime);
                }else{
                    Toast.makeText(StudyLockModeActivity.this, "请填写学习目标", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDismiss(String title) {
                tempTitle = title;
            }

            @Override
            public void onChoseTimeMode() {
                choseTimeMode();
            }
        };
        if(chosedTime>-1){
            studyChoseModeDialog.setChoseTime(chosedTime);
        }
        studyChoseModeDialog.setChoseModeListener(listener);
        studyChoseModeDialog.show(getSupportFragmentManager(), "chosemode");

        // The dialog is shown through a fragment transaction that is committed later, so the saved
        // title is applied 200 ms after show() rather than at once.
        if(!TextUtils.isEmpty(tempTitle)){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    studyChoseModeDialog.setTitle(tempTitle);
                }
            },200);
        }
    }
    /**
     * Dialog after the timing-style button. A dismiss that is not cancelled, or a cancelled
     * choice, returns to the add dialog with no preset; a choice that is not cancelled opens the
     * duration picker.
     */
    private void choseTimeMode() {
        StudyChoseTimeModeDialog studyChoseTimeModeDialog = new StudyChoseTimeModeDialog();
        studyChoseTimeModeDialog.setListerer(new StudyChoseTimeModeDialog.ChoseTimeModeListerer() {

            @Override
            public void onDismiss(boolean isCancel) {
                if(!isCancel){
                    choseModeDialog(-1,true);
                }
            }

            @Override
            public void onChoseMode(boolean isCancel) {
                if(!isCancel){
                    choseTime();
                }else{
                    choseModeDialog(-1,true);
                }
            }
        });
        studyChoseTimeModeDialog.show(getSupportFragmentManager(),"chosetimemode");

    }
    /**
     * Duration picker for a new mode. The picked value plus 9 is preset in a reopened add dialog,
     * so 6 becomes 15, and a dismiss that is not cancelled reopens the dialog with no preset.
     */
    private void choseTime() {
        StudyChoseTimeDialog studyChoseTimeDialog = new StudyChoseTimeDialog();
        studyChoseTimeDialog.setListener(new StudyChoseTimeDialog.ChoseTimeListener() {

            @Override
            public void choseTiem(int time) {
                choseModeDialog(time+9,true);
            }

            @Override
            public void onDismiss(boolean isCancel) {
                if(!isCancel){
                    choseModeDialog(-1,true);
                }
            }
        });
        studyChoseTimeDialog.show(getSupportFragmentManager(),"chosetime");
    }

    @Override
    public void setData(RespLearnModeList data) {
        // The list is cleared before the message check, so a reply whose message is not OK leaves
        // an empty list on screen.
        datas.clear();
        if(TextUtils.equals("OK",data.getRequestMsg())){
            for (int i = 0; i < data.getData().size(); i++) {
                Datum datum = data.getData().get(i);
                String todaycount = datum.getTodaycount();
                // todaycount must be a whole-number string. reached marks modes studied at least
                // once today: "2" gives true and "0" gives false.
                int todayTime = Integer.parseInt(todaycount);

                boolean reached = todayTime>0;

                // A learn-way of "0" maps to item type 1, and "1" or any other value maps to type
                // 2; startMode later sends this type as "type".
                int type = 0;
                if (TextUtils.equals("0",datum.getmLearntheway())) {
                    type = 1;//计时
                } else if (TextUtils.equals("1",datum.getmLearntheway())) {
                    type =2;//倒计时（专注力模式）
                }else{
                    type=2;
                }
                String learncount = datum.getLearncount();
                String lenAll = datum.getLenAll();
                LockModeMultipleItem lockModeMultipleItem = new LockModeMultipleItem(type,datum.getLearnName(),datum.getLearnLength(),learncount, lenAll,
                        todaycount,reached,datum.getID());
                datas.add(lockModeMultipleItem);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void addScuess() {
        // Each success callback reloads the mode list so datas matches the server.
        studyModePresenter.getLearnModeList();
    }

    @Override
    public void editScuess() {
        Toast.makeText(this,"编辑成功",Toast.LENGTH_SHORT).show();
        studyModePresenter.getLearnModeList();
    }

    @Override
    public void deleeteScuess() {
        Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
        studyModePresenter.getLearnModeList();
    }

    @Override
    public void addFaile() {
        Toast.makeText(this,"添加失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTotalData(Long total, String sum) {
        // Fills the totals line with the lock-study count and the total duration string as given.
        tv_static.setText("累计锁机学习"+total+"次"+",共计"+sum);
    }


    /**
     * When access is missing, sends the user to the usage access settings with request code 100.
     * When it is already granted, starts currentItem's countdown at once, or does nothing if no
     * item is remembered.
     */
    public void openPermission() {
        // 判断有没有权限
        if(!checkPermission()){
            Intent usage = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivityForResult(usage, 100);
        }else{

            if(currentItem!=null){
                MyBundle bundle = new MyBundle();
                bundle.put("id",currentItem.getId());
                bundle.put("times",currentItem.getTimes());
                bundle.put("learnName",currentItem.getTitle());
                bundle.put( "type", currentItem.getItemType());
                MyRouter.newInstance("/activity/study/count/down").withBundle(bundle).navigation(this);
            }

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the usage access settings: access is read again from AppOpsManager rather than
        // from resultCode. A toast appears if it is still off; otherwise the remembered mode is
        // started.
        if (requestCode == 100) {
            if (!checkPermission()) {
                Toast.makeText(StudyLockModeActivity.this, "权限未开启！", Toast.LENGTH_SHORT).show();
            } else {

                if(currentItem!=null){
                    MyBundle bundle = new MyBundle();
                    bundle.put("id",currentItem.getId());
                    bundle.put("times",currentItem.getTimes());
                    bundle.put("learnName",currentItem.getTitle());
                    bundle.put( "type", currentItem.getItemType());
                    MyRouter.newInstance("/activity/study/count/down").withBundle(bundle).navigation(this);
                }

            }
        }
    }
    /**
     * 判断权限
     */
    private boolean checkPermission() {
        // Usage-stats access is an app op, not a runtime permission, so it is read from
        // AppOpsManager for this app's uid and package. Only MODE_ALLOWED counts as granted, so
        // any other mode returns false.
        AppOpsManager appOpsManager = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        return false;
    }
}
