package com.syrorex.gaozhongapp.screenlocker.base.view;

/**
 * What every screen of the MVP screens offers its presenter.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
