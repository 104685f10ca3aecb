/*
 * Shows a vertical list of help questions, numbered from 1, that is filled from the server.
 * initView binds an adapter to the shared datas list and then calls initData. initData fetches the
 * list on an IO thread and appends the result to datas on the main thread before notifying the
 * adapter. Tapping a row opens a bottom popup that is given the same list and the tapped index,
 * and tapping the back area ends the activity.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.adapter.PagerBottomPopup;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.helplist.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.helplist.RespHelpList;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineHelpActivity extends AppCompatActivity implements View.OnClickListener {
    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private RelativeLayout rlTitle;
    private RecyclerView rcvQuestion;
    /**
     * Shared by the adapter, initData and every popup, so it is only changed on the main thread
     * and each change is followed by a notify call.
     */
    private List<Datum> datas;
    private LinearLayoutManager linearLayoutManager;

    private EasyAdapter<Datum> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_help);
        initView();
    }

    private void initView() {
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_title);
        rcvQuestion = findViewById(R.id.rcv_question);

        datas = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter wraps datas itself rather than a copy, which is why appending to datas and
        // notifying is enough to show new rows.
        commonAdapter = new EasyAdapter<Datum>(datas, R.layout.item_mine_question) {
            @Override
            protected void bind(@NotNull ViewHolder holder, Datum item, int position) {
                // The expression is evaluated left to right, so the number is added before it
                // becomes text: position 0 shows "1" and position 4 shows "5".
                holder.setText(R.id.tv_order_num, position + 1 + "");
                holder.setText(R.id.tv_question, item.getHelpName());
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, @NotNull RecyclerView.ViewHolder viewHolder, int position) {
                // The popup receives the whole list plus the tapped position, not a single item;
                // moveUpToKeyboard(false) keeps it from shifting when a keyboard opens.
                new XPopup.Builder(MineHelpActivity.this)
                        .moveUpToKeyboard(false)
                        .asCustom(new PagerBottomPopup(MineHelpActivity.this,datas,position))
                        .show();
            }

            @Override
            public boolean onItemLongClick(@NotNull View view, @NotNull RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false reports the long press as not handled.
                return false;
            }
        });
        rcvQuestion.setLayoutManager(linearLayoutManager);
        rcvQuestion.setAdapter(commonAdapter);
        // Runs after the adapter is attached, so the notifyDataSetChanged in the reply reaches a
        // list that is already on screen.
        initData();
    }

    private void initData() {
        ArrayMap<String, Object> data = new ArrayMap<>();
        // The headers are built with no body map, the "GetData/GethelpList" path and "10001". The
        // request runs on the IO scheduler, and its reply is observed on the main thread, where
        // datas and the adapter may be touched.
        NewBaseApiService.getInstance(this)
                .gethelpList(ApiUtils.getCallApiHeaders(this, null, "GetData/GethelpList", "10001"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespHelpList>(this) {
                    @Override
                    protected void doOnNext(RespHelpList respCall) {
                        // Only an "OK" reply with at least one entry changes the list; any other
                        // reply leaves it as it was.
                        if (TextUtils.equals("OK", respCall.getRequestMsg())) {
                            if (respCall.getData() != null && respCall.getData().size() > 0) {
                                // The entries are appended, not replaced, so the list holds one
                                // copy only while initData runs once, which here is from initView.
                                datas.addAll(respCall.getData());
                                commonAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.ll_back:
                finish();
                break;
        }
    }


}
