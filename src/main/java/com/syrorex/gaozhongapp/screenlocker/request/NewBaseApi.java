/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit service interface. Each method
 * maps one relative path under GetData or PostData to a single request, and some of those paths
 * are spelled in lower case. Its RxJava Observable emits the response parsed into the Resp type in
 * the method's signature. Reads use GET with query parameters, writes use POST with either form
 * fields or multipart parts, and most calls also take a caller-built header map. Retrofit
 * generates the implementation, so only the annotations shape each request and the method names
 * never reach the wire; no state or call order is enforced here.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import com.syrorex.gaozhongapp.rememberwords.bean.RespOperate;
import com.syrorex.gaozhongapp.rememberwords.bean.RespPassegesDetail;
import com.syrorex.gaozhongapp.rememberwords.bean.RespPassegesList;
import com.syrorex.gaozhongapp.rememberwords.bean.RespRememberWord;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordInfo;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespBasicUserInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespSmsAuthCode;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespUpdateUserInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.banner.RespBannerInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.RespClockInInfo;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.calander.RespCanlender;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.guideurl.RespGuideUrl;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.helplist.RespHelpList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnbackurl.RespLearnBackUrl;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.learnshare.RespLearnShare;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.modelist.RespLearnModeList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.musiclist.RespLearnMusic;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.RespLearnRecord;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.recordlist.year.RespRecordYear;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.learnmode.totalcount.RespTotalLearnCount;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.login.RespLoginDetails;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.RespNotifyMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.notify.newinfo.NewRespNotifyMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.refreshres.RespRefreshRes;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.RespItemDetailRes;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.sub.RespSubRes;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.list.RespShiGuangList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.RespRecThemeList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.RespThemeBackUrlList;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themelist.idtheme.RespThemeListId;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.RespWallpaper;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.wallpaper.addf.RespAddFaver;
import com.syrorex.gaozhongapp.screenlocker.request.resp.lockinfo.RespLockScuTime;
import com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.splashimage.RespSplash;
import com.syrorex.gaozhongapp.screenlocker.request.resp.specialimage.timeimage.RespTimeBack;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.messionnum.RespMessionNum;
import com.syrorex.gaozhongapp.screenlocker.request.resp.theme.randomword.RespRandomWord;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancel;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespCancelReason;
import com.syrorex.gaozhongapp.screenlocker.request.resp.unregist.RespLogoutByKey;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NewBaseApi {
    /**
     * 搜索单词信息
     */
    @GET("GetData/GetwordsInfo")
    Observable<RespWordInfo> SearchWordInfo(
            @HeaderMap Map<String, Object> params,
            @QueryMap Map<String, Object> params1);

    /**
     * 获取励志信息
     */
    @GET("GetData/GetinspirationalInfo")
    Observable<RespCheerUp> getCheerUpList(
            @QueryMap Map<String, Object> params);

    ///////////////时光（即学习）//////////////

    /////////////////////////////原创
    /**
     * 更新信息根据ID
     */
    @GET("GetData/GetPostInfo")
    Observable<RespItemDetailRes> getPostInfo(
            @HeaderMap Map<String, Object> params,
            @QueryMap Map<String, Object> params1);

    /**
     * 获取评论列表
     */
    @GET("GetData/GetComPageingList")
    Observable<RespItemDetailRes> getComPageingList(
            @HeaderMap Map<String, Object> params,
            @QueryMap Map<String, Object> params1);

    /**
     * 获取更新评论子评论列表
     */
    @GET("GetData/GetComSubPageList")
    Observable<RespSubRes> getComSubPageList(
            @HeaderMap Map<String, Object> headers,
            @QueryMap Map<String, Object> params1);

    /**
     * 获取更新列表根据key
     */
    @GET("GetData/GetPostListByKeys")
    Observable<RespShiGuangList> getPostListByKeys(
            @HeaderMap Map<String, Object> headers,
            @QueryMap Map<String, Object> params1);

    /**
     * 获取更新信息根据ID
     */
    @GET("GetData/GetPostInfoByKeys")
    Observable<RespShiGuangList> getPostInfoByKeys(
            @HeaderMap Map<String, Object> header,
            @QueryMap Map<String, Object> params1);

    /**
     * Differs from getNoticeListByKey further down only by the trailing s in the path, yet the two
     * reach different endpoints and parse into different types: RespNotifyMessage here and
     * NewRespNotifyMessage there. Swapping one for the other changes both the request URL and the
     * model the caller gets back.
     */
    @GET("GetData/GetNoticeListByKeys")
    Observable<RespNotifyMessage> getNoticeListByKeys(
            @HeaderMap Map<String, Object> headers,
            @QueryMap Map<String, Object> params1
    );

    /**
     * 获取是否需要登录功能
     */
    @GET("getdata/GetislogoutByKey")
    Observable<RespLogoutByKey> getislogoutByKey(
            @HeaderMap Map<String, Object> headers,
            @QueryMap Map<String, Object> params
    );

    /**
     * Parses into RespWallpaper, the same type getCollectwallpaperList returns, so a change to
     * that class affects both calls. Entries in params1 are appended to the query string as given,
     * and the interface does not check their keys.
     */
    @GET("GetData/GetOriginalListByKeys")
    Observable<RespWallpaper> getOriginalListByKeys(
            @HeaderMap Map<String, Object> headers,
            @QueryMap Map<String, Object> params1
    );


    ///////////////时光（即学习）//////////////


    ///////////////////////我的界面///////////////////
//功课打卡

    /**
     * 1:学习
     * 查询学习分类
     */
    @GET("GetData/GetlearnList")
    Observable<RespLearnModeList> getLearnList(@HeaderMap Map<String, Object> headers, @Query("userID") String userID);

    /**
     * 2:学习
     *
     * @return 查询年份列表
     */
    @GET("GetData/GetlearnRecordYList")
    Observable<RespRecordYear> getLearnRecordYList(@HeaderMap Map<String, Object> headers, @Query("userID") String userID);

    /**
     * 3:学习
     * 查询日历学习记录
     */
    @GET("GetData/GetlearnRecordList")
    Observable<RespLearnRecord> getLearnRecordList(@HeaderMap Map<String, Object> headers,
                                                   @Query("userID") String userID,
                                                   @Query("year") String year,
                                                   @Query("month") String month);


    /**
     * 4-0:学习
     * 查询学习分享信息
     */
    @GET("GetData/GetlearnShareInfo")
    Observable<RespLearnShare> getLearnShareInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    ///////////////设置的主题界面///////////////
    /**
     * 5:根据样式style和总类别key查询对应的title列表和id列表
     */
    @GET("GetData/GetstlyeList")
    Observable<RespThemeTitle> getstlyeList(@QueryMap Map<String, Object> params);

    /**
     * 6:根据类别id查询设置的主题
     */
    @GET("GetData/GetRecThemeListByKeys")
    Observable<RespRecThemeList> getThemeListByKeys(@QueryMap Map<String, Object> params);

    /**
     * 7:获取对应id的背景图列表
     */
    @GET("GetData/GetwallpaperList")
    Observable<RespThemeBackUrlList> getWallpaperList(@QueryMap Map<String, Object> params);

    /**
     * 8:根据录入的id查询对应的id列表展示背景图
     */
    @GET("GetData/GetThemeListByKeys")
    Observable<RespThemeListId> getThemeListByKeysID(@QueryMap Map<String, Object> params);

    /*************主题修改模式接口**********/

    /**
     * :100 查询设置模式的指导页
     */
    @GET("GetData/GetsettingmodeInfo")
    Observable<RespGuideUrl> getsettingmodeInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

    ///////////////设置的主题界面生效///////////////
// 获取线上图片 1

    /**
     * 7 根据手机信息获取对应的链接地址列表（也是根据地址来区分）
     */
    @GET("GetData/GetmapList")
    Observable<RespBannerInfo> getmapList(@QueryMap Map<String, Object> params);

    /**
     * :背背图片详情
     */
    @GET("GetData/GetgalleryInfo")
    Observable<RespLearnBackUrl> getgalleryInfo();

    /**
     * 2:播放背景音乐
     */
    @GET("GetData/GetmusicList")
    Observable<RespLearnMusic> getMusicList();

    // 获取启动页图片列表
    @GET("GetData/GetsplashList")
    Observable<RespSplash> getsplashList();

    // 获取时间背景图列表
    @GET("GetData/GetbacktimeList")
    Observable<RespTimeBack> getbacktimeList();

    // 获取锁屏成功次数
    @GET("GetData/GetscrsuccessCount")
    Observable<RespLockScuTime> getscrsuccessCount(@QueryMap Map<String, Object> params);

    /**
     * 1-6 随机查询背诵文
     */
    @GET("GetData/Getrandomword")
    Observable<RespRandomWord> getrandomword();


    ///////////////////////我的界面///////////////////

    //点赞功能
    @FormUrlEncoded
    @POST("PostData/PostInsertUserpraiseInfo")
    Observable<RespCommonMessage> postInsertUserpraiseInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("PostData/PostInsertPostpraiseInfo")
    Observable<RespCommonMessage> postInsertPostpraiseInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    /**
     * Returns RespOperate from the rememberwords bean package rather than RespCommonMessage. The
     * caller therefore reads a different result model from its neighbours, even though the request
     * is the same form POST with headers and fields.
     */
    @FormUrlEncoded
    @POST("PostData/PostUpdatewordstaInfo")
    Observable<RespOperate> postWordStateInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    /**
     * Parses into RespAddFaver. The interface fixes only the path and the encoding; which record
     * is affected, and how, is carried entirely in the caller's field map.
     */
    @FormUrlEncoded
    @POST("PostData/PostUpdatecollectInfo")
    Observable<RespAddFaver> postUpdatecollectInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    ///////////////学习模式（背诵）///////////////

    //获取单词信息
    @GET("GetData/GetwordInfo")
    Observable<RespWordInfo> getWordInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

    //获取单词列表
    @GET("GetData/GetwordList")
    Observable<RespWordList> getWordList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

    //获取背单词列表
    @GET("GetData/GetbackwordList")
    Observable<RespRememberWord> getRememberWord(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

    //获取短文列表
    @GET("GetData/GetshortList")
    Observable<RespPassegesList> getPassegesList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

    //获取短文详情
    @GET("GetData/GetshortInfo")
    Observable<RespPassegesDetail> getPassegesDetail(@HeaderMap Map<String, Object> headers,
                                                     @QueryMap Map<String, Object> map);

//登录相关

    /**
     * 1：登录
     * 是否登录成功接口，获得访问接口用的key，获取该用户目视为老用户，否则视为新用户。
     * <p>
     * 每次需要后台以及规定页面必须登录，需要提前调用该接口，也可与初始接口写在一起，只有老用户才登录。
     */
    @FormUrlEncoded
    @POST("PostData/PostLogindetails")
    Observable<RespLoginDetails> loginDetails(@FieldMap Map<String, Object> map);

    //发送验证码
    @FormUrlEncoded
    @POST("PostData/PostSendSmSAuthCode")
    Observable<RespSmsAuthCode> sendSmsAuthCode(@FieldMap Map<String, Object> map);

    //设置模式
    @FormUrlEncoded
    @POST("PostData/PostInsertsettingthemeInfo")
    Observable<RespCommonMessage> postInsertsettingthemeInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    //获取用户基本信息
    @GET("GetData/GetUserBasicInfo")
    Observable<RespBasicUserInfo> getUserBasicInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> map);

    /********************通知公告接口**********************/
    // 获取通知列表

    @GET("GetData/GetNoticeListByKey")
    Observable<NewRespNotifyMessage> getNoticeListByKey(@HeaderMap() Map<String, Object> headers,
                                                        @QueryMap Map<String, Object> map);
    //标记通知已查看

    @FormUrlEncoded
    @POST("PostData/PostUpdateNoticeInfo")
    Observable<RespCommonMessage> postUpdateNoticeInfo(@HeaderMap Map<String, Object> headers,
                                                       @FieldMap Map<String, Object> fieldsMap);
    //删除指定通知

    @FormUrlEncoded
    @POST("PostData/PostDeleteNotice")
    Observable<RespCommonMessage> postDeleteNotice(@HeaderMap() Map<String, Object> headers,
                                                   @FieldMap Map<String, Object> fieldMap);
    //标记所有通知已查看

    @FormUrlEncoded
    @POST("PostData/PostUpdateAllNoticeInfo")
    Observable<RespCommonMessage> postUpdateAllNoticeInfo(@HeaderMap Map<String, Object> headers,
                                                          @FieldMap Map<String, Object> fieldsMap);


    /*******************原创增删查改***********************/

    @FormUrlEncoded
    @POST("PostData/PostDelCompraiseInfo")
    Observable<RespCommonMessage> postDelCompraiseInfo(@HeaderMap Map<String, Object> headerMap,
                                                       @FieldMap Map<String, Object> fieldMap);

    /**
     * The effect of this form POST depends only on the field map. Headers go out as separate HTTP
     * headers, so any value the server expects as a form field must be put in map, not in headers.
     */
    @FormUrlEncoded
    @POST("PostData/PostDelpraiseInfo")
    Observable<RespCommonMessage> postDelpraiseInfo(@HeaderMap Map<String, Object> headers,
                                                    @FieldMap Map<String, Object> map);

    /**
     * Returns RespCommonMessage like most write calls, so a caller that needs to tell an accepted
     * request from a refused one must inspect that body. With the RxJava 2 adapter, a non-2xx HTTP
     * status reaches onError as an HttpException instead of being emitted.
     */
    @FormUrlEncoded
    @POST("PostData/PostInsertCompraiseInfo")
    Observable<RespCommonMessage> postInsertCompraiseInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    /**
     * The _P suffix is part of the literal path and is sent as written. Retrofit neither
     * deduplicates nor sorts the entries, so the iteration order of each map decides the order of
     * its headers and fields in the request.
     */
    @FormUrlEncoded
    @POST("PostData/PostDeleteComInfo_P")
    Observable<RespCommonMessage> postDeleteComInfo_P(@HeaderMap Map<String, Object> headers,
                                                      @FieldMap Map<String, Object> map);

    /**
     * Same form-encoded shape as postDeleteComInfo_P, with its own path. Each subscription sends
     * one request, so retrying by resubscribing sends the delete again.
     */
    @FormUrlEncoded
    @POST("PostData/PostDeleteComSubInfo_P")
    Observable<RespCommonMessage> postDeleteComSubInfo_P(@HeaderMap Map<String, Object> headers,
                                                         @FieldMap Map<String, Object> map);

    @Multipart
    @POST("PostData/PostInsertPostInfo_P")
    Observable<RespCommonMessage> postInsertPostInfo_P(@HeaderMap Map<String, Object> headers,
                                                       @PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("PostData/PostInsertcommentInfo_P")
    Observable<RespCommonMessage> postInsertcommentInfo_P(@HeaderMap Map<String, Object> header, @PartMap() Map<String, RequestBody> params);

    /**
     * Unlike the multipart postInsertcommentInfo_P just above, this call is form-encoded. Its
     * values are plain objects turned into strings, not RequestBody parts, so it cannot carry file
     * content.
     */
    @FormUrlEncoded
    @POST("PostData/PostInsertcommentsubInfo_P")
    Observable<RespCommonMessage> postInsertcommentsubInfo_P(@HeaderMap Map<String, Object> headers,
                                                             @FieldMap Map<String, Object> map);

    /**
     * Form POST to an update path. The Observable type only fixes how the response body is parsed;
     * Retrofit does not check which keys the field map carries.
     */
    @FormUrlEncoded
    @POST("PostData/PostUpdatepoststaInfo")
    Observable<RespCommonMessage> postUpdatepoststaInfo(@HeaderMap Map<String, Object> headers,
                                                        @FieldMap Map<String, Object> map);

    /**
     * Form POST returning RespCommonMessage. The relative path is appended to the base URL
     * verbatim, so its spelling and case have to match the server's route exactly.
     */
    @FormUrlEncoded
    @POST("PostData/PostInsertreporttInfo")
    Observable<RespCommonMessage> postInsertreporttInfo(@HeaderMap Map<String, Object> headers,
                                                        @FieldMap Map<String, Object> map);

    /**
     * Form-encoded, unlike the multipart post and comment inserts above. The body carries only the
     * string forms of the field map's values.
     */
    @FormUrlEncoded
    @POST("PostData/PostDeletePostAllInfo_P")
    Observable<RespCommonMessage> postDeletePostAllInfo_P(@HeaderMap Map<String, Object> headers,
                                                          @FieldMap Map<String, Object> map);

    /********************学习功能接口*************************/
    //提交评价信息接口

    @FormUrlEncoded
    @POST("PostData/PostInsertLearnInfo")
    Observable<RespCommonMessage> postInsertLearnInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    //更新学习信息
    @FormUrlEncoded
    @POST("PostData/PostUpdateLearnInfo")
    Observable<RespCommonMessage> postUpdateLearnInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    //删除学习信息
    @FormUrlEncoded
    @POST("PostData/PostDelLearnInfo")
    Observable<RespCommonMessage> postDelLearnInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> map);

    /*****************打卡***********/
//验证日期汉父查看是否打过卡
    @GET("GetData/GetcheckInInfo")
    Observable<RespClockInInfo> getcheckInInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);
    //获取时光界面打卡相关信息

    @GET("GetData/GetcheckInRec")
    Observable<RespCanlender> getcheckInRec(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);
    //获取打卡榜最近十几次打卡记录--榜单

    @GET("GetData/GetcheckInWeekList")
    Observable<RespClockInInfo> getcheckInWeekList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);

    //获取月打卡榜
    @GET("GetData/GetcheckInMonthList")
    Observable<RespClockInInfo> getcheckInMonthList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);

    //获取今日打卡信息
    @GET("GetData/GetcheckIntodayInfo")
    Observable<RespClockInInfo> getcheckIntodayInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);

    //获取打卡分享信息
    @GET("GetData/GetcheckInShareit")
    Observable<RespClockInInfo> getcheckInShareit(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);

    //提交打卡
    @FormUrlEncoded
    @POST("PostData/PostInsertcheckInInfo")
    Observable<RespCommonMessage> postInsertcheckInInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> fieldsMap);

    //获取根据分类刷新后返回新的数据

    @GET("GetData/GetMyPostListByKeys")
    Observable<RespShiGuangList> getMyPostListByKeys(@HeaderMap Map<String, Object> map,
                                                     @QueryMap Map<String, Object> fieldsMap);
    // 更新时光记录（刷新已经滑出去的list）

    @GET("GetData/GetSinglePostInfoByKeys")
    Observable<RespRefreshRes> getSinglePostInfoByKeys(@HeaderMap Map<String, Object> map,
                                                       @QueryMap Map<String, Object> fieldsMap);
    // 查询背诵目前的次数和推荐次数

    @GET("GetData/GetlearnCount")
    Observable<RespTotalLearnCount> getlearnCount(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);

    /**
     * Returns RespMessionNum from the resp.theme package, not the learnmode type that
     * getlearnCount just above returns, although both take the same header and query maps.
     */
    @GET("GetData/GetlearnRecCount")
    Observable<RespMessionNum> getlearnRecCount(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);
    // 70.根据id查询收藏记录列表

    @GET("GetData/GetCollectwallpaperList")
    Observable<RespWallpaper> getCollectwallpaperList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);
    //70.根据id查询时光列表--收藏时光

    @GET("GetData/GetCollectPostList")
    Observable<RespShiGuangList> getCollectPostList(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> fieldsMap);
    // 登录的时候更新用户

    @FormUrlEncoded
    @POST("PostData/PostInsertloginlognInfo")
    Observable<RespCommonMessage> postInsertloginlognInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> fieldsMap);
    // 退出登录的时候更新用户

    @FormUrlEncoded
    @POST("PostData/PostInsertlastLoginInfo")
    Observable<RespCommonMessage> postInsertlastLoginInfo(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> fieldsMap);
//更新会员帮助接口

    @GET("GetData/GethelpList")
    Observable<RespHelpList> gethelpList(@HeaderMap Map<String, Object> headers);

    // 未登录情况下点击增加会员帮助次数

    @FormUrlEncoded
    @POST("PostData/PostInsertnotLoginInfo")
    Observable<RespCommonMessage> postInsertnotLoginInfo(@FieldMap Map<String, Object> fieldsMap);

    // 录入反馈意见

    @Multipart
    @POST("PostData/PostInsertFeedbackInfo")
    Observable<RespCommonMessage> postInsertFeedbackInfo(@HeaderMap Map<String, Object> headers, @PartMap Map<String, RequestBody> fieldsMap);

    //是否已阅读会员帮助的接口
    @FormUrlEncoded
    @POST("PostData/PostIsNotsuccess")
    Observable<RespCommonMessage> postIsNotsuccess(@FieldMap Map<String, Object> fieldsMap);

    // 提交用户订单
    @FormUrlEncoded
    @POST("PostData/PostUserOrder")
    Observable<RespCommonMessage> postUserOrder(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> fieldsMap);

    /*********************取消注册注册功能****************/

    //手机修改个人信息
    @FormUrlEncoded
    @POST("PostData/PostUpdateUserInfoDetails")
    Observable<RespUpdateUserInfo> updateUserInfo(@HeaderMap Map<String, Object> headers,
                                                     @FieldMap Map<String, Object> fieldsMap);

    /**
     * Posts to the same PostUpdateUserInfoDetails path as updateUserInfo and parses the same
     * RespUpdateUserInfo, but sends multipart parts instead of form fields. The two cannot share
     * one method because Retrofit allows only one body encoding per method, so the method the
     * caller picks decides the Content-Type the server sees.
     */
    @Multipart
    @POST("PostData/PostUpdateUserInfoDetails")
    Observable<RespUpdateUserInfo> updateUserAvatar(@HeaderMap Map<String, Object> headers,
                                                     @PartMap Map<String, RequestBody> parts);

    // 删除用户信息（注销）

    @FormUrlEncoded
    @POST("postdata/PostDeleteUserInfo")
    Observable<RespCancel> postDeleteUserInfo(@HeaderMap Map<String, Object> headers,
                                              @FieldMap Map<String, Object> fieldsMap);

    // 录入注销原因

    @FormUrlEncoded
    @POST("postdata/PostInsertuserlogoutInInfo")
    Observable<RespCancelReason> postInsertuserlogoutInInfo(@HeaderMap Map<String, Object> headers,
                                                            @FieldMap Map<String, Object> fieldsMap);
    // 更新学习状态
    @FormUrlEncoded
    @POST("PostData/PostUpdateLearnStaInfo")
    Observable<RespCommonMessage> postUpdateLearnStaInfo(@HeaderMap Map<String, Object> headers,
                                                         @FieldMap Map<String, Object> fieldsMap);

}
