/*
 * Retrofit interface for the timer-article, user, theme, link and update endpoints, each returning
 * an RxJava Observable that a caller subscribes to. Article writes go out either as multipart
 * parts or as a JSON body object. List and single-article lookups use POST with a request object
 * rather than GET query parameters. Theme, link and version reads are plain GETs.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.screenlocker.request.req.GridViewUrlResp;
import com.syrorex.gaozhongapp.screenlocker.request.req.VersionCodeResp;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.DeleteArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.InsertArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.InsertLoginInfoReq;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.ListArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.req.times.SingleArticleReq;
import com.syrorex.gaozhongapp.screenlocker.request.req.userinfo.InsertUserInfoReq;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.ThemeItemUrlResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.ThemeListResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.times.InsertArticleResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.times.ListArticleResp;
import com.syrorex.gaozhongapp.screenlocker.request.resp.userinfo.InsertUserInfoResp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * uploadImage and addTimeArticle post to the same path, the first as a list of multipart parts (so
 * files can go with the fields) and the second as a serialized request body. Delete, update and
 * both user inserts all reuse InsertUserInfoResp as their reply type. singleTimeArticle hands back
 * the raw body as a String, so the caller parses it. getThemeImageUrlList places themeName into
 * the URL path, where Retrofit URL-encodes it by default.
 */
public interface BaseApi {
    //上传文章
    @Multipart
    @POST("Post/add/timer/article")
    Observable<InsertArticleResp> uploadImage(@Part List<MultipartBody.Part> parts);

    //插入文章
    @POST("Post/add/timer/article")
    Observable<InsertArticleResp> addTimeArticle(@Body InsertArticleReq articleReq);

    //查询文章
    @POST("Post/select/timer/article/list")
    Observable<ListArticleResp> listTimeArticle(@Body ListArticleReq articleReq);

    //删除文章
    @POST("Post/delete/timer/article")
    Observable<InsertUserInfoResp> deleteTimeArticle(@Body DeleteArticleReq articleReq);

    //修改文章
    @Multipart
    @POST("Post/update/timer/article")
    Observable<InsertUserInfoResp> updateTimeArticle(@Part List<MultipartBody.Part> parts);

    //插入用户
    @POST("Post/add/gather/user")
    Observable<InsertUserInfoResp> insertUserInfo(@Body InsertUserInfoReq articleReq);

    //插入用户登陆信息
    @POST("Post/add/timer/user")
    Observable<InsertUserInfoResp> addTimeUser(@Body InsertLoginInfoReq articleReq);

    //获取文章
    @POST("Post/select/timer/article")
    Observable<String> singleTimeArticle(@Body SingleArticleReq resp);

    //获取主题列表
    @GET("get/theme/list")
    Observable<ThemeListResp> getThemeList();

    //获取主题单个元素
    @GET("get/theme/{themeName}")
    Observable<ThemeItemUrlResp> getThemeImageUrlList(@Path("themeName") String themeName);

    //获取信任网址
    @GET("get/link")
    Observable<GridViewUrlResp> gerGridViewUrl();

    //获取最新的版本号
    @GET("get/update")
    Observable<VersionCodeResp> gerVersionCode();

}
