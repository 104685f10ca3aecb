/*
 * Presenter for the study-lock mode screen: it reads the cached user id once when constructed,
 * then uses that id to build request headers and call the service to list modes, fetch the total
 * study count, and add, edit or delete a mode. Each request is subscribed on the IO scheduler and
 * observed on the main thread, and a BaseObserver's doOnNext passes the result to mView. Every
 * onError body is empty, so a failed request leads to no view callback. userID stays null until
 * the cache load emits, and every request reads it.
 */
package com.syrorex.gaozhongapp.screenlocker.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.syrorex.gaozhongapp.screenlocker.base.BasePresenterExtend;
import com.syrorex.gaozhongapp.screenlocker.contract.StudyLockModeContract;
import com.syrorex.gaozhongapp.screenlocker.model.StudyLockModeModel;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.modelist.RespLearnModeList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.totalcount.RespTotalLearnCount;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

public class StudyLockModePresenter extends BasePresenterExtend<StudyLockModeContract.View, StudyLockModeContract.Model> implements StudyLockModeContract.Presenter {

    private final Context context;
    /**
     * Assigned only in initModel, which is also where the base class gets its model.
     */
    private StudyLockModeModel studyLockModeModel;

    /**
     * Filled by the cache callback in the constructor and read by every request method as both
     * body field and header input.
     */
    private String userID;

    /**
     * The context is stored before the cache load so that every later request can pass it to the
     * header builder and the service factory.
     */
    public StudyLockModePresenter(Context mContext) {
        this.context = mContext;

        // 获取userID
        RxCacheInstance.getInstance().getRxCache()
                .load("User_id", String.class)
                .map(new CacheResult.MapFunc<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String userid) throws Exception {
                        userID = userid;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A cache failure is only logged, so userID keeps its null value and
                        // getLearnModeList will send nothing.
                        KLog.e(throwable);
                    }
                });

    }

    @Override
    public void getLearnModeList() {

        // A null or empty id ends the call here, so no request is made and the view gets no data.
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        jsonMap.put("userID", userID);
        // The empty path argument here differs from the three POST methods, which each pass their
        // own endpoint path to the header builder.
        Map<String, Object> headerMap = ApiUtils.getCallApiHeaders(context, jsonMap, "", userID);

        // The id is passed directly as the request argument, so jsonMap is used only to build the
        // headers.
        NewBaseApiService.getInstance(context).getLearnList(headerMap, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespLearnModeList>(context) {

                    @Override
                    protected void doOnNext(RespLearnModeList rezInfo) {
                        KLog.i(rezInfo);
                        // The whole response object goes to the view without any check of its
                        // request message.
                        mView.setData(rezInfo);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    @Override
    public void getLearnRecordList() {
        // Here jsonMap is both the header input and the request body; this method sends it even
        // when userID is empty.
        LinkedHashMap<String, Object> jsonMap = new LinkedHashMap<>();
        jsonMap.put("userID", userID);
        Map<String, Object> headerMap = ApiUtils.getCallApiHeaders(context, jsonMap, "", userID);

        NewBaseApiService.getInstance(context).getlearnCount(headerMap, jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespTotalLearnCount>(context) {
                    @Override
                    protected void doOnNext(RespTotalLearnCount respTotalLearnCount) {
                        // Only a request message equal to "OK" updates the view; any other message
                        // is silently ignored.
                        if (TextUtils.equals("OK", respTotalLearnCount.getRequestMsg())) {
                            // grandtime arrives as a string and is parsed with Long.valueOf before
                            // formatting. A null or empty value (no records yet) counts as 0.
                            String grandtime = respTotalLearnCount.getData().getGrandtime();
                            Long grandtotal = respTotalLearnCount.getData().getGrandtotal();
                            mView.setTotalData(grandtotal, DateUtils.minConvertDayHourMin(TextUtils.isEmpty(grandtime) ? 0 : Long.valueOf(grandtime)));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    @Override
    public void insertStudyMode(String modeTime, int inputTime, boolean isTimeMode) {
        // Every value is put in as a String, so the body sends numbers as text.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userID", userID);
        params.put("learnName", modeTime);
        // Time mode sends learntheway "0" with no length; any other mode sends "1" plus a
        // learnLength.
        if (isTimeMode) {
            // 时间模式
            params.put("learntheway", "0");
        } else {
            params.put("learntheway", "1");
            // One is added before sending: inputTime 0 sends "1" and 29 sends "30", while
            // edidModeTime sends its inputTime unchanged.
            params.put("learnLength", (inputTime + 1) + "");
        }
        Map<String, Object> mapHeaders = ApiUtils.getCallApiHeaders(context, params, "PostData/PostUpdateUserInfoDetails", userID);

        NewBaseApiService.getInstance(context).postInsertLearnInfo(mapHeaders, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        // A non-OK message calls addFaile, but a network error calls neither view
                        // method.
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            mView.addScuess();
                        } else {
                            mView.addFaile();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }


    @Override
    public void edidModeTime(String id, int inputTime) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("ID", id);
        // The length is sent exactly as given, so 30 sends "30".
        params.put("learnLength", inputTime + "");
        Map<String, Object> mapHeaders = ApiUtils.getCallApiHeaders(context, params, "PostData/PostUpdateLearnInfo", userID);
        NewBaseApiService.getInstance(context).postUpdateLearnInfo(mapHeaders, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage);
                        // Unlike insertStudyMode, a non-OK reply gives the view no callback.
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            mView.editScuess();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    @Override
    public void deleteMode(String id) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("ID", id);
        // Only the record ID goes in the body; userID is used only for the headers.
        Map<String, Object> mapHeaders = ApiUtils.getCallApiHeaders(context, params, "PostData/PostDelLearnInfo", userID);
        NewBaseApiService.getInstance(context).postDelLearnInfo(mapHeaders, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage respCommonMessage) {
                        KLog.i(respCommonMessage);
                        if (TextUtils.equals("OK", respCommonMessage.getRequestMsg())) {
                            mView.deleeteScuess();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }


    /**
     * The model gets the same context captured by the constructor.
     */
    @Override
    protected StudyLockModeContract.Model initModel() {
        this.studyLockModeModel = new StudyLockModeModel(context);
        return studyLockModeModel;
    }

}
