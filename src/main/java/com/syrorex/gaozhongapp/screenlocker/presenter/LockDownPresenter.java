/*
 * Fetches three pieces of lock-screen content from the remote API (a music list, a background
 * image URL and a date-keyed encouragement message) and hands each to the view. Each init method
 * builds its request through NewBaseApiService, runs it on the RxJava IO scheduler and observes on
 * the Android main thread, so the mView callbacks run where they can update the UI. The three
 * calls share no state and can be made in any order. A result reaches the view only from the
 * BaseObserver success callback.
 */
package com.syrorex.gaozhongapp.screenlocker.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.syrorex.gaozhongapp.screenlocker.base.BasePresenterExtend;
import com.syrorex.gaozhongapp.screenlocker.contract.LockDownContract;
import com.syrorex.gaozhongapp.screenlocker.model.LockDownModel;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnbackurl.RespLearnBackUrl;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.musiclist.RespLearnMusic;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LockDownPresenter extends BasePresenterExtend<LockDownContract.View,LockDownContract.Model>
    implements LockDownContract.Presenter{
    /**
     * Used both to get the NewBaseApiService instance and to build each BaseObserver.
     */
    private final Context context;
    private LockDownModel model;
    public LockDownPresenter(Context context) {
        this.context = context;
    }

    @Override
    protected LockDownContract.Model initModel() {
        model = new LockDownModel();
        return model;
    }


    @Override
    public void initMusic() {
        // The response data is passed to the view as it is. Unlike initBack and initCheer, there
        // is no check of the request message or of the list size.
        NewBaseApiService.getInstance(context).getMusicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLearnMusic>(context) {
                    @Override
                    protected void doOnNext(RespLearnMusic respLearnMusic) {
                        KLog.i(respLearnMusic);
                        mView.initMusicList(respLearnMusic.getData());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    @Override
    public void initBack() {
        NewBaseApiService.getInstance(context).getGalleryInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLearnBackUrl>(context) {
                    @Override
                    protected void doOnNext(RespLearnBackUrl respLearnBackUrl) {
                        KLog.i(respLearnBackUrl);
                        String requestMsg = respLearnBackUrl.getRequestMsg();
                        // Only the first entry's URL is used. A message other than "OK", or an
                        // empty list, leaves the view untouched.
                        if (TextUtils.equals("OK",requestMsg)&&respLearnBackUrl.getData().size()>0){
                            mView.initBackView(respLearnBackUrl.getData().get(0).getURL());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    @Override
    public void initCheer() {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // The pattern gives month and day as four digits in the device's default time zone. For
        // example, 5 March becomes "0305", which is sent as insType, so each request is keyed to
        // the current date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
        String format = simpleDateFormat.format(new Date());
        arrayMap.put("insType",format);
        NewBaseApiService.getInstance(context).getCheerUpList(arrayMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(context) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        String requestMsg = respCheerUp.getRequestMsg();
                        // As in initBack, only the first Datum is shown, and its inspirational
                        // text and name go to the view. A non-OK message or an empty list skips
                        // the view call.
                        if (TextUtils.equals("OK",requestMsg)&&respCheerUp.getData().size()>0){
                            List<Datum> data = respCheerUp.getData();
                            Datum datum = data.get(0);

                            mView.initCheerUp(datum.getInspirational(),datum.getInsName());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }
}
