/*
 * Declares one Retrofit GET that sends a string map as query parameters and returns the app update
 * info as an Observable.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.screenlocker.request.resp.version.RespUpdate;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface  BaseUpdateApi {
    //应用升级
    @GET("getdata/GetversionsList")
    Observable<RespUpdate> getUpdateInfo(@QueryMap Map<String, String> map);
}
