/*
 * Declares Retrofit calls for account cancellation: one GET and two form-encoded POSTs. Each takes
 * a header map and a parameter map built by the caller, and returns an RxJava Observable that
 * emits the parsed response.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancel;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancelReason;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespLogoutByKey;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * For the GET, each parameter map entry becomes a query parameter in the URL. For the POSTs, each
 * entry becomes a form field in the body, and the header map entries are sent as request headers.
 */
public interface TestBaseApi {
    //用户注销
    @GET("getdata/GetislogoutByKey")
    Observable<RespLogoutByKey> getislogoutByKey(@HeaderMap Map<String, Object> headerMap, @QueryMap Map<String, Object> map);
  //注销原因
    @FormUrlEncoded
    @POST("postdata/PostInsertuserlogoutInInfo")
    Observable<RespCancelReason> postInsertuserlogoutInInfo(@HeaderMap Map<String, Object> headersMap, @FieldMap Map<String, Object> map);
    //注销确认
    @FormUrlEncoded
    @POST("postdata/PostDeleteUserInfo")
    Observable<RespCancel> postDeleteUserInfo(@HeaderMap Map<String, Object> headersMap, @FieldMap Map<String, Object> map);
}
