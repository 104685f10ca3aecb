/*
 * Shows a bottom popup listing words, with a count header, and scrolls the list to curItem. A
 * permitted tap closes the popup and then publishes ResponseEvent 1001 carrying the tapped
 * position.
 */
package com.syrorex.gaozhongapp.rememberwords.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrorex.gaozhongapp.rememberwords.adapter.WordListPopAdapter;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordList;
import com.syrorex.gaozhongapp.rememberwords.event.ResponseEvent;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.kw.rxbus.RxBus;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

public class WordListPopupwindow extends BottomPopupView {
    private WordListPopAdapter commonAdapter;
    private ListView lv;
    private ArrayList<RespWordList.DataBean.WordListBean> data;
    private Context con;
    private int curItem;
    public WordListPopupwindow(@NonNull Context context, ArrayList<RespWordList.DataBean.WordListBean> data,int curItem) {
        super(context);
        this.con=context;
        this.data=data;
        this.curItem=curItem;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_num= (TextView) findViewById(R.id.tv_num);
        tv_num.setText("共"+data.size()+"个");
        lv = findViewById(R.id.lv);
        commonAdapter = new WordListPopAdapter(data, con);
        lv.setAdapter(commonAdapter);
        // Scrolls the list so the currently selected word is visible when the popup opens.
        lv.setSelection(curItem);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // A tap is ignored when the tapped word and the word before it both have an empty
                // status. Row 0 is always allowed. For example, tapping row 3 does nothing if rows
                // 2 and 3 are empty, but works if row 2 has a status.
                if (TextUtils.isEmpty(data.get(position).getStatus())&&position!=0){
                    if (TextUtils.isEmpty(data.get(position-1).getStatus())){
                        return;
                    }
                }
                // The event is published only after the popup has finished closing.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getInstance().send(new ResponseEvent(1001, position, "跳转"));

                    }
                });

            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Limits the popup to 75% of the window height, so a 2000 px window allows 1500 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup1;
    }
}
