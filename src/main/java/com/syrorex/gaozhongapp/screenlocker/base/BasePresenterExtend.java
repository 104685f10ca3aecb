package com.syrorex.gaozhongapp.screenlocker.base;

import com.syrorex.gaozhongapp.screenlocker.base.view.BaseView;

/**
 * Presenter with its view in mView. The model is made when the view is attached, after the
 * subclass constructor has set what initModel needs.
 */
public abstract class BasePresenterExtend<V, M> implements BasePresenter {

    protected V mView;

    protected abstract M initModel();

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        mView = (V) view;
        initModel();
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
