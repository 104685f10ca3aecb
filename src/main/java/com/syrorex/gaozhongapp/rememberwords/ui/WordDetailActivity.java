/*
 * Shows a swipeable deck of word cards for one word category, chosen by the intent extra "type"
 * (1–3 match a stored wordDegree; 4, 5 and 6 are the lists titled 高频, 已学会 and 生词本). saveData
 * decides whether to request the list from the server with netGetWordList or to read it from the
 * DBFlow tables with getLocalData and getLocalData2. Every path that finds words fills the shared
 * lists field and calls setData, which builds one CardFragment per word, installs the pager
 * adapter and moves to a starting page. Cards talk back through RxBus ResponseEvent codes to turn
 * pages, save a word's status and play audio. onCreate must run initData before initView and
 * saveData, because both read type, and initView must bind the views before any loading path
 * reaches setData.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.Utils.MyMedia;
import com.syrorex.gaozhongapp.rememberwords.adapter.CardFragmentPagerAdapter;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordInfo;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordList;
import com.syrorex.gaozhongapp.rememberwords.datebase2.AppDataBase2;
import com.syrorex.gaozhongapp.rememberwords.event.ResponseEvent;
import com.syrorex.gaozhongapp.rememberwords.model.WordList1Model;
import com.syrorex.gaozhongapp.rememberwords.model.WordList1Model_Table;
import com.syrorex.gaozhongapp.rememberwords.model.WordUserModel;
import com.syrorex.gaozhongapp.rememberwords.model.WordUserModel_Table;
import com.syrorex.gaozhongapp.rememberwords.view.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.NetStateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public static fields (CurrentPositionViewPage, isComplete, isChanging) belong to the class,
 * not to one screen, so any other code can see or change them while the activity is alive.
 */
public class WordDetailActivity extends AppCompatActivity {
    /**
     * Holds one CardFragment per entry in lists, in the same order. setData appends to it and the
     * pager adapter is built from it.
     */
    private List<CardFragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private int selectPosition = 0;
    /**
     * Category code from the intent, 0 when absent. Values below 4 select rows by wordDegree; 4, 5
     * and 6 each take their own branch in saveData, netGetWordList and setData.
     */
    private int type = 0;
    /**
     * Words backing the pager. The index of each word equals its page number, and setData writes
     * that index into each bean with setPosition.
     */
    private ArrayList<RespWordList.DataBean.WordListBean> lists = new ArrayList<>();
    private Disposable disposable;
    private TextView tv_current_page;
    private TextView tv_total_page;
    private String userID;
    private RelativeLayout ll_lead;
    /**
     * Page most recently accepted by onPageSelected. The 1002 event handler reads it to know which
     * page to advance from.
     */
    public static int CurrentPositionViewPage;
    /**
     * Id of the word on the accepted page. netGetWorcInfo sends it when the user asks for word
     * details.
     */
    private String wordID;
    private LinearLayout ll_up;
    /**
     * Set to false when a detail request starts. netGetWorcInfo's onError sets it back to true so
     * another tap can send a request.
     */
    public static Boolean isComplete = true;    //防止快速点击造成请求请求频繁问题
    private LinearLayout ll_loading;
    public static Boolean isChanging = false;
    /**
     * Count passed in by the caller. For types 4–6 it is compared with the number of local isHigh
     * rows to choose between a dated request, an empty-updatetime request and offline data.
     */
    private int highDateNum = 0;
    private boolean isEqual = false;
    private LinearLayout ll_no_scroll;
    /**
     * Audio flag returned by the server as getAmericanaudioSta and handed to every CardFragment.
     * It keeps its "" value when no OK response with data has arrived before setData runs, as on
     * the offline paths.
     */
    private String isShow = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. The user id arrives through a subscription, and saveData parses
        // userID with Integer.valueOf, so userID must already hold a numeric string when saveData
        // runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);
        StatusBarTextUtil.setStatusBar(this, false, false);
        LinearLayout ll_back = findViewById(com.vondear.rxui.R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the cached "User_id" string. Every database query and request in this activity
        // uses it, either parsed as the user's row id or sent as a parameter.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userid) throws Exception {
                        userID = userid;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable);
                    }
                });
        initData();
        initView();
        saveData();
    }

    /**
     * Copies the intent extras into fields. A missing extra leaves the field at its default of 0.
     */
    private void initData() {
        if (getIntent().hasExtra("selectPosition")) {
            selectPosition = getIntent().getIntExtra("selectPosition", 0);
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        if (getIntent().hasExtra("highDateNum")) {
            highDateNum = getIntent().getIntExtra("highDateNum", 0);
        }

    }

    private void initView() {
        ll_lead = findViewById(R.id.ll_lead);
        // The guide overlay appears until it has been tapped once. The tap stores "isFirstLearn"
        // as true in shared preferences, so later launches skip it.
        if (!RxSPTool.getBoolean(this, "isFirstLearn")) {
            ll_lead.setVisibility(View.VISIBLE);
        }
        ll_lead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_lead.setVisibility(View.GONE);
                RxSPTool.putBoolean(WordDetailActivity.this, "isFirstLearn", true);
            }
        });
        // setData's callback shows this layer while a card reports it is changing. Its click
        // listener, empty on purpose, takes the touches so the pager can't be dragged underneath.
        ll_no_scroll = findViewById(R.id.ll_no_scroll);
        ll_no_scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这个代码主要是 用于，当viewpage 正在滚动的时候用户用手干预，viewpage不允许用户操作干预。
            }
        });
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isChanging == true) {
                }
            }

            @Override
            public void onPageSelected(int position) {
                int before = 0;
                if (mViewPager.getCurrentItem() > 0) {
                    before = mViewPager.getCurrentItem() - 1;
                }
                // 前一个单词未标记时不允许翻到下一页
                if (lists.get(before).getStatus() == null) {
                    // Snapping back raises onPageSelected again for page before, and that call
                    // checks the word ahead of it in turn.
                    mViewPager.setCurrentItem(before);
                } else {
                    // The counter is 1-based, so position 0 is shown as "1".
                    tv_current_page.setText(String.valueOf(position + 1));
                    CurrentPositionViewPage = position;
                    wordID = lists.get(position).getID();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ImageView iv_menu = findViewById(com.vondear.rxui.R.id.iv_menu);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the whole list and the current page so it can show and jump
                // between words. Its jumps come back as 1001 events.
                if (lists != null) {
                    new XPopup.Builder(WordDetailActivity.this)
                            .moveUpToKeyboard(false)
                            .asCustom(new WordListPopupwindow(WordDetailActivity.this, lists, mViewPager.getCurrentItem()))
                            .show();
                }
            }
        });
        MyTextView myTextView  = findViewById(R.id.tv_toolsbar_title);
        // Title text and menu icon depend on the category. For type 0 or any other unlisted value,
        // the layout's own title and icon stay.
        switch (type) {
            case 1:
                iv_menu.setImageResource(R.mipmap.menu1);
                myTextView.setText("容易");
                break;
            case 2:
                iv_menu.setImageResource(R.mipmap.menu2);
                myTextView.setText("中等");
                break;
            case 3:
                iv_menu.setImageResource(R.mipmap.menu3);
                myTextView.setText("较难");
                break;
            case 4:
                iv_menu.setImageResource(R.mipmap.menu);
                myTextView.setText("高频");
                break;
            case 5:
                iv_menu.setImageResource(R.mipmap.menu);
                myTextView.setText("已学会");
                break;
            case 6:
                iv_menu.setImageResource(R.mipmap.menu);
                myTextView.setText("生词本");
                break;
        }
        ll_up = findViewById(R.id.ll_up);
        // Opens the detail popup for the current word. While a request is in flight, isComplete is
        // false and further taps return at once.
        ll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isComplete) return;
                isComplete = false;
                netGetWorcInfo();
            }
        });



        tv_total_page = findViewById(R.id.tv_total_page);
        tv_current_page = findViewById(R.id.tv_current_page);
        // These are placeholder values: mFragments is still empty here, so the total reads 0 until
        // setData overwrites both numbers.
        tv_current_page.setText(String.valueOf(1));
        tv_total_page.setText(String.valueOf(mFragments.size()));

        // Bus events from the cards and popups are delivered on the main thread. The returned
        // Disposable is kept so onDestroy can unregister it.
        disposable = RxBus.getInstance()
                .register(ResponseEvent.class, AndroidSchedulers.mainThread(), new Consumer<ResponseEvent>() {
                    @Override
                    public void accept(ResponseEvent responseEvent) {
                        if (responseEvent.getCode() == 1001) { //左右翻页事件
                            // Code 1001 jumps straight to the page carried by the event. This jump
                            // still passes through the status check in onPageSelected.
                            mViewPager.setCurrentItem(responseEvent.getPosition());
                        } else if (responseEvent.getCode() == 1002) { //学会／未学会变化事件
                            // Code 1002 looks up the word row matching both the user id and the
                            // event's word id, then stores the event's status there as a string.
                            WordUserModel wordUserModel = SQLite.select().from(WordUserModel.class)
                                    .where(WordUserModel_Table.id.is(Integer.valueOf(userID))).querySingle();//从数据库找用户对应的单词本
                            WordList1Model wordList1Model = SQLite.select().from(WordList1Model.class)
                                    .where(WordList1Model_Table.wordUserModel_id.eq(Integer.valueOf(userID)),WordList1Model_Table.ID.eq(responseEvent.getId()))
                                    .querySingle();//从单词本查找对应的单词
                            if (wordList1Model != null) {
                                wordList1Model.setStatus(String.valueOf(responseEvent.getStatus()));
                                wordList1Model.update();
                            }
                            // After a status change the pager moves one page forward, unless it is
                            // on the last page. Example: with 10 words and CurrentPositionViewPage
                            // = 9 it stays; at 4 it goes to 5.
                            if (CurrentPositionViewPage < lists.size() - 1)
                                mViewPager.setCurrentItem(CurrentPositionViewPage + 1);
                        } else if (responseEvent.getCode() == 1003) { //开始播放音频
                            // Codes 1003 and 1004 start playback of the event's message and stop
                            // it. The shared player is released in onDestroy.
                            MyMedia.getMedia().start(responseEvent.getMsg());
                        } else if (responseEvent.getCode() == 1004) { //停止播放音频
                            MyMedia.getMedia().stop();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        ll_loading = findViewById(R.id.ll_loading);
    }

    /**
     * Picks the data source. Today's date, formatted as yyyy-MM-dd, is sent as updatetime when
     * local rows already exist and the network is up. An empty updatetime is sent when the local
     * rows can't be used as they are.
     */
    private void saveData() {
        final long nowTime = System.currentTimeMillis();
        final String simpleDateFormat = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(simpleDateFormat);
        Date date = new Date(nowTime);
        String str = format.format(date);
        // Types 0–3: with no local rows for this degree, the request goes out even when offline.
        // Otherwise it depends on connectivity, and a failed request still falls back to local
        // rows in onError.
        if (type < 4) {
            List<WordList1Model> wordList = SQLite.select().from(WordList1Model.class)
                    .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                            WordList1Model_Table.wordDegree.eq(String.valueOf(type))).queryList();
            if (wordList == null || wordList.size() == 0) {
                netGetWordList("");
                return;
            }
            if (NetStateUtils.isNetworkConnected(this)) {
                netGetWordList(str);
            } else {
                getLocalData();
            }
        } else if (type == 4) {
            List<WordList1Model> wordList = SQLite.select().from(WordList1Model.class)
                    .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                            WordList1Model_Table.isHigh.eq(true)).queryList();
            // Types 4–6 all count local isHigh rows for the user. Example: highDateNum 50 with 48
            // local rows gives netGetWordList(""); with 50 rows it gives a dated request online,
            // or getLocalData2 offline.
            if (highDateNum == wordList.size()) {
                if (NetStateUtils.isNetworkConnected(this)) {
                    netGetWordList(str);
                } else {
                    getLocalData2(0, wordList);
                }
            } else {
                netGetWordList("");
            }
        }else  if (type == 5) {
            List<WordList1Model> wordList = SQLite.select().from(WordList1Model.class)
                    .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                            WordList1Model_Table.isHigh.eq(true)).queryList();
            Log.e("wyt",  "highNum:" +wordList.size());
            if (highDateNum == wordList.size()) {
                if (NetStateUtils.isNetworkConnected(this)) {
                    netGetWordList(str);
                } else {
                    // Modes 1 and 2 of getLocalData2 run their own status query, so the isHigh
                    // list passed here only matters for mode 0.
                    getLocalData2(1, wordList);
                }
            } else {
                netGetWordList("");
            }
        } else if (type == 6) {
            List<WordList1Model> wordList = SQLite.select().from(WordList1Model.class)
                    .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                            WordList1Model_Table.isHigh.eq(true)).queryList();

            if (highDateNum == wordList.size()) {
                if (NetStateUtils.isNetworkConnected(this)) {
                    netGetWordList(str);
                } else {
                    getLocalData2(2, wordList);
                }
            } else {
                netGetWordList("");
            }
        }
    }

    /**
     * Builds word beans from the local rows whose wordDegree equals type. It appends to lists
     * without clearing it, and the isHigh column is not copied into the bean.
     */
    private void getLocalData() {
        OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)))
                .and(WordList1Model_Table.wordDegree.eq(String.valueOf(type)));
        List<WordList1Model> wordList = SQLite.select().from(WordList1Model.class)
                .where(operatorGroup).queryList();
        // When no rows match, setData is not called and only the loading view is hidden.
        if (wordList != null && wordList.size() > 0) {
            for (int i = 0; i < wordList.size(); i++) {
                RespWordList.DataBean.WordListBean wordListBean = new RespWordList.DataBean.WordListBean();
                wordListBean.setID(String.valueOf(wordList.get(i).getID()));
                wordListBean.setWord(wordList.get(i).getWord());
                wordListBean.setWordAmerican(wordList.get(i).getWordAmerican());
                wordListBean.setWordAmericanUrl(wordList.get(i).getWordAmericanUrl());
                wordListBean.setWordDefinition(wordList.get(i).getWordDefinition());
                wordListBean.setWordExample(wordList.get(i).getWordExample());
                wordListBean.setWordExamplechi(wordList.get(i).getWordExamplechi());
                wordListBean.setWordDegree(wordList.get(i).getWordDegree());
                wordListBean.setStatus(wordList.get(i).getStatus());
                lists.add(wordListBean);
            }
            setData();
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * 断网后从 数据库中 获取高频数据，0是 高频 1是 已学会  2是生词
     */
    private void getLocalData2(int position, List<WordList1Model> wordList1Models) {
        switch (position) {
            case 0:
                for (int i = 0; i < wordList1Models.size(); i++) {
                    RespWordList.DataBean.WordListBean wordListBean = new RespWordList.DataBean.WordListBean();
                    wordListBean.setID(String.valueOf(wordList1Models.get(i).getID()));
                    wordListBean.setWord(wordList1Models.get(i).getWord());
                    wordListBean.setWordAmerican(wordList1Models.get(i).getWordAmerican());
                    wordListBean.setWordAmericanUrl(wordList1Models.get(i).getWordAmericanUrl());
                    wordListBean.setWordDefinition(wordList1Models.get(i).getWordDefinition());
                    wordListBean.setWordExample(wordList1Models.get(i).getWordExample());
                    wordListBean.setWordExamplechi(wordList1Models.get(i).getWordExamplechi());
                    wordListBean.setWordDegree(wordList1Models.get(i).getWordDegree());
                    wordListBean.setStatus(wordList1Models.get(i).getStatus());
                    lists.add(wordListBean);
                }
                setData();
                break;
            case 1:
                List<WordList1Model> wordList_yixuehuilocalData2 = SQLite.select().from(WordList1Model.class)
                        .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                                WordList1Model_Table.status.eq(String.valueOf(1))).queryList();
                for (int i = 0; i < wordList_yixuehuilocalData2.size(); i++) {
                    RespWordList.DataBean.WordListBean wordListBean = new RespWordList.DataBean.WordListBean();
                    wordListBean.setID(String.valueOf(wordList_yixuehuilocalData2.get(i).getID()));
                    wordListBean.setWord(wordList_yixuehuilocalData2.get(i).getWord());
                    wordListBean.setWordAmerican(wordList_yixuehuilocalData2.get(i).getWordAmerican());
                    wordListBean.setWordAmericanUrl(wordList_yixuehuilocalData2.get(i).getWordAmericanUrl());
                    wordListBean.setWordDefinition(wordList_yixuehuilocalData2.get(i).getWordDefinition());
                    wordListBean.setWordExample(wordList_yixuehuilocalData2.get(i).getWordExample());
                    wordListBean.setWordExamplechi(wordList_yixuehuilocalData2.get(i).getWordExamplechi());
                    wordListBean.setWordDegree(wordList_yixuehuilocalData2.get(i).getWordDegree());
                    wordListBean.setStatus(wordList_yixuehuilocalData2.get(i).getStatus());
                    lists.add(wordListBean);
                }
                setData();
                break;
            case 2:
                List<WordList1Model> wordList_shengcilocalData2 = SQLite.select().from(WordList1Model.class)
                        .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                                WordList1Model_Table.status.eq(String.valueOf(2))).queryList();
                for (int i = 0; i < wordList_shengcilocalData2.size(); i++) {
                    RespWordList.DataBean.WordListBean wordListBean = new RespWordList.DataBean.WordListBean();
                    wordListBean.setID(String.valueOf(wordList_shengcilocalData2.get(i).getID()));
                    wordListBean.setWord(wordList_shengcilocalData2.get(i).getWord());
                    wordListBean.setWordAmerican(wordList_shengcilocalData2.get(i).getWordAmerican());
                    wordListBean.setWordAmericanUrl(wordList_shengcilocalData2.get(i).getWordAmericanUrl());
                    wordListBean.setWordDefinition(wordList_shengcilocalData2.get(i).getWordDefinition());
                    wordListBean.setWordExample(wordList_shengcilocalData2.get(i).getWordExample());
                    wordListBean.setWordExamplechi(wordList_shengcilocalData2.get(i).getWordExamplechi());
                    wordListBean.setWordDegree(wordList_shengcilocalData2.get(i).getWordDegree());
                    wordListBean.setStatus(wordList_shengcilocalData2.get(i).getStatus());
                    lists.add(wordListBean);
                }
                setData();
                break;
        }
    }

    /**
     * Sends updatetime, userID and type both as parameters and, through queryString, to
     * ApiUtils.getCallApiHeaders for the request headers. The request runs on the io scheduler and
     * the result is handled on the main thread.
     */
    private void netGetWordList(final String updatetime) {
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("updatetime", updatetime);  //  更新时间
        paramsMap.put("userID", userID);  //  用户ID
        paramsMap.put("type", type);  //获取的单词种类
        String queryString = "GetData/GetwordList?updatetime" + updatetime + "&userID=" + userID + "&type=" + type;
        NewBaseApiService.getInstance(this)
                .getWordList(ApiUtils.getCallApiHeaders(this, paramsMap, queryString, userID), paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordList>(this) {
                    @Override
                    protected void doOnNext(RespWordList respTestBean) {
                        // isShow is taken from any OK response that carries data, even one whose
                        // word list is empty.
                        if (respTestBean != null && "OK".equals(respTestBean.getRequestMsg())&& null != respTestBean.getData()) {
                            isShow = respTestBean.getData().getAmericanaudioSta();
                        }
                        // A non-empty list replaces lists completely. Only types below 4 are
                        // written back to the database here, and setData runs at once with the
                        // server list, without waiting for the save to finish.
                        if (respTestBean != null && "OK".equals(respTestBean.getRequestMsg())&& null != respTestBean.getData() && null != respTestBean.getData().getWordList() && respTestBean.getData().getWordList().size() > 0) {
                            lists.clear();
                            lists.addAll(respTestBean.getData().getWordList());
                            if (type < 4) {
                                OperatorGroup operatorGroup = OperatorGroup.clause()
                                        .and(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)))
                                        .and(WordList1Model_Table.wordDegree.eq(String.valueOf(type)));
                                List<WordList1Model> wordList1Models = SQLite.select().from(WordList1Model.class)
                                        .where(operatorGroup).queryList();
                                // The delete runs synchronously on the main thread, so the old
                                // rows for this user and degree are gone before the asynchronous
                                // insert is queued.
                                if (wordList1Models != null)
                                    Delete.table(WordList1Model.class, operatorGroup);
                                FlowManager.getDatabase(AppDataBase2.class).beginTransactionAsync(
                                        new ITransaction() {
                                            @Override
                                            public void execute(DatabaseWrapper databaseWrapper) {
                                                // Every saved word is linked to a WordUserModel with
                                                // the user's id, and that user row is saved after
                                                // the words in the same transaction.
                                                WordUserModel wordUserModel = new WordUserModel();  //用户模型
                                                wordUserModel.setId(Integer.valueOf(userID));
                                                for (int i = 0; i < respTestBean.getData().getWordList().size(); i++) {
                                                    WordList1Model wordList1Model = new WordList1Model();  //单词模型
                                                    // Word ids arrive as strings and are parsed here. A
                                                    // non-numeric id throws inside the transaction,
                                                    // which ends in the error callback that only logs.
                                                    wordList1Model.setID(Integer.valueOf(respTestBean.getData().getWordList().get(i).getID()));
                                                    wordList1Model.setWord(respTestBean.getData().getWordList().get(i).getWord());
                                                    wordList1Model.setWordAmerican(respTestBean.getData().getWordList().get(i).getWordAmerican());
                                                    wordList1Model.setWordAmericanUrl(respTestBean.getData().getWordList().get(i).getWordAmericanUrl());
                                                    wordList1Model.setWordDefinition(respTestBean.getData().getWordList().get(i).getWordDefinition());
                                                    wordList1Model.setWordExample(respTestBean.getData().getWordList().get(i).getWordExample());
                                                    wordList1Model.setWordExamplechi(respTestBean.getData().getWordList().get(i).getWordExamplechi());
                                                    wordList1Model.setWordDegree(respTestBean.getData().getWordList().get(i).getWordDegree());
                                                    wordList1Model.setHigh(respTestBean.getData().getWordList().get(i).isIshigh());
                                                    wordList1Model.setStatus(respTestBean.getData().getWordList().get(i).getStatus());
                                                    wordList1Model.setWordUserModel(wordUserModel);
                                                    wordList1Model.save(databaseWrapper);
                                                }
                                                wordUserModel.save(databaseWrapper);
                                            }
                                        }).success(new Transaction.Success() {
                                    @Override
                                    public void onSuccess(@NonNull Transaction transaction) {
                                        Log.e("wyt", "onSuccess()");
                                    }
                                }).error(new Transaction.Error() {
                                    @Override
                                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                                        Log.e("wyt", "onError()");
                                    }
                                }).build().execute();   //保存数据到本地
                            }
                            setData();  //有网存在updatetime的单词
                        } else {  // updatetime 之后没有更新数据 (走单词数据缓存到本地部分)
                            if (type < 4) {
                                getLocalData();  //获取本地数据
                            } else if (type == 4) {
                                List<WordList1Model> wordList_gaopinlocalData2 = SQLite.select().from(WordList1Model.class)
                                        .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                                                WordList1Model_Table.isHigh.eq(true)).queryList();
                                getLocalData2(0, wordList_gaopinlocalData2);   //获取本地数据
                            } else if (type == 5) {
                                getLocalData2(1, null);
                            } else if (type == 6) {
                                getLocalData2(2, null);
                            }
                        }
                    }


                    // The fallback mirrors the empty-reply branch above, so a failed request and
                    // an empty reply show the same local data.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // On a request failure the local query matching the list type is used.
                        // If it throws, the error is logged and the loading view is hidden.
                        try {
                            if (type < 4) {
                                getLocalData();
                            } else if (type == 4) {
                                List<WordList1Model> wordList_gaopinlocalData2 = SQLite.select().from(WordList1Model.class)
                                        .where(WordList1Model_Table.wordUserModel_id.is(Integer.valueOf(userID)),
                                                WordList1Model_Table.isHigh.eq(true)).queryList();
                                getLocalData2(0, wordList_gaopinlocalData2);
                            } else if (type == 5) {
                                getLocalData2(1, null);
                            } else if (type == 6) {
                                getLocalData2(2, null);
                            }
                        } catch (Exception e) {
                            KLog.e(e);
                            ll_loading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Each fragment gets its word, with its index written in by setPosition, plus the isShow flag.
     * Its changing callback shows or hides the touch-blocking layer ll_no_scroll.
     */
    private void setData() {
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setPosition(i);
            final CardFragment fragment = CardFragment.newInstance(lists.get(i),isShow);
            Log.e("wyt",  "isShow:" + isShow);
            fragment.setChanging(new CardFragment.setChanging() {
                @Override
                public void setChanging(Boolean changing) {
                    if (changing){
                        ll_no_scroll.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_scroll.setVisibility(View.GONE);
                    }
                }
            });
           mFragments.add(fragment);
        }
        // The adapter is given 2 dp converted to pixels for the current screen. The shadow
        // transformer wraps both the pager and the adapter and scales pages as they scroll.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                dpToPixels(2, this), mFragments);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby cards keep
        // their state while the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragmentCardAdapter);
        mViewPager.setPageTransformer(false, mFragmentCardShadowTransformer);
        mFragmentCardShadowTransformer.enableScaling(true);

        // The loading layer stays up for one more second after the adapter is set.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ll_loading.setVisibility(View.GONE);
            }
        }, 1000);
        // 定位到第一个未标记的单词，全部已标记时定位到最后一个
        int newWordPos = -1;
        // The start page is the first word with a null status, otherwise the last word. Example:
        // statuses [1, 2, null, null] give 2; eight words that all have a status give 7.
        for (int i=0;i<lists.size();i++){
            if (lists.get(i).getStatus() == null){
                newWordPos = i;
                break;
            }
            newWordPos = -1;
        }
        if (newWordPos == -1){
            newWordPos = lists.size()-1;
        }
        // Types 5 and 6 instead resume the position that onDestroy saved in the user's row,
        // hasLearnPos or newWordPos. They start at 0 when there is no row or when the saved value
        // is past the end, e.g. a saved 12 with 10 words.
        if (type == 5 || type == 6) {
            WordUserModel wordUserModel = SQLite.select().from(WordUserModel.class)
                    .where(WordUserModel_Table.id.is(Integer.valueOf(userID))).querySingle();
            newWordPos = 0;
            if (wordUserModel != null) {
                if (type == 5) {
                    newWordPos = wordUserModel.getHasLearnPos();
                } else if (type == 6) {
                    newWordPos = wordUserModel.getNewWordPos();
                }
                if (newWordPos>=lists.size()){
                    newWordPos = 0;
                }
            }
        }
        // The counter shows the target page at once, although the pager only moves after the 500
        // ms delay below.
        tv_current_page.setText(String.valueOf(newWordPos + 1));
        tv_total_page.setText(String.valueOf(mFragments.size()));
        final int finalNewWordPos = newWordPos;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(finalNewWordPos);
            }
        },500);

        // This reads the pager before the delayed move has run, so it holds the item current at
        // this moment, not finalNewWordPos.
        CurrentPositionViewPage = mViewPager.getCurrentItem();
        if (!lists.isEmpty()) {
            // wordID is taken from the target word right away, so the detail button refers to that
            // word even before the pager moves.
            wordID = lists.get(newWordPos).getID();
        }

    }
    /**
     * Requests the details of wordID. On success it opens a popup with the reply and the
     * wordDegree of the word on the current page.
     */
    private void netGetWorcInfo() {
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("wordID", wordID);
        String queryString = "GetData/GetwordInfo?wordID=" + wordID;
        NewBaseApiService.getInstance(this)
                .getWordInfo(ApiUtils.getCallApiHeaders(this, paramsMap, queryString, userID), paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespWordInfo>(this) {
                    @Override
                    protected void doOnNext(RespWordInfo respTestBean) {
                        new XPopup.Builder(WordDetailActivity.this)
                                .moveUpToKeyboard(false)
                                .asCustom(new WordDetailsPopupwindow(WordDetailActivity.this, respTestBean, lists.get(mViewPager.getCurrentItem()).getWordDegree()))
                                .show();
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Only the failure path sets isComplete back to true here, which lets the
                        // detail button send a request again.
                        isComplete = true;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering the bus subscription stops card events from reaching this activity, and
        // the shared media player is released.
        super.onDestroy();
        RxBus.getInstance().unregister(disposable);
        MyMedia.getMedia().destroy();
        // For types 5 and 6, the current page is stored in a background thread, as hasLearnPos for
        // type 5 and newWordPos for type 6. setData reads it back on the next visit. A new user
        // row is created when none exists.
        if (type == 5 || type == 6) {
            new Thread() {
                public void run() {
                    String id = userID;
                    WordUserModel wordUserModel = SQLite.select().from(WordUserModel.class)
                            .where(WordUserModel_Table.id.is(Integer.valueOf(id))).querySingle();
                    if (wordUserModel != null) {
                        if (type == 5) {
                            wordUserModel.setHasLearnPos(mViewPager.getCurrentItem());
                        } else if (type == 6) {
                            wordUserModel.setNewWordPos(mViewPager.getCurrentItem());
                        }
                        wordUserModel.save();
                    } else {
                        WordUserModel wordUserModel2 = new WordUserModel();  //用户模型
                        wordUserModel2.setId(Integer.valueOf(id));
                        if (type == 5) {
                            wordUserModel2.setHasLearnPos(mViewPager.getCurrentItem());
                        } else if (type == 6) {
                            wordUserModel2.setNewWordPos(mViewPager.getCurrentItem());
                        }
                        wordUserModel2.save();
                    }
                }

            }.start();
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density. Example: 2 dp at density 3.0
     * gives 6.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

}
