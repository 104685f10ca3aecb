/*
 * Lazily created singleton that wraps the article-list API client built by
 * ArtListHttpsServiceNewGenerator. It forwards each call to that client and returns its Observable
 * unchanged.
 */
package com.syrorex.gaozhongapp.screenlocker.request.service;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.ArtListApi;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.artlist.RespArtList;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ArtListHttpsServiceNewGenerator;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public class ArtListApiService {

    private static ArtListApiService instance;
    private ArtListApi               mApiService;

    /**
     * The timeouts go straight to the generator; context is not stored.
     */
    private ArtListApiService(Context context,int connectTimeout, int readTimeout, int writeTimeout) {
        mApiService = ArtListHttpsServiceNewGenerator.createService(ArtListApi.class,connectTimeout,readTimeout,writeTimeout);
    }
    private ArtListApiService(Context context) {
        mApiService = ArtListHttpsServiceNewGenerator.createService(ArtListApi.class);
    }

    /**
     * Only the first call of either getInstance overload builds the instance. Later calls, with
     * any timeouts, get that same object, so the timeouts here take effect only on the first call.
     */
    public static ArtListApiService getInstance(Context context,int connectTimeout, int readTimeout, int writeTimeout) {
        if (instance == null) {
            instance = new ArtListApiService(context,connectTimeout,readTimeout,writeTimeout);
        }
        return instance;
    }
    public static ArtListApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ArtListApiService(context);
        }
        return instance;
    }

    /**
     * The parameter map is passed through as is, and the method name keeps the API interface's
     * spelling.
     */
    public Observable<RespArtList> getAticleListByKeys(@QueryMap Map<String, Object> ParamMap){
        return mApiService.getAticleListByKeys(ParamMap);
    }

    public Observable<RespCommonMessage> getAticleByID(@QueryMap Map<String, Object> ParamMap){
        return mApiService.getAticleByID(ParamMap);
    }
}
