package com.syrorex.gaozhongapp.screenlocker.base;

import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;

/**
 * A presenter that a screen attaches itself to.
 */
public interface BasePresenter {

    void attachView(BaseView view);

    void detachView();
}
