package com.syrorex.gaozhongapp.screenlocker.request.ret;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: a value goes to doOnNext, any error to onError as a ResponeThrowable
 * mapped by ExceptionHandle.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    protected Context mContext;

    public BaseObserver(Context context) {
        mContext = context;
    }

    protected abstract void doOnNext(T t);

    public abstract void onError(ExceptionHandle.ResponeThrowable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            onError((ExceptionHandle.ResponeThrowable) e);
        } else {
            onError(ExceptionHandle.handleException(e));
        }
    }

    @Override
    public void onComplete() {
    }
}
