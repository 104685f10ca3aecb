/*
 * Lazily builds a single BaseUpdateApi client through UpdateHttpsServiceGenerator and exposes its
 * update check. Callers get the shared object from getInstance, and getUpdateInfo then passes
 * their query map straight through to the Retrofit call.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.resp.version.RespUpdate;

import io.reactivex.Observable;

import java.util.Map;

public class BaseUpdateApiService {

    /**
     * Shared by both getInstance overloads, so whichever overload runs first decides how the
     * client is built.
     */
    private static BaseUpdateApiService instance;
    private BaseUpdateApi mApiService;

    private BaseUpdateApiService(Context context, int connectTimeout, int readTimeout, int writeTimeout) {
        mApiService = UpdateHttpsServiceGenerator
                .createService(BaseUpdateApi.class,connectTimeout,readTimeout,writeTimeout);
    }

    private BaseUpdateApiService(Context context) {
        mApiService = UpdateHttpsServiceGenerator
                .createService(BaseUpdateApi.class);
    }

    /**
     * Timeouts apply only if this call creates the instance. Once any getInstance has run, this
     * returns the existing object and its timeout arguments are ignored.
     */
    public static BaseUpdateApiService getInstance(Context context,int connectTimeout, int readTimeout, int writeTimeout) {
        if (instance == null) {
            instance = new BaseUpdateApiService(context,connectTimeout,readTimeout,writeTimeout);
        }
        return instance;
    }

    /**
     * Builds the client with the generator's default settings, but only on the first call. Later
     * calls return that same instance.
     */
    public static BaseUpdateApiService getInstance(Context context) {
        if (instance == null) {
            instance = new BaseUpdateApiService(context);
        }
        return instance;
    }

    public Observable<RespUpdate> getUpdateInfo(Map<String,String> map){
        return mApiService.getUpdateInfo(map);
    }
}
