/*
 * Lazily created singleton holding one BaseApi client from HttpsServiceGenerator. Each public
 * method forwards to one BaseApi method and hands back its Observable, with no state or checks of
 * its own. It covers user info, the time-article create, update, delete, list and single fetch,
 * image upload, theme lists and two getters. Several wrapper names differ from the interface
 * methods they call, so search by the BaseApi name when tracing a request.
 */
package com.syrorex.gaozhongapp.screenlocker.request.service;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.BaseApi;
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
import com.syrorex.gaozhongapp.screenlocker.request.ret.HttpsServiceGenerator;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class BaseApiService {

    /**
     * Shared by both getInstance overloads; being static, it lasts as long as the class stays
     * loaded.
     */
    private static BaseApiService instance;
    private BaseApi               mApiService;

    /**
     * The timeouts go only to the generator; context is not kept.
     */
    private BaseApiService(Context context, int connectTimeout, int readTimeout, int writeTimeout) {
        mApiService = HttpsServiceGenerator.createService(BaseApi.class, connectTimeout, readTimeout, writeTimeout);
    }

    private BaseApiService(Context context) {
        mApiService = HttpsServiceGenerator.createService(BaseApi.class);
    }

    /**
     * Builds only when no instance exists yet. If the one-argument overload ran first, these
     * timeouts are ignored and the existing client, built without them, is returned.
     */
    public static BaseApiService getInstance(Context context, int connectTimeout, int readTimeout, int writeTimeout) {
        if (instance == null) {
            instance = new BaseApiService(context, connectTimeout, readTimeout, writeTimeout);
        }
        return instance;
    }

    public static BaseApiService getInstance(Context context) {
        if (instance == null) {
            instance = new BaseApiService(context);
        }
        return instance;
    }

    public Observable<InsertUserInfoResp> insertUserInfo(InsertUserInfoReq req) {
        return mApiService.insertUserInfo(req);
    }

    /**
     * Forwards to addTimeUser despite the name, and the reply type is the same InsertUserInfoResp
     * that insertUserInfo returns.
     */
    public Observable<InsertUserInfoResp> insertTimeUserInfo(InsertLoginInfoReq req) {
        return mApiService.addTimeUser(req);
    }

    public Observable<InsertArticleResp> insertTimeAritcel(InsertArticleReq req) {
        return mApiService.addTimeArticle(req);
    }

    /**
     * Sends the article as a list of multipart parts built by the caller, by calling
     * updateTimeArticle.
     */
    public Observable<InsertUserInfoResp> updateArticle(List<MultipartBody.Part> partMap) {
        return mApiService.updateTimeArticle(partMap);
    }

    public Observable<InsertUserInfoResp> deleteTimeArticle(DeleteArticleReq req) {
        return mApiService.deleteTimeArticle(req);
    }

    public Observable<ListArticleResp> listTimeArticle(ListArticleReq req) {
        return mApiService.listTimeArticle(req);
    }

    /**
     * The reply is typed as a raw String, so the caller parses it itself.
     */
    public Observable<String> singleTimeArticle(SingleArticleReq req) {
        return mApiService.singleTimeArticle(req);
    }

    /**
     * Takes the same multipart form as updateArticle, but the reply is InsertArticleResp.
     */
    public Observable<InsertArticleResp> uploadImage(List<MultipartBody.Part> partMap) {
        return mApiService.uploadImage(partMap);
    }

    public Observable<ThemeListResp> themeList() {
        return mApiService.getThemeList();
    }

    /**
     * themeId is the only argument and goes straight to getThemeImageUrlList.
     */
    public Observable<ThemeItemUrlResp> themeImageURLList(String themeId) {
        return mApiService.getThemeImageUrlList(themeId);
    }

    public Observable<GridViewUrlResp> gerGridViewUrl() {
        return mApiService.gerGridViewUrl();
    }

    public Observable<VersionCodeResp> gerVersionCode() {
        return mApiService.gerVersionCode();
    }
}
