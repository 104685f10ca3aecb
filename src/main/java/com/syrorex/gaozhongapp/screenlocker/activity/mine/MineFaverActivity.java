/*
 * Inflates the favourites layout in onCreate, after which initView looks up its views and
 * registers the activity as the back area's click listener. onClick then ends the activity when
 * that area is tapped.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;

public class MineFaverActivity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView tvBackCancel;
    private LinearLayout llBack;
    private RelativeLayout rlTitle;
    private RecyclerView rcvFaver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_faver);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById searches only the inflated layout; an id
     * missing from it leaves llBack null and the listener call throws.
     */
    private void initView() {
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        rlTitle = findViewById(R.id.rl_title);
        rcvFaver = findViewById(R.id.rcv_faver);
    }

    @Override
    public void onClick(View v) {
        // Only the back area has this listener, so any other id falls through the switch and
        // nothing happens.
        switch (v.getId()) {
            //点击返回
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
