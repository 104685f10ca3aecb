/*
 * Retrofit interface for two WeChat GET calls, one for the OAuth access token and one for user
 * info. Each sends its query parameters from a string map and returns an Observable.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.screenlocker.request.resp.wx.WXTokenResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.wx.WXUidResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BaseWXApi {
    //获取微信token
    @GET("sns/oauth2/access_token")
    Observable<WXTokenResp> getWxToken(@QueryMap Map<String, String> map);

    //获取微信的uid
    @GET("sns/userinfo")
    Observable<WXUidResp> getWxUid(@QueryMap Map<String, String> map);
}
