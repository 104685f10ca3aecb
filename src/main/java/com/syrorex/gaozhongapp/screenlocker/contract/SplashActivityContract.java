/*
 * Neither the View nor the Presenter adds any method to BaseView or BasePresenter; they exist so
 * the launch screen fits the shared base types.
 */
package com.syrorex.gaozhongapp.screenlocker.contract;

import com.syrorex.gaozhongapp.screenlocker.base.BasePresenter;
import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;

/**
 * The launch screen: SplashActivityPresenter is its presenter.
 */
public interface SplashActivityContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
