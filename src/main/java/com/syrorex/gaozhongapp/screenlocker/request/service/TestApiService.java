/*
 * Holds one process-wide TestBaseApi client and forwards three account-cancellation calls to it.
 * Each call passes its body map and query map through unchanged and returns the Observable the
 * client produces. Callers get the object through either getInstance overload: the first overload
 * to run creates the client, and every later call returns that same object whatever its arguments.
 */
package com.syrorex.gaozhongapp.screenlocker.request.service;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.TestBaseApi;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancel;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancelReason;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespLogoutByKey;
import com.syrorex.gaozhongapp.screenlocker.request.ret.TestServiceNewGenerator;

import io.reactivex.Observable;

import java.util.Map;

public class TestApiService {

    /**
     * Both getInstance overloads share this field, so the i, i1 and i2 values given on the first
     * call are the ones kept.
     */
    private static TestApiService instance;

    private TestBaseApi mApiService;


    private TestApiService(Context context, int i, int i1, int i2) {
        mApiService = TestServiceNewGenerator.createService(TestBaseApi.class, i, i1, i2);
    }

    private TestApiService(Context context) {
        mApiService = TestServiceNewGenerator.createService(TestBaseApi.class);
    }

    /**
     * The arguments are used only when no instance exists yet. A call made after
     * getInstance(Context) has run gets the default-configured client.
     */
    public static TestApiService getInstance(Context context, int i, int i1, int i2) {
        if (instance == null) {
            instance = new TestApiService(context, i, i1, i2);
        }
        return instance;
    }

    public static TestApiService getInstance(Context context) {
        if (instance == null) {
            instance = new TestApiService(context);
        }
        return instance;
    }

    public Observable<RespLogoutByKey> getislogoutByKey(Map<String, Object> map, Map<String, Object> query) {
        return mApiService.getislogoutByKey(map, query);
    }

    public Observable<RespCancelReason> postInsertuserlogoutInInfo(Map<String, Object> map,Map<String, Object> query) {
        return mApiService.postInsertuserlogoutInInfo(map, query);
    }

    public Observable<RespCancel> postDeleteUserInfo(Map<String, Object> map,Map<String, Object> query) {
        return mApiService.postDeleteUserInfo(map, query);
    }

}
