/*
 * Retrofit interface with two GET calls that send the caller's map as query parameters and return
 * RxJava Observables: one for an article list looked up by keys, one for a single article by ID.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.artlist.RespArtList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ArtListApi {
    @GET("GetData/GetAticleListByKeys")
    Observable<RespArtList> getAticleListByKeys(@QueryMap Map<String, Object> options);
    @GET("GetData/GetAticleByID")
    Observable<RespCommonMessage> getAticleByID(@QueryMap Map<String, Object> options);
}
