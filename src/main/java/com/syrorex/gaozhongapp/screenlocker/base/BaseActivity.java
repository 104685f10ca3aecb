/*
 * Runs every screen's start-up in one fixed order: Android's onCreate, the layout from the
 * subclass, the presenter, its attached view, then initView and initData. The presenter is made
 * here but not stored, so a subclass that needs it later keeps its own reference from
 * initPresenter.
 */
package com.syrorex.gaozhongapp.screenlocker.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;

/**
 * Screen base: sets the layout, makes the presenter and attaches the screen to it, then runs
 * initView and initData.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    protected Context mContext;

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P initPresenter();

    protected abstract BaseView attachView(BaseView view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setContentView());
        P presenter = initPresenter();
        // A presenter that is not a BasePresenter is neither attached nor kept, and a screen that
        // is not a BaseView hands attachView null; a subclass's attachView may also return some
        // other view to attach.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(attachView(this instanceof BaseView ? (BaseView) this : null));
        }
        initView();
        initData();
    }
}
