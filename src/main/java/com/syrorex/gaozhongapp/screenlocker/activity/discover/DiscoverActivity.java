/*
 * Shows a WebView with a bundled HTML page and a scrolling list of articles fetched from
 * ArtListApiService in pages of ten. Nothing is fetched in onCreate. initView registers on RxBus,
 * and a PageSelectEvent for page 2 calls initData, which replaces the list with records 1 to 10
 * and resets paging. Scrolling near the end calls onLoadMore, which appends the next range.
 * isLoading, canLoadMore and mNextRequestPage are shared between the scroll listener and the
 * request callbacks, all of which run on the main thread. Tapping an item fetches that article by
 * ID and opens DiscoverWebInfoActivity with the reply.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.PageSelectEvent;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.artlist.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.artlist.RespArtList;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.ArtListApiService;
import com.kw.rxbus.RxBus;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DiscoverActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout llSearchTitle;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; bind and the item click read it by position, and
     * initData and onLoadMore change it in place before calling notifyDataSetChanged.
     */
    private ArrayList<Datum> datas;

    private EasyAdapter<Datum> commonAdapter;
    /**
     * Subscription returned by the RxBus registration in initView, released in onDestroy.
     */
    private Disposable isDisable;
    /**
     * True while a load-more request is in flight, so further scroll events don't start a second
     * one; both callbacks of onLoadMore clear it.
     */
    private boolean isLoading = false;
    /**
     * How close to the end, in items, the last visible position must come before the next page is
     * requested.
     */
    private int visibleThreshold = 5;
    /**
     * Cleared once a page comes back short or empty; initData sets it true again.
     */
    private boolean canLoadMore = true;
    private int PAGE_SIZE = 10;
    /**
     * Counts the "no more" toasts so that at most four are shown.
     */
    private int toastTime = 0;
    /**
     * Zero-based index of the last requested page; page 0 is the one initData fetches.
     */
    private int mNextRequestPage = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        KLog.e("e+++++++++++++++++++++++++++");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription so that a later PageSelectEvent cannot call initData on
        // a destroyed activity.
        RxBus.getInstance().unregister(isDisable);
    }
    private void initView() {
        initWebView();
        llSearchTitle = ((LinearLayout) findViewById(R.id.ll_search_title));
        llSearchTitle.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rec_discover);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // Checked only when the scroll state changes, such as when a drag ends or settling stops,
        // not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int itemCount = layoutManager.getItemCount();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                KLog.i("lastPosition --> ", lastPosition + "");
                KLog.i("itemCount  --> ", itemCount + " ");
                KLog.i(!isLoading + "&&" + lastPosition + " >=" + (itemCount - visibleThreshold));
                // Example: with 10 items and visibleThreshold 5, a page is requested once position
                // 5 or later is the last visible one.
                if (!isLoading && lastPosition >= itemCount - visibleThreshold) {
                    if (canLoadMore) {
                        isLoading = true;
                        onLoadMore();
                    } else {
                        // After paging has ended, each state change near the end would show the
                        // toast, so toastTime caps it at four.
                        if (toastTime < 4) {
                            toastTime++;
                            Toast.makeText(DiscoverActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        datas = new ArrayList<>();
        commonAdapter = new EasyAdapter<Datum>(datas,R.layout.item_discover) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull Datum datum, int position) {
                ImageView imageView = holder.getView(R.id.iv_image);
                // Reads the item from datas by position rather than using the datum argument.
                Datum datum1 = datas.get(position);
                Glide.with(DiscoverActivity.this).load(datum1.getPicture()).into(imageView);
                holder.setText(R.id.tv_art_title,datum1.getTitle());
                // Keeps only the text before the first "T" of the edit time, which is the date
                // part of an ISO-style timestamp.
                holder.setText(R.id.tv_time,datum1.getEditTime().split("T")[0]);
                KLog.e("bind======");
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Fetches the full article first; the next screen opens only when that request
                // returns "OK".
                Long id = datas.get(position).getID();
                getArticle(id);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commonAdapter);
        // The list loads only through this event: a page value of 2 triggers initData, and events
        // are delivered on the main thread.
        isDisable =  RxBus.getInstance().register(PageSelectEvent.class, AndroidSchedulers.mainThread(),

                new Consumer<PageSelectEvent>() {
                    @Override
                    public void accept(PageSelectEvent bean) {
                        if (bean.getPage() == 2) {
                            initData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.i(e.toString());
                    }
                });

    }

    private void initWebView() {
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                KLog.e(url);
                url.replace("file:///android_asset/","");
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置为true 我们可以用来解析html页面里的js代码
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/demo.html");

    }

    /**
     * Requests the article with this ID. An "OK" reply passes both the ID and the raw data string
     * to DiscoverWebInfoActivity, any other reply does nothing, and a failed request shows a
     * load-failed toast.
     */
    private void getArticle(Long artId) {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("ID", artId);
        ArtListApiService.getInstance(this).getAticleByID(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        Toast.makeText(DiscoverActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void doOnNext(RespCommonMessage respArtInfo) {
                        if (TextUtils.equals("OK",respArtInfo.getRequestMsg())) {
                            KLog.json(respArtInfo.getData());
                            Intent intent = new Intent(DiscoverActivity.this,DiscoverWebInfoActivity.class);
                            intent.putExtra("artId",artId);
                            intent.putExtra("jsonData",respArtInfo.getData());
                            startActivity(intent);
                        }


                    }
                });
    }

    /**
     * Fetches records 1 to PAGE_SIZE, that is 1 to 10, as the first page.
     */
    private void initData() {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("StartRecordIndex","1");
        param.put("EndRecordIndex",""+PAGE_SIZE);
        ArtListApiService.getInstance(this).getAticleListByKeys(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespArtList>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }

                    @Override
                    protected void doOnNext(RespArtList respArtInfo) {
                        KLog.e("1---------");
                        // A non-OK reply leaves the current list and the paging state as they are.
                        if (TextUtils.equals("OK",respArtInfo.getRequestMsg())) {
                            // The tab is selected again and again: the first page replaces the
                            // list and paging starts over.
                            datas.clear();
                            mNextRequestPage = 0;
                            canLoadMore = true;
                            List<Datum> data = respArtInfo.getData();
                            if (null != data) {
                                KLog.e("2---------");
                                datas.addAll(data);
                            } else {
                                KLog.e("3---------");
                            }
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            KLog.e("4---------");
                        }

                    }
                });
    }
    /**
     * The page number is advanced before the request so that the range is computed from it; both
     * failure paths step it back so the same range is retried on the next scroll.
     */
    private void onLoadMore() {
        mNextRequestPage = mNextRequestPage + 1;

        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        // Example: on the first call mNextRequestPage becomes 1, so records 11 to 20 are
        // requested; the second call asks for 21 to 30.
        param.put("StartRecordIndex",1 + PAGE_SIZE * mNextRequestPage);
        param.put("EndRecordIndex",""+ (PAGE_SIZE + PAGE_SIZE * mNextRequestPage));
        ArtListApiService.getInstance(this).getAticleListByKeys(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespArtList>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Rolls back the page and clears isLoading so that the next scroll near
                        // the end retries the same range.
                        mNextRequestPage = mNextRequestPage - 1;
                        isLoading = false;
                    }

                    @Override
                    protected void doOnNext(RespArtList respArtInfo) {

                        if (TextUtils.equals("OK",respArtInfo.getRequestMsg())) {
                            if (TextUtils.equals("OK",respArtInfo.getRequestMsg())) {
                                List<Datum> data = respArtInfo.getData();
                                if (null != data && data.size() > 0) {
                                    datas.addAll(data);
                                    // A page shorter than PAGE_SIZE is taken as the last one; for
                                    // example, 7 items are appended and paging stops.
                                    if (data.size() < PAGE_SIZE) {
                                        canLoadMore = false;
                                    }
                                } else{
                                    // A null or empty page also ends paging, with nothing added.
                                    canLoadMore = false;
                                }
                            } else {
                                canLoadMore = false;
                            }

                            commonAdapter.notifyDataSetChanged();
                        } else {
                            // A non-OK reply appends nothing and rolls back the page so that the
                            // range is requested again.
                            mNextRequestPage = mNextRequestPage - 1;
                        }
                        // isLoading is cleared here for every reply, and in onError.
                        isLoading = false;


                    }
                });




    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_title:

                break;
        }
    }
}
