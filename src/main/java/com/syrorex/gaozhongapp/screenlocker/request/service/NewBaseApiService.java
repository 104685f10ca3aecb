/*
 * Wraps the NewBaseApi interface in one shared object so callers reach the backend through a
 * single instance. getInstance builds the NewBaseApi implementation through
 * HttpsServiceNewGenerator, either with the generator's default timeouts or with explicit connect,
 * read and write timeouts, and keeps it in the static instance field. Each public method after the
 * factories forwards its arguments, in the same order, to the NewBaseApi method of the same or
 * nearly the same name. It returns that method's Observable unchanged and adds no headers,
 * parameters, threading or error handling, so callers build the header and body maps themselves.
 */
package com.syrorex.gaozhongapp.screenlocker.request.service;

import android.content.Context;

import com.syrorex.gaozhongapp.rememberwords.bean.RespOperate;
import com.syrorex.gaozhongapp.rememberwords.bean.RespPassegesDetail;
import com.syrorex.gaozhongapp.rememberwords.bean.RespPassegesList;
import com.syrorex.gaozhongapp.rememberwords.bean.RespRememberWord;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordInfo;
import com.syrorex.gaozhongapp.rememberwords.bean.RespWordList;
import com.syrorex.gaozhongapp.screenlocker.request.NewBaseApi;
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
import com.syrorex.gaozhongapp.screenlocker.request.ret.HttpsServiceNewGenerator;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public class NewBaseApiService {

    /**
     * Set once in a constructor and never reassigned. Every call goes through the service built
     * for the current shared instance.
     */
    private NewBaseApi mApiService;

    /**
     * Timeouts this instance was built with; -1 means the generator's defaults.
     */
    private int mConnectTimeoutSec = -1, mReadTimeoutSec = -1, mWriteTimeoutSec = -1;

    /**
     * Shared by both getInstance overloads. The timeout overload rebuilds it when its timeouts
     * differ from those of the current instance.
     */
    private static  NewBaseApiService instance;

    /**
     * 私有构造函数
     * */
    private NewBaseApiService (Context cxt, int connectTimeoutSec, int readTimeoutSec, int writeTimeoutSec) {
        // The generator receives the timeouts first. They are then recorded so the timeout
        // overload of getInstance can tell whether a later request may reuse this instance or must
        // replace it.
        mApiService = HttpsServiceNewGenerator.createService(NewBaseApi.class, connectTimeoutSec, readTimeoutSec, writeTimeoutSec);
        mConnectTimeoutSec = connectTimeoutSec;
        mReadTimeoutSec = readTimeoutSec;
        mWriteTimeoutSec = writeTimeoutSec;

    }

    /**
     * Leaves the three timeout fields at -1. A later getInstance(cxt, -1, -1, -1) therefore reuses
     * this instance, while any other timeout triple builds a replacement.
     */
    private NewBaseApiService (Context cxt) {
        mApiService = HttpsServiceNewGenerator.createService(NewBaseApi.class);
    }

    /**
     * 使用单例模式获取此类的实例
     * */
    public static NewBaseApiService getInstance(Context cxt, int connectTimeoutSec, int readTimeoutSec, int writeTimeoutSec) {
        // An existing instance is reused only when it was built with the same timeouts;
        // otherwise a new instance with the requested timeouts replaces it.
        if (instance == null || instance.mConnectTimeoutSec != connectTimeoutSec
                || instance.mReadTimeoutSec != readTimeoutSec || instance.mWriteTimeoutSec != writeTimeoutSec) {
            // Reassigning the static field does not change references callers already hold; those
            // keep using the service built with the old timeouts. Example: an instance built with
            // 10/10/10 and a call with 10/30/10 fails the read-timeout check, so a new instance is
            // built.
            instance = new NewBaseApiService(cxt, connectTimeoutSec, readTimeoutSec, writeTimeoutSec);
        }
        return instance;
    }

    /**
     * Returns whatever instance exists, including one built with custom timeouts by the other
     * overload. Only when none exists does it build one with the generator's defaults.
     */
    public static NewBaseApiService getInstance(Context cxt) {
        if (instance == null) {
            instance = new NewBaseApiService(cxt);
        }
        return instance;
    }

    /**
     * From here on, methods are pass-throughs whose argument order matches NewBaseApi. headParam
     * comes first in some and second in others (compare updateUserInfo with
     * getOriginalListByKeys). Both maps are Map<String, Object>, so the compiler does not catch
     * maps swapped at a call site.
     */
    public Observable<RespSmsAuthCode> sendSmsAuthCode(Map<String, Object> options) {
        return mApiService.sendSmsAuthCode(options);
    }

    /**
     * Only the options map is forwarded; like sendSmsAuthCode, this method accepts no header map.
     */
    public Observable<RespLoginDetails> loginDetails(Map<String, Object> options) {
        return mApiService.loginDetails(options);
    }

    public Observable<RespUpdateUserInfo> updateUserInfo(Map<String, Object> headParam, Map<String, Object> options) {
        // headParam goes first and options second, both forwarded untouched.
        return mApiService.updateUserInfo(headParam, options);
    }

    public Observable<RespBasicUserInfo> getUserBasicInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.getUserBasicInfo(headParam,options);
    }

    /**
     * Takes the same kind of options map as getThemeListByKeysID below but parses into
     * RespRecThemeList instead of RespThemeListId, so choose by the response shape needed.
     */
    public Observable<RespRecThemeList> getThemeListByKeys(Map<String, Object> options) {
        return mApiService.getThemeListByKeys(options);
    }

    public Observable<RespThemeListId> getThemeListByKeysID(Map<String, Object> options) {
        return mApiService.getThemeListByKeysID(options);
    }


    //加油站模块
    public Observable<RespThemeBackUrlList> getWallpaperList(Map<String, Object> options) {
        // Returns RespThemeBackUrlList, not RespWallpaper; the wallpaper-section
        // getOriginalListByKeys further down is the one returning RespWallpaper.
        return mApiService.getWallpaperList(options);
    }

    public Observable<RespCheerUp> getCheerUpList(Map<String, Object> options) {
        return mApiService.getCheerUpList(options);
    }

    /**
     * The four learn-info writes that follow share the (headParam, options) order, and each
     * resolves to RespCommonMessage.
     */
    public Observable<RespCommonMessage> postInsertLearnInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postInsertLearnInfo(headParam, options);
    }

    public Observable<RespCommonMessage> postUpdateLearnInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postUpdateLearnInfo(headParam, options);
    }

    public Observable<RespCommonMessage> postUpdateLearnStaInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postUpdateLearnStaInfo(headParam, options);
    }

    public Observable<RespCommonMessage> postDelLearnInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postDelLearnInfo(headParam,options);
    }

    /**
     * levelName is forwarded as a separate String rather than inside options; NewBaseApi decides
     * where it is placed in the request.
     */
    public Observable<RespLearnModeList> getLearnList( Map<String, Object> options,String levelName) {
        return mApiService.getLearnList(options,levelName);
    }

    /**
     * The date bounds and year are plain strings passed through without parsing or formatting, so
     * any format the endpoint expects must come from the caller.
     */
    public Observable<RespLearnRecord> getLearnRecordList(Map<String, Object> headParam, String d_start,String d_end, String a_year) {
        return mApiService.getLearnRecordList(headParam,d_start,d_end,a_year);
    }

    /**
     * Takes no arguments and forwards no header map; getGalleryInfo below is the same.
     */
    public Observable<RespLearnMusic> getMusicList() {
        return mApiService.getMusicList();
    }

    public Observable<RespLearnBackUrl> getGalleryInfo() {
        // Delegates to NewBaseApi.getgalleryInfo, whose lower-case g differs from this wrapper's
        // name, so a rename has to cover both spellings.
        return mApiService.getgalleryInfo();
    }

    public Observable<RespLearnShare> getLearnShareInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.getLearnShareInfo(headParam,options);
    }

    public Observable<RespRecordYear> getLearnRecordYList(Map<String, Object> headParam, String a_year) {
        // Year-only counterpart of getLearnRecordList: it takes the same header map but no start
        // or end date.
        return mApiService.getLearnRecordYList(headParam,a_year);
    }

    //上传用户头像模块
    public Observable<RespUpdateUserInfo> updateUserAvatar(Map<String, Object> headParam, Map<String, RequestBody> options) {
        // Map values are OkHttp RequestBody objects, so the caller builds each part as a body
        // before calling. Only headParam keeps plain Object values.
        return mApiService.updateUserAvatar(headParam, options);
    }

    //壁纸模块
    public Observable<RespWallpaper> getOriginalListByKeys(Map<String, Object> options,Map<String, Object> headParam) {
        // Options come first and headers second here, the reverse of postUpdatecollectInfo just
        // below.
        return mApiService.getOriginalListByKeys(options,headParam);
    }

    public Observable<RespAddFaver> postUpdatecollectInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postUpdatecollectInfo(headParam,options);
    }

    //时光模块

    public Observable<RespShiGuangList> getPostListByKeys(Map<String, Object> options, Map<String, Object> headParam) {
        return mApiService.getPostListByKeys(options,headParam);
    }
    public Observable<RespShiGuangList> getMyPostListByKeys(Map<String, Object> options, Map<String, Object> headParam) {
        // Same parameters and response type as getPostListByKeys; only the NewBaseApi method it
        // reaches differs.
        return mApiService.getMyPostListByKeys(options,headParam);
    }
    public Observable<RespCommonMessage> postInsertreporttInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postInsertreporttInfo(headParam,options);
    }

    public Observable<RespCommonMessage> postUpdatepoststaInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postUpdatepoststaInfo(headParam,options);
    }
    public Observable<RespCommonMessage> postInsertPostInfo_P(Map<String, Object> headParam, Map<String, RequestBody> options) {
        // Takes RequestBody values like updateUserAvatar, whereas postInsertcommentsubInfo_P
        // further down takes plain Object values.
        return mApiService.postInsertPostInfo_P(headParam,options);
    }
    public Observable<RespCommonMessage> postDeletePostAllInfo_P(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postDeletePostAllInfo_P(headParam,options);
    }
    public Observable<RespCommonMessage> postInsertcommentInfo_P(Map<String, Object> headParam, Map<String, RequestBody> options) {
        // The options map carries prebuilt RequestBody values, as in postInsertPostInfo_P.
        return mApiService.postInsertcommentInfo_P(headParam,options);
    }
    public Observable<RespCommonMessage> postInsertcommentsubInfo_P(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postInsertcommentsubInfo_P(headParam,options);
    }
    public Observable<RespCommonMessage> postDeleteComInfo_P(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postDeleteComInfo_P(headParam,options);
    }
    public Observable<RespCommonMessage> postDeleteComSubInfo_P(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postDeleteComSubInfo_P(headParam,options);
    }
    public Observable<RespCommonMessage> postInsertPostpraiseInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postInsertPostpraiseInfo(headParam,options);
    }

    public Observable<RespCommonMessage> postInsertCompraiseInfo(Map<String, Object> headParam, Map<String, Object> options) {
        return mApiService.postInsertCompraiseInfo(headParam,options);
    }

    public Observable<RespItemDetailRes> getPostInfo(Map<String, Object> options, Map<String, Object> headParam) {
        // getPostInfo and getComPageingList both parse into RespItemDetailRes, so one response
        // class serves both calls.
        return mApiService.getPostInfo(options,headParam);
    }
    public Observable<RespItemDetailRes> getComPageingList(Map<String, Object> options, Map<String, Object> headParam) {
        return mApiService.getComPageingList(options,headParam);
    }
    public Observable<RespSubRes> getComSubPageList(Map<String, Object> options, Map<String, Object> headParam) {
        // Parses into RespSubRes rather than RespItemDetailRes, unlike the two methods above.
        return mApiService.getComSubPageList(options,headParam);
    }

    //通知模块
    public Observable<RespCommonMessage> postIsNotsuccess(Map<String, Object> options) {
        // Forwards only the options map; no header map is sent through this wrapper.
        return mApiService.postIsNotsuccess(options);
    }
    public Observable<RespCommonMessage> postUpdateNoticeInfo(Map<String, Object> options, Map<String, Object> headParam) {
        return mApiService.postUpdateNoticeInfo(options,headParam);
    }
    public Observable<RespCommonMessage> postUpdateAllNoticeInfo(Map<String, Object> options, Map<String, Object> headParam) {
        return mApiService.postUpdateAllNoticeInfo(options,headParam);
    }
    public Observable<RespNotifyMessage> getNoticeListByKeys(Map<String, Object> options, Map<String, Object> headParam) {
        // Same parameters as getNoticeListByKey further down, but parses into RespNotifyMessage
        // instead of NewRespNotifyMessage; the two names differ only by a trailing s.
        return mApiService.getNoticeListByKeys(options,headParam);
    }
    //反馈功能
    public Observable<RespCommonMessage> postInsertFeedbackInfo(Map<String, Object> options, Map<String, RequestBody> paramRequesMap) {
        // The first map, named options, holds plain values, while the second holds caller-built
        // RequestBody values.
        return mApiService.postInsertFeedbackInfo(options,paramRequesMap);
    }
    //帮助中心
    public Observable<RespHelpList> gethelpList(Map<String, Object> options) {
        return mApiService.gethelpList(options);
    }
    //收藏内容
    public Observable<RespShiGuangList> getCollectPostList(Map<String, Object> options, Map<String, Object> headParam) {
        // Reuses RespShiGuangList, the response type of the post lists above.
        return mApiService.getCollectPostList(options,headParam);
    }
    //收藏壁纸
    public Observable<RespWallpaper> getCollectwallpaperList(Map<String, Object> options, Map<String, Object> headParam) {
        // Parses into RespWallpaper, like getOriginalListByKeys.
        return mApiService.getCollectwallpaperList(options,headParam);
    }
    //打卡得丝豆
    public Observable<RespCommonMessage> postInsertcheckInInfo(Map<String, Object> params, Map<String, Object> headParam) {
        // Among the methods from here on that take both maps, most take params first and headParam
        // second; postWordStateInfo, getlearnCount and postInsertloginlognInfo are the exceptions.
        return mApiService.postInsertcheckInInfo(params,headParam);
    }
    //点赞得丝豆
    public Observable<RespCommonMessage> postInsertUserpraiseInfo(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.postInsertUserpraiseInfo(params,headParam);
    }
    //获得打卡分享文案
    public Observable<RespClockInInfo> getcheckInShareit(Map<String, Object> params, Map<String, Object> headParam) {
        // Five check-in queries parse into RespClockInInfo; getcheckInRec is the one that returns
        // RespCanlender.
        return mApiService.getcheckInShareit(params,headParam);
    }
    //打卡今日详情
    public Observable<RespClockInInfo> getcheckInInfo(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.getcheckInInfo(params,headParam);
    }
    //打卡积分明细
    public Observable<RespClockInInfo> getcheckIntodayInfo(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.getcheckIntodayInfo(params,headParam);
    }
    //获得打卡图文记录
    public Observable<RespCanlender> getcheckInRec(Map<String, Object> params, Map<String, Object> headParam) {
        // Same parameters as the neighbouring check-in queries, but the response type is
        // RespCanlender.
        return mApiService.getcheckInRec(params,headParam);
    }
    //打卡积分周记录
    public Observable<RespClockInInfo> getcheckInWeekList(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.getcheckInWeekList(params,headParam);
    }
    //打卡积分月记录
    public Observable<RespClockInInfo> getcheckInMonthList(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.getcheckInMonthList(params,headParam);
    }
    //解锁屏幕风格列表
    public Observable<RespThemeTitle> getstlyeList(Map<String, Object> params) {
        // Takes only params, with no header map.
        return mApiService.getstlyeList(params);
    }
    //解锁，用户定制主题
    public Observable<RespCommonMessage> postUserOrder(Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.postUserOrder(params,headParam);
    }
    public Observable<RespRememberWord> getRememberWord(Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.getRememberWord(params,headParam);
    }
    public Observable<RespWordList> getWordList(Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.getWordList(params,headParam);
    }
    public Observable<RespOperate> postWordStateInfo(Map<String, Object> headParam, @FieldMap Map<String, Object> params) {
        // The @FieldMap annotation on params is not read by Retrofit here, since Retrofit
        // processes only the NewBaseApi interface. Encoding comes from
        // NewBaseApi.postWordStateInfo.
        return mApiService.postWordStateInfo(headParam,params);
    }
    public Observable<RespWordInfo> getWordInfo(Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.getWordInfo(params,headParam);
    }
    public Observable<RespWordInfo> SearchWordInfo(Map<String, Object> params,Map<String, Object> headParam) {
        // Shares parameters and the RespWordInfo type with getWordInfo; the capital S matches the
        // NewBaseApi method name.
        return mApiService.SearchWordInfo(params,headParam);
    }
    public Observable<RespPassegesList> getPassegesList(Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.getPassegesList(params,headParam);
    }
    public Observable<RespPassegesDetail> getPassegesDetail(Map<String, Object> params,Map<String, Object> headParam) {
        // Parses into RespPassegesDetail, while getPassegesList above parses into
        // RespPassegesList.
        return mApiService.getPassegesDetail(params,headParam);
    }
    //取消点赞
    public Observable<RespCommonMessage> postDelpraiseInfo(Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.postDelpraiseInfo(params,headParam);
    }
    public Observable<RespCommonMessage> postDelCompraiseInfo(Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.postDelCompraiseInfo(params,headParam);
    }
    //设置页面修改主题风格
    public Observable<RespCommonMessage> postInsertsettingthemeInfo(Map<String, Object> params, @FieldMap Map<String, Object> headParam) {
        return mApiService.postInsertsettingthemeInfo(params,headParam);
    }

    public Observable<RespShiGuangList> getPostInfoByKeys(Map<String, Object> params, Map<String, Object> headParam) {
        // Returns RespShiGuangList like the post lists, unlike getPostInfo, which returns
        // RespItemDetailRes.
        return mApiService.getPostInfoByKeys(params,headParam);
    }

    public Observable<RespGuideUrl> getsettingmodeInfo(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.getsettingmodeInfo(params,headParam);
    }

    public Observable<RespRefreshRes> getSinglePostInfoByKeys(Map<String, Object> params, Map<String, Object> headParam) {
        // Parses into RespRefreshRes rather than any of the post-list types.
        return mApiService.getSinglePostInfoByKeys(params,headParam);
    }
    public Observable<RespBannerInfo> getmapList(Map<String, Object> params) {
        // Takes only params, with no header map.
        return mApiService.getmapList(params);
    }

    //背诵的数量功能
    public Observable<RespMessionNum> getlearnRecCount(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.getlearnRecCount(params,headParam);
    }
    public Observable<RespRandomWord> getrandomword() {
        // getrandomword, getsplashList and getbacktimeList take no arguments and forward nothing.
        return mApiService.getrandomword();
    }
    public Observable<RespSplash> getsplashList() {
        return mApiService.getsplashList();
    }
    //时光背景功能
    public Observable<RespTimeBack> getbacktimeList() {
        return mApiService.getbacktimeList();
    }
    //成功解锁次数
    public Observable<RespLockScuTime> getScrsuccessCount(Map<String, Object> params) {
        // Delegates to NewBaseApi.getscrsuccessCount, whose lower-case s differs from this
        // wrapper's name.
        return mApiService.getscrsuccessCount(params);
    }
    public Observable<NewRespNotifyMessage> getNoticeListByKey(Map<String, Object> params, Map<String, Object> headParam) {
        // Parses into NewRespNotifyMessage, while getNoticeListByKeys above uses RespNotifyMessage
        // with the same parameters.
        return mApiService.getNoticeListByKey(params,headParam);
    }
    //删除通知
    public Observable<RespCommonMessage> postDeleteNotice(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.postDeleteNotice(params,headParam);
    }
    public Observable<RespCommonMessage> postInsertlastLoginInfo(Map<String, Object> params, Map<String, Object> headParam) {
        return mApiService.postInsertlastLoginInfo(params,headParam);
    }
    public Observable<RespTotalLearnCount> getlearnCount(@HeaderMap Map<String, Object> headParam,@QueryMap Map<String, Object> params) {
        // headParam comes first here, matching NewBaseApi.getlearnCount. The @HeaderMap and
        // @QueryMap annotations on this wrapper are not processed, because Retrofit reads only the
        // interface.
        return mApiService.getlearnCount(headParam,params);
    }
    public Observable<RespCommonMessage> postInsertnotLoginInfo( Map<String, Object> params) {
        // Takes only params, with no header map.
        return mApiService.postInsertnotLoginInfo(params);
    }
    public Observable<RespCommonMessage> postInsertloginlognInfo(@HeaderMap Map<String, Object> headParam,@FieldMap Map<String, Object> params) {
        // headParam comes first, as in getlearnCount.
        return mApiService.postInsertloginlognInfo(headParam,params);
    }

    //注销账号模块
    public Observable<RespLogoutByKey> getislogoutByKey( Map<String, Object> params,Map<String, Object> headParam) {
        // The three methods from here on each parse into their own response type: RespLogoutByKey,
        // RespCancelReason and RespCancel.
        return mApiService.getislogoutByKey(params,headParam);
    }
    //添加取消原因
    public Observable<RespCancelReason> postInsertuserlogoutInInfo( Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.postInsertuserlogoutInInfo(params,headParam);
    }
    //注销账号
    public Observable<RespCancel> postDeleteUserInfo( Map<String, Object> params,Map<String, Object> headParam) {
        return mApiService.postDeleteUserInfo(params,headParam);
    }
}
