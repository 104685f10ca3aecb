package com.syrorex.gaozhongapp.screenlocker.activity.calender;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;

/**
 * Base of the calendar screens: sets the layout of getLayoutId, then runs initView and initData.
 */
public abstract class BaseCalenderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Transparent status bar with dark text over the light calendar. */
    protected void setStatusBarDarkMode() {
        StatusBarTextUtil.setStatusBar(this, false, false);
    }
}
