/*
 * Satisfies SplashActivityContract.Presenter with attachView and detachView methods that do
 * nothing, so the presenter holds no view and no state.
 */
package com.syrorex.gaozhongapp.screenlocker.presenter;

import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;
import com.syrorex.gaozhongapp.screenlocker.contract.SplashActivityContract;

public class SplashActivityPresenter implements SplashActivityContract.Presenter {
    @Override
    public void attachView(BaseView view) {

    }

    @Override
    public void detachView() {

    }
}
