/*
 * Declares the payment endpoints as a separate Retrofit interface. It holds a product lookup by
 * GET and two order-creation form POSTs, one under PostAliPay and one under PostWxPay, each taking
 * caller-built headers.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.ali.RespAliORderInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist.RespPayList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.wx.RespWxOrderInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Paths resolve against the base URL of whichever Retrofit instance creates this interface. Each
 * Observable sends its request on subscription and emits the parsed product or order response.
 */
public interface PayBaseApi {
    // 60-0根据用户id查询所有使用的产品列表接口

    @GET("GetData/GetProductInfo")
    Observable<RespPayList> getProductInfo(
            @HeaderMap Map<String, Object> header,
            @QueryMap Map<String, Object> field);
    /***************支付宝************/
    // 9-0-0 获取支付宝的订单 确认资费接口

    @FormUrlEncoded
    @POST("PostAliPay/PostAliAppPay")
    Observable<RespAliORderInfo> postAliAppPay(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> field);
    /***************微信**************/
    // 6-0-0 微信进行统一下订单接口

    @FormUrlEncoded
    @POST("PostWxPay/PostWxPayUnifiedorderByAPP")
    Observable<RespWxOrderInfo> postWxPayUnifiedorderByAPP(@HeaderMap Map<String, Object> headers,
                                                           @FieldMap Map<String, Object> field);

}
