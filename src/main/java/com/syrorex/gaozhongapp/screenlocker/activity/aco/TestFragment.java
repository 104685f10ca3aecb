/*
 * Shows lock-screen themes in a three-column grid that is filled once from the server when the
 * view is created, and opens a theme editor when a cell is tapped. The arguments set by
 * newInstance pick the request: StyleId "-1" asks for the general list, and any other value asks
 * for that style only. REFRESH_SUPPORT turns the pull gesture on or off. Loaded items are appended
 * to one list that both the adapter and the tap callback read. A tap first fetches the theme's
 * background URLs, then picks the editor activity from the item's spDis value. Every request works
 * on the io scheduler and delivers its result on the main thread.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.aco;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.EditLocker1Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.adapter.RecyclerViewAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.common.EditCommonActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme04.Edit04Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme05.Edit05Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme06.Edit06Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme16.Edit16Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme18.Edit18Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme19.Edit19Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme2.EditLocker2Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme20.Edit20Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme21.Edit21Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme3.EditLocker3Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme4.EditLocker4Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme5.EditLocker5Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme6.EditLocker6Activity;
import com.syrorex.gaozhongapp.screenlocker.activity.locktheme9.Edit9Activity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.MRecyclerAdapter;
import com.syrorex.gaozhongapp.screenlocker.model.bean.HomeThemeItem;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.RespRecThemeList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.RespThemeBackUrlList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.idtheme.RespThemeListId;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.idtheme.ThemeList;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示主题列表fragment
 */
public class TestFragment extends Fragment implements RecyclerViewAdapter.OnItemClickListener{

    /**
     * Bundle keys written by newInstance. initData reads the style with the literal "StyleId", so
     * STYLEID and that literal must stay equal or the style filter is silently lost.
     */
    private static final String KEY = "key";
    private static final String REFRESH_SUPPORT = "refresh_support";
    private static final String STYLEID = "StyleId";

    /**
     * Assigned in initView and initData, so these stay null until onCreateView has run.
     */
    private RecyclerView mRecyclerView;
    private MRecyclerAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from preferences in initData, with -1 when nothing is stored under "userID".
     */
    private int userID;
    /**
     * Milliseconds. The refresh listener hides the spinner after twice this value, which is 2000
     * ms.
     */
    public static final int TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;


    private long firstTime = 0;

    /**
     * Same as the three-argument form with pull-to-refresh enabled.
     */
    public static TestFragment newInstance(String keyword, String styleID) {
        return newInstance(keyword,true, styleID);
    }

    /**
     * The values go into the argument Bundle rather than fields, so the framework keeps them when
     * it recreates the fragment; initView and initData read them back with getArguments().
     */
    public static TestFragment newInstance(String keyword, boolean support, String styleID) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY, keyword);
        arguments.putString(STYLEID,styleID);
        arguments.putBoolean(REFRESH_SUPPORT, support);
        TestFragment fragment = new TestFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Analytics page name. onResume and onPause must both use this same value so each onPageStart
     * is paired with its onPageEnd.
     */
    String pageTag = "themeList";


    /**
     * initView must run before initData, because initData attaches the adapter to mRecyclerView,
     * which only initView assigns; the other order throws a NullPointerException. Data is
     * requested again each time the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_test, container, false);
        initView(viewGroup);
        initData();
        return viewGroup;
    }
    /**
     * Starts the analytics timing for this page each time it becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
    }

    /**
     * Ends the timing opened in onResume, so time spent off screen is not counted.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
    }

    /**
     * Looks up the views from fragment_test and configures them. The fragment must have been built
     * through newInstance, since getArguments() is dereferenced with no null check.
     */
    private void initView(ViewGroup viewGroup) {

        mRecyclerView = (RecyclerView) viewGroup.findViewById(R.id.test_recycler);
        mSwipeRefreshLayout= (SwipeRefreshLayout) viewGroup.findViewById(R.id.refresh_layout);
        // The pull gesture is allowed only when the caller asked for it; setRefreshEnable can
        // change this later.
        mSwipeRefreshLayout.setEnabled(getArguments().getBoolean(REFRESH_SUPPORT));
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A pull does not request data again. It only shows the spinner and clears it after
        // TIME_INTERVAL * 2 = 2000 ms.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // The Handler is created in the listener on the main thread, so the delayed
                // Runnable also runs there, where touching the view is allowed.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, TIME_INTERVAL * 2);
            }
        });

        // Three cells per row, built with the application context.
        GridLayoutManager layoutManager = new GridLayoutManager(MyApplication.getInstace(),3);
        mRecyclerView.setLayoutManager(layoutManager);
    }
    /**
     * Calls made before initView has assigned the layout find it null and are dropped, so they
     * have no lasting effect once the view is built.
     */
    public void  setRefreshEnable(boolean  enable){
        if(null != mSwipeRefreshLayout){
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Creates the adapter over an empty list, wires the tap handler, then sends one list request.
     * The response fills the same list the adapter shows.
     */
    private void initData() {
        // Final so the anonymous callbacks below can capture it. The adapter and both response
        // handlers share this one instance, and items are only ever appended, never cleared.
        final List<HomeThemeItem> listData = new ArrayList<>();
        // getParam returns an Object. The cast works only if an Integer is stored under this key
        // or the default -1 is used; a value of another type throws ClassCastException.
        userID = (Integer) SharedPreferencesUtils.getParam(MyApplication.getInstace(), "userID", -1);


        mAdapter = new MRecyclerAdapter(MyApplication.getInstace(), listData);
        mRecyclerView.setAdapter(mAdapter);

        // Each tap triggers a network request before any screen opens, so nothing happens until
        // the wallpaper list comes back.
        mAdapter.setClickCallBack(new MRecyclerAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(final int pos) {
                ArrayMap<String, Object> map1 = new ArrayMap<>();
                // pos indexes the shared list at tap time; the same index is used again when the
                // response arrives.
                final String themeID = listData.get(pos).getThemeID();
                map1.put("themeID", themeID);
                // The request carries only the tapped item's themeID; its data becomes the
                // "BackUrls" extra for every editor.
                NewBaseApiService.getInstance(getActivity())
                        .getWallpaperList(map1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<RespThemeBackUrlList>(getActivity()) {
                            @Override
                            protected void doOnNext(RespThemeBackUrlList respThemeBackUrlList) {
                                KLog.i(respThemeBackUrlList);
                                // The screen was left before the answer came: nothing to open.
                                if (!isAdded()) {
                                    return;
                                }

                                // Only a "OK" request message opens an editor. Any other message
                                // shows the failure toast.
                                if (TextUtils.equals("OK", respThemeBackUrlList.getRequestMsg())) {

                                    KLog.i(respThemeBackUrlList.getData());

                                    // The item's spDis value picks the target activity. A value
                                    // that matches no case opens nothing. A null value makes the
                                    // string switch throw a NullPointerException.
                                    switch (listData.get(pos).getSpDis()) {
//主题1
                                        case "specialOld1":
                                            // The "specialOld" themes receive the whole item as
                                            // "themeBean" plus the URLs and id. The item must be
                                            // Serializable for putExtra to accept it.
                                            Intent intent1 = new Intent(getActivity(), EditLocker1Activity.class);
                                            intent1.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent1.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent1.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent1);
                                            break;
//主题2
                                        case "specialOld2":
                                            Intent intent2 = new Intent(getActivity(), EditLocker2Activity.class);
                                            intent2.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent2.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent2.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent2);
                                            break;
//主题3
                                        case "specialOld3":
                                            Intent intent3 = new Intent(getActivity(), EditLocker3Activity.class);
                                            intent3.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent3.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent3.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent3);
                                            break;
//主题4
                                        case "specialOld4":
                                            Intent intent4 = new Intent(getActivity(), EditLocker4Activity.class);
                                            intent4.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent4.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent4.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent4);
                                            break;
//主题5
                                        case "specialOld5":
                                            Intent intent5 = new Intent(getActivity(), EditLocker5Activity.class);
                                            intent5.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent5.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent5.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent5);
                                            break;
//主题6
                                        case "specialOld6":
                                            Intent intent6 = new Intent(getActivity(), EditLocker6Activity.class);
                                            intent6.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent6.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent6.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent6);
                                            break;

//主题04
                                        case "specialNew04":
                                            Intent intent04 = new Intent(getActivity(), Edit04Activity.class);
                                            // Keeps characters 0–3, 5–6 and 8–9 of the target time
                                            // and joins them with hyphens, so whatever separators
                                            // sit at positions 4 and 7 become '-'. For example
                                            // "YYYY/MM/DD hh:mm" becomes "YYYY-MM-DD". A value
                                            // shorter than ten characters throws
                                            // StringIndexOutOfBoundsException.
                                            String targetTime04 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent04.putExtra("targetName", listData.get(pos).getTarget());
                                            intent04.putExtra("targetTime", targetTime04);
                                            // The "specialNew" themes also receive the target
                                            // name, the reformatted time and the charging value as
                                            // "themeVip", in addition to the extras the old themes
                                            // get.
                                            intent04.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent04.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent04.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent04.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent04);
                                            break;

//主题05
                                        case "specialNew05":
                                            Intent intent05 = new Intent(getActivity(), Edit05Activity.class);
                                            String targetTime05 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent05.putExtra("targetName", listData.get(pos).getTarget());
                                            intent05.putExtra("targetTime", targetTime05);
                                            intent05.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent05.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent05.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent05.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent05);
                                            break;
//主题06
                                        case "specialNew06":
                                            Intent intent06 = new Intent(getActivity(), Edit06Activity.class);
                                            String targetTime06 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent06.putExtra("targetName", listData.get(pos).getTarget());
                                            intent06.putExtra("targetTime", targetTime06);
                                            intent06.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent06.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent06.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent06.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent06);
                                            break;

//主题09
                                        case "specialNew09":
                                            Intent intent09 = new Intent(getActivity(), Edit9Activity.class);
                                            String targetTime09 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent09.putExtra("targetName", listData.get(pos).getTarget());
                                            intent09.putExtra("targetTime", targetTime09);
                                            intent09.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent09.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent09.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent09.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent09);
                                            break;

//主题16
                                        case "specialNew16":
                                            Intent intent16 = new Intent(getActivity(), Edit16Activity.class);
                                            String targetTime16 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent16.putExtra("targetName", listData.get(pos).getTarget());
                                            intent16.putExtra("targetTime", targetTime16);
                                            intent16.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent16.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent16.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent16.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent16);
                                            break;
//主题18
                                        case "specialNew18":
                                            Intent intent18 = new Intent(getActivity(), Edit18Activity.class);
                                            String targetTime18 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent18.putExtra("targetName", listData.get(pos).getTarget());
                                            intent18.putExtra("targetTime", targetTime18);
                                            intent18.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent18.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent18.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent18.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent18);
                                            break;

//主题19
                                        case "specialNew19":
                                            Intent intent19 = new Intent(getActivity(), Edit19Activity.class);
                                            String targetTime19 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent19.putExtra("targetName", listData.get(pos).getTarget());
                                            intent19.putExtra("targetTime", targetTime19);
                                            intent19.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent19.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent19.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent19.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent19);
                                            break;

//主题20
                                        case "specialNew20":
                                            Intent intent20 = new Intent(getActivity(), Edit20Activity.class);
                                            String targetTime20 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent20.putExtra("targetName", listData.get(pos).getTarget());
                                            intent20.putExtra("targetTime", targetTime20);
                                            intent20.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent20.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent20.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent20.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent20);
                                            break;

//主题21
                                        case "specialNew21":
                                            Intent intent21 = new Intent(getActivity(), Edit21Activity.class);
                                            String targetTime21 = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent21.putExtra("targetName", listData.get(pos).getTarget());
                                            intent21.putExtra("targetTime", targetTime21);
                                            intent21.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent21.putExtra("themeBean", (Serializable) listData.get(pos));
                                            intent21.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent21.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent21);
                                            break;


                                        // The generic editor gets the control value as
                                        // "themeConfig" instead of the serialized item as
                                        // "themeBean". The rest of the extras match the
                                        // "specialNew" cases.
                                        case "normal":
                                            // The Intent is built on the application context but
                                            // started through the fragment's startActivity.
                                            Intent intent = new Intent(MyApplication.getInstace(), EditCommonActivity.class);
                                            intent.putExtra("targetName", listData.get(pos).getTarget());
                                            String targetTime = listData.get(pos).getTargetTime().substring(0, 4) + "-" + listData.get(pos).getTargetTime().substring(5, 7) + "-" + listData.get(pos).getTargetTime().substring(8, 10);
                                            intent.putExtra("targetTime", targetTime);
                                            intent.putExtra("themeVip", listData.get(pos).getCharging());
                                            intent.putExtra("themeConfig", listData.get(pos).getControl());
                                            intent.putExtra("BackUrls", respThemeBackUrlList.getData());
                                            intent.putExtra("themeID", listData.get(pos).getThemeID());
                                            startActivity(intent);
                                            break;

                                    }

                                } else {
                                    // Non-"OK" reply: the user gets the same failure text as on a
                                    // network error.
                                    Toast.makeText(getActivity(), "获取主题配置失败", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                // Any exception raised while showing the toast is swallowed, so
                                // the error callback never throws.
                                try {
                                    Toast.makeText(getActivity(), "获取主题配置失败", Toast.LENGTH_SHORT).show();

                                } catch (Exception e) {
                                }

                            }


                        });


            }
        });


        // Requests records 1 through 20, so at most one page of twenty is asked for and no further
        // page is ever loaded.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("StartRecordIndex", "1");
        map.put("EndRecordIndex", "20");
        // With a null or missing StyleId, TextUtils.equals is false and the else branch runs with
        // a null styleID in the map.
        String styleID = getArguments().getString("StyleId");
        // "-1" means no style filter. This branch uses getThemeListByKeys, which returns a flat
        // Datum list, while the other branch uses getThemeListByKeysID, whose data wraps a
        // ThemeList list.
        if (TextUtils.equals("-1", styleID)) {

            NewBaseApiService.getInstance(getActivity())
                    .getThemeListByKeys(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespRecThemeList>(getActivity()) {
                        @Override
                        protected void doOnNext(RespRecThemeList respRecThemeList) {
                            KLog.i(respRecThemeList);

                            if (TextUtils.equals("OK", respRecThemeList.getRequestMsg())) {
                                // Each Datum becomes one HomeThemeItem, appended in the order the
                                // server returned it.
                                for (int i = 0; i < respRecThemeList.getData().size(); i++) {

                                    KLog.i("================-------------===========");

                                    Datum datum1 = respRecThemeList.getData().get(i);
                                    String themeID = datum1.getThemID();
                                    String special = datum1.getmSpecial();
                                    // Concatenating with "" turns whatever getIsokfree returns
                                    // into its text form, which is what HomeThemeItem takes as the
                                    // recommend value.
                                    String recommend = datum1.getIsokfree() + "";
                                    HomeThemeItem homeItem = new HomeThemeItem(datum1.getThemeCover(), false,
                                            datum1.getThemeName(), recommend, datum1.getStyleName(), datum1.getControl(), themeID, special, datum1.getTarget(), datum1.getTargettime());

                                    // Adds to the list the adapter already holds, so the new items
                                    // appear once it is notified.
                                    listData.add(homeItem);
                                }
                                // A single full refresh after the loop, rather than one per item.
                                // It runs on the main thread because of observeOn.
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // A failed load leaves the grid as it was, which is empty on the first
                        // load, and shows no message.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        }


                    });

        } else {
            // Only this branch adds the style id to the shared paging map.
            map.put("styleID", styleID);
            NewBaseApiService.getInstance(getActivity())
                    .getThemeListByKeysID(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<RespThemeListId>(getActivity()) {

                        @Override
                        protected void doOnNext(RespThemeListId respThemeListId) {
                            KLog.i(respThemeListId);

                            if (TextUtils.equals("OK", respThemeListId.getRequestMsg())) {
                                // Same conversion as the unfiltered branch, but the items come
                                // from the nested getData().getThemeList().
                                for (int i = 0; i < respThemeListId.getData().getThemeList().size(); i++) {

                                    KLog.i("================-------------===========");
                                    ThemeList themeList2 = respThemeListId.getData().getThemeList().get(i);
                                    // The id is turned into text with + "" because HomeThemeItem
                                    // stores the themeID as a String, which the tap handler later
                                    // sends back.
                                    String themeID = themeList2.getThemeID() + "";
                                    String special = themeList2.getmSpecial();
                                    KLog.i(themeID);
                                    String recommend = themeList2.getIsokfree() + "";
                                    HomeThemeItem homeItem = new HomeThemeItem(themeList2.getThemeCover(), false,
                                            themeList2.getThemeName(), recommend, themeList2.getStyleName(), themeList2.getControl(), themeID, special, themeList2.getTarget(), themeList2.getTargettime());

                                    listData.add(homeItem);
                                }
                                // Same single notify as the unfiltered branch. A non-"OK" reply
                                // leaves the list unchanged and shows nothing.
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // As with the unfiltered request, errors are ignored and the list stays as
                        // it was.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        }


                    });
        }


    }

    /**
     * RecyclerViewAdapter listener. It only shows a short Snackbar with the position, e.g.
     * position 4 shows "4:click", and opens nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        Snackbar.make(mRecyclerView, position + ":click", Snackbar.LENGTH_SHORT).show();
    }



}
