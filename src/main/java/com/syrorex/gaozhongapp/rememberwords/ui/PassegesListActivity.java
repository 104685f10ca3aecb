/*
 * Shows a list of passages fetched from the server and opens a detail screen for the tapped entry.
 * onCreate reads the cached user ID into userID and wires the back button and title. It then calls
 * initView, which binds the ListView to an adapter over mData, and only after that calls
 * netGetPassegesList, because the response handler refreshes that adapter. The request runs on an
 * IO thread and its result arrives on the main thread. There, a successful non-empty response
 * replaces mData's contents and checks the no-data area's height once layout has finished.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.Utils.ScreenTools;
import com.syrorex.gaozhongapp.rememberwords.adapter.PassegeListAdapter;
import com.syrorex.gaozhongapp.rememberwords.bean.RespPassegesList;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PassegesListActivity extends AppCompatActivity {

    /**
     * Filled by the cache subscription in onCreate and passed into the request headers by
     * netGetPassegesList.
     */
    private String userID;
    private LinearLayout ll_no_data;
    private TextView tv_no_data;
    private ListView lv;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps the same list and item clicks can index into it by position.
     */
    private ArrayList<RespPassegesList.DataBean> mData = new ArrayList<>();
    private PassegeListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passege_list);
        StatusBarTextUtil.setStatusBar(PassegesListActivity.this, false, false);

        // Loads the value stored under the "User_id" key and unwraps it from the cache result. A
        // load failure is only logged, and userID keeps its previous value.
        RxCacheInstance.getInstance().getRxCache().load("User_id", String.class).map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                               public void accept(String s) throws Exception {
                                   userID = s;
                               }
                           }, new Consumer<Throwable>() {
                               public void accept(Throwable throwable) throws Exception {
                                   KLog.e(throwable);
                               }
                           }
                );

        LinearLayout ll_back = findViewById(com.vondear.rxui.R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tv_toolsbar_title = findViewById(R.id.tv_toolsbar_title);
        tv_toolsbar_title.setText("返回");

        initView();

        netGetPassegesList();
    }

    private void initView() {

        lv = findViewById(R.id.lv);
        // The adapter holds mData itself, so later changes to that list only need
        // notifyDataSetChanged to show up.
        adapter = new PassegeListAdapter(mData, this);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PassegesListActivity.this, PassegesDetailActivity.class);
                // The position indexes mData directly because the adapter is built over that same
                // list. The passage's ID goes to the detail screen under the "shortID" key.
                intent.putExtra("shortID", mData.get(position).getID());
                startActivity(intent);
            }
        });

        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

    }

    private void netGetPassegesList() {

        HashMap<String, Object> params = new HashMap<>();
        // The parameter map is empty. The headers are built from the endpoint path
        // "GetData/GetshortList" and the current userID.
        Map<String, Object> header =
                ApiUtils.getCallApiHeaders(PassegesListActivity.this, null, "GetData/GetshortList", userID);
        NewBaseApiService.getInstance(PassegesListActivity.this)
                .getPassegesList(header, params)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new BaseObserver<RespPassegesList>(PassegesListActivity.this) {


                    @Override
                    protected void doOnNext(RespPassegesList resp) {
                        // Only a non-null response whose request message is exactly "OK" and whose
                        // data list is non-empty changes the list. Otherwise the items already
                        // shown stay as they were.
                        if (resp != null && "OK".equals(resp.getRequestMsg())) {
                            if (resp.getData() != null && resp.getData().size() > 0) {
                                mData.clear();
                                mData.addAll(resp.getData());
                                adapter.notifyDataSetChanged();

                                // Waits for the next layout pass so the no-data area has a
                                // measured size before it is read.
                                ll_no_data.getViewTreeObserver().addOnGlobalLayoutListener
                                        (
                                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {
                                                        // The listener removes itself first, so the check
                                                        // runs once per successful load rather than on every
                                                        // later layout pass.
                                                        ll_no_data.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                        int tv_height = ll_no_data.getHeight();
                                                        int ll_Height = ll_no_data.getWidth();

                                                        // ScreenTools.px2dip converts the measured pixel
                                                        // height of the no-data area. When the result is
                                                        // below 17, the no-data text is hidden.
                                                        if (ScreenTools.px2dip(PassegesListActivity.this, ll_no_data.getHeight()) < 17) {
                                                            tv_no_data.setVisibility(View.GONE);
                                                        }
                                                    }

                                                }
                                        );

                            }
                        }
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

}
