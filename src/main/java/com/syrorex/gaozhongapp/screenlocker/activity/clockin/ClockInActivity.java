/*
 * Shows a user's early-morning clock-in screen. A collapsible header holds the avatar, name,
 * clock-in time and streak counts, above a tab pager of three ranking lists. On creation it
 * fetches network time to set the window flags, loads the cached user id, and requests the user's
 * clock-in info, which decides todayIsClockIn and the button label. The clock-in button then shows
 * a toast, offers a mode dialog that ends in clockIn, or opens a share dialog that sends a link to
 * WeChat, QQ or QZone. After the first resume, each later onResume fetches the info again.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.clockin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.aco.behavior.uc.UcNewsHeaderPagerBehavior;
import com.syrorex.gaozhongapp.screenlocker.activity.adapter.TestFragmentAdapter;
import com.syrorex.gaozhongapp.screenlocker.activity.calender.ColorfulActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.encourage.EncourageActivity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.clockin.RespClockInInfo;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ServiceFactory;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.Util;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.ClockInChoseModeDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.ClockInHintDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.ShareLessDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Registered under this ARouter path, so other code can open it by route as well as through
 * newIntent.
 */
@Route(path = "/activity/clockin/list")
public class ClockInActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, UcNewsHeaderPagerBehavior.OnPagerStateListener, View.OnClickListener {
	private static final String TAG = "ClockInActivity";
	private SlidingTabLayout mTableLayout;
	private ViewPager mNewsPager;
	private UcNewsHeaderPagerBehavior mPagerBehavior;
	private FrameLayout idUcNewsHeaderPager;
	private Tencent mTencent;
	private ImageView ivClockInBack;
	private ImageView ivHeadImage;
	private MyTextView tvUserName;
	private MyTextView tvTime;
	private Button btClockIn;
	private LinearLayout llClockInStatic;
	private TextView tvBackCancel;
	private LinearLayout llBack;
	private LinearLayout llClockRecord;
	private TextView tvClockInRecord;
	private String userID;
	private MyTextView tvContinue;
	private MyTextView tvWeek;
	private MyTextView tvMoon;
	private MyTextView tvTotal;
	/**
	 * Set only by initData's callbacks, by comparing the date part of the returned createTime with
	 * today's date; onClick reads it to choose between a toast and the mode dialog.
	 */
	private boolean todayIsClockIn;
	/**
	 * Set by initTime when the network time lies strictly between 04:30:00 and 07:00:00 of its own
	 * day. Nothing here sets it back to false, so once true it stays true while this instance
	 * lives.
	 */
	private boolean isRightTime = false;
	private LinearLayout llStatic1;
	private LinearLayout llStatic2;
	private LinearLayout llStatic3;
	private LinearLayout llStatic4;
	/**
	 * Time from initNetTime, or the device clock when that request throws; all window checks in
	 * initTime are made against it.
	 */
	private Date netDate;
	/**
	 * Lets the first onResume skip its fetch, because initView has already called initData by
	 * then.
	 */
	private boolean isFirst = true;
	/**
	 * Row number of the first returned record, copied in initData.
	 */
	private Long rankNum;
	/**
	 * True only when the time is after 00:00:00 and before 04:30:00 on the same day. Set in
	 * initTime and never cleared.
	 */
	private boolean isNewDayBeforTime = false;
	private boolean isVip;
	/**
	 * Set true in initData when the time is before 04:30 and the returned record's date equals
	 * yesterday; onClick pairs it with isNewDayBeforTime to show the not-yet-time toast instead of
	 * the share flow.
	 */
	private boolean isClockedYestday = false;

	/**
	 * Explicit intent with no extras; callers start it themselves.
	 */
	public static Intent newIntent(Context packageContext) {
		Intent intent = new Intent(packageContext, ClockInActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock_in);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 40);
		// Runs before initView so the window flags are set before initData's callbacks read them.
		// It waits for the network time request, which may take up to the two five-second
		// timeouts.
		initTime();
		// This Tencent instance serves the QQ and QZone shares and receives results forwarded from
		// onActivityResult.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// The cached id is stored in the success consumer and later goes into every request map
		// and the share URL. A load error is only logged, and userID keeps its default null.
		RxCacheInstance
			.getInstance()
			.getRxCache()
			.load("User_id",String.class)
			.map(new CacheResult.MapFunc<String>())
			.subscribe(
				new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						userID = s;
					}
				},
				new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						KLog.e(throwable);
					}
				}
			);

		// Read once here; choseVip reads the same preference again when the dialog is used.
		isVip = RxSPTool.getBoolean(this, "IsVipSy");
		initView();
	}

	/**
	 * Reads the Date header from a connection to the address ServiceFactory.baseUrl gives for
	 * "time". The connection runs on the io scheduler, but blockingFirst makes the caller wait for
	 * it. Any exception, such as a bad URL or a timeout, falls back to the device clock.
	 */
	private Date initNetTime() {
		Date currentDate=null;
		try {

			currentDate= new Date();
			final URL url = new URL(ServiceFactory.baseUrl("time", "http://www.ntsc.ac.cn"));
			long ld = Observable.fromCallable(new Callable<Long>() {
				@Override
				public Long call() throws Exception {
					URLConnection uc = url.openConnection();
					uc.setReadTimeout(5000);
					uc.setConnectTimeout(5000);
					uc.connect();
					return uc.getDate();
				}
			}).subscribeOn(Schedulers.io()).blockingFirst();
			Date date = new Date(ld);
			currentDate = date;
		}catch (Exception e){
			currentDate = new Date();
		}
		return currentDate;
	}

	/**
	 * Formats netDate's calendar day, appends fixed clock times and parses them back in the
	 * default time zone. This gives three instants on that day: midnight, 04:30 and 07:00. Both
	 * comparisons are strict. For example, 05:10 sets isRightTime, 02:00 sets isNewDayBeforTime,
	 * and 08:00, exactly 04:30:00 or exactly midnight change neither flag. A parse error is
	 * swallowed, so the flags keep their previous values.
	 */
	private void initTime() {
		netDate = initNetTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentDateStr = simpleDateFormat.format(netDate);
		String clockInStart = currentDateStr + " 04:30:00";
		String clockInEnd = currentDateStr + " 07:00:00";
		String dayStart = currentDateStr + " 00:00:00";
		try {
			Date clockInStartDate = simpleDateFormatTime.parse(clockInStart);
			Date clockInEndDate = simpleDateFormatTime.parse(clockInEnd);
			Date dayStartDate = simpleDateFormatTime.parse(dayStart);
			//判断当前时间是否在打卡时间段内，或在当天打卡时间段之前
			if(clockInStartDate.getTime() < netDate.getTime() && netDate.getTime() < clockInEndDate.getTime()
				){
				KLog.i( "rightTime");
				isRightTime = true;
			}else if(dayStartDate.getTime() < netDate.getTime() && netDate.getTime() < clockInStartDate.getTime()){
				isNewDayBeforTime = true;
			}
		}catch (Exception e){
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes refresh the header. For example, returning from the finish screen after
		// clockIn turns the label into the clocked-in text.
		if(!isFirst){
			initData();
		}

		isFirst = false;
	}

	protected void initView() {
		// The behavior comes from the CoordinatorLayout params of the header pager view. The
		// layout must attach a UcNewsHeaderPagerBehavior there, or this cast throws.
		mPagerBehavior = (UcNewsHeaderPagerBehavior) ((CoordinatorLayout.LayoutParams) findViewById(R.id.id_uc_news_header_pager).getLayoutParams()).getBehavior();
		mPagerBehavior.setPagerStateListener(this);

		mNewsPager = findViewById(R.id.id_uc_news_content);
		mTableLayout = findViewById(R.id.id_uc_news_tab);

		//初始化viewpager的内容
		final ArrayList<String> arrayList = new ArrayList<>();
		arrayList.add("今日榜单");
		arrayList.add("周榜单");
		arrayList.add("月榜单");

		// Keeps the same order as the three titles above, so tab i shows fragment i; each fragment
		// gets its index as a string.
		mFragments = new ArrayList<>();
		mFragments.add(ClockInListFragment.newInstance(String.valueOf(0), false));
		mFragments.add(WeekClockInListFragment.newInstance(String.valueOf(1), false));
		mFragments.add(MonthClockInListFragment.newInstance(String.valueOf(2), false));

		//初始化indicator的内容
		String[] titles = new String[arrayList.size()];
		arrayList.toArray(titles);
		mTableLayout.setDividerColor(getResources().getColor(R.color.white));
		mTableLayout.setDividerWidth(1);
		mTableLayout.setDividerPadding(13);
		mTableLayout.setTextUnselectColor(getResources().getColor(R.color.tab_indicator_un));
		mTableLayout.setTextSelectColor(getResources().getColor(R.color.tab_indicator));
		mTableLayout.setIndicatorColor(getResources().getColor(R.color.tab_indicator));
		mTableLayout.setIndicatorHeight(1.5f);
		mTableLayout.setIndicatorWidthEqualTitle(true);
		mTableLayout.setViewPager(mNewsPager, titles, this, mFragments);
		mNewsPager.setAdapter(new TestFragmentAdapter(mFragments, getSupportFragmentManager()));
		ivClockInBack = findViewById(R.id.iv_clock_in_back);
		//用户头像
		ivHeadImage = findViewById(R.id.iv_head_image);
		//用户昵称
		tvUserName = findViewById(R.id.tv_user_name);
		//打卡时间
		tvTime = findViewById(R.id.tv_time);
		//设置字体
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "inverse-2.ttf");
		tvTime.setTypeface(fontFace);
		//立刻打卡
		btClockIn = findViewById(R.id.bt_clock_in);
		btClockIn.setOnClickListener(this);
		//打卡总数
		llStatic1 = findViewById(R.id.ll_static_1);
		llStatic1.setOnClickListener(this);
		llStatic2 = findViewById(R.id.ll_static_2);
		llStatic2.setOnClickListener(this);
		llStatic3 = findViewById(R.id.ll_static_3);
		llStatic3.setOnClickListener(this);
		llStatic4 = findViewById(R.id.ll_static_4);
		llStatic4.setOnClickListener(this);
		//立刻打卡下的排名总数
		llClockInStatic = findViewById(R.id.ll_clock_in_static);
		//返回取消打卡
		tvBackCancel = findViewById(R.id.tv_back_cancel);
		llBack = findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		//跳转打卡记录
		tvClockInRecord = findViewById(R.id.tv_clock_in_record);
		llClockRecord = findViewById(R.id.ll_clock_record);
		llClockRecord.setOnClickListener(this);
		//连续打卡
		tvContinue = findViewById(R.id.tv_continue);
		//本周打卡
		tvWeek = findViewById(R.id.tv_week);
		//本月打卡
		tvMoon = findViewById(R.id.tv_moon);
		//总打卡
		tvTotal = findViewById(R.id.tv_total);

		findViewById(R.id.tv_rules).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ClockInHintDialog().show(getSupportFragmentManager(),"hintDialog");
			}
		});
		// Avatar and name from preferences show at once; a successful initData replaces them with
		// the server's values.
		String avatarUrl = RxSPTool.getContent(this, "avatarUrl");
		String userName = RxSPTool.getContent(this, "myUserName");
		Glide.with(this).load(avatarUrl).into(ivHeadImage);
		tvUserName.setText(userName);

		// First fetch of clock-in info; onResume skips its first call so this is not requested
		// twice.
		initData();

		// The rules dialog opens by itself only on the first visit, because the flag is stored
		// right after it is shown; the rules link opens it again at any time.
		boolean commonClockIn = RxSPTool.getBoolean(this, "commonClockIn");
		if(!commonClockIn){

			ClockInHintDialog clockInHintDialog = new ClockInHintDialog();
			clockInHintDialog.show(getSupportFragmentManager(),"hintDialog");
			RxSPTool.putBoolean(this,"commonClockIn",true);
		}
	}

	@Override
	public void onBackPressed() {
		// While the header is collapsed, back reopens it instead of leaving the screen.
		if (mPagerBehavior != null && mPagerBehavior.isClosed()) {
			mPagerBehavior.openPager();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Required by the pager state listener; opening and closing need no extra handling here.
	 */
	@Override
	public void onPagerOpened() {
	}

	@Override
	public void onPagerClosed() {
	}

	/**
	 * Required by the tab listener interface; tab changes are handled by the sliding tab layout
	 * and pager.
	 */
	@Override
	public void onTabSelected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * Only the clock-in button, back row and record row have cases; any other id falls to default.
	 * The clock-in case follows the window flags, todayIsClockIn and isClockedYestday set by
	 * initTime and initData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_clock_in:
				if(isRightTime){
					if(todayIsClockIn){
						//如果当前时间是在打卡范围  且已经打卡！ 提示已经打卡
						Toast.makeText(this, "今日已打卡", Toast.LENGTH_SHORT).show();
					}else{
						//如果当前时间是在打卡范围 且没有打卡，选择打卡模式
						ClockInChoseModeDialog clockInChoseModeDialog = new ClockInChoseModeDialog();
						// Normal mode clocks in directly. VIP mode clocks in only if the VIP
						// preference is set; otherwise it opens EncourageActivity and closes this
						// screen.
						clockInChoseModeDialog.setListener(new ClockInChoseModeDialog.OnModeChoseListener() {
							@Override
							public void choseNormal() {
								//调用基本打卡
								clockIn();
							}
							@Override
							public void choseVip() {
								boolean isVipSy = RxSPTool.getBoolean(ClockInActivity.this, "IsVipSy");
								//调用vip打卡
								if(isVipSy) {
									clockIn();
								}else{
									Intent intent = new Intent(ClockInActivity.this, EncourageActivity.class);
									startActivity(intent);
									ClockInActivity.this.finish();

								}
							}
						});
						clockInChoseModeDialog.show(getSupportFragmentManager(),"choseMode");
					}
				}else{
					//更新当前时间
					initTime();
					// The time may have entered the window since the screen opened. Since initTime
					// never resets isRightTime, the repeated call takes the first branch, so this
					// recursion goes only one level deep.
					if(isRightTime){
						onClick(v);
						break;
					}
					//如果当前时间不在打卡范围 且已经打卡，提示不在打卡时间
					if(todayIsClockIn){
						Toast.makeText(this, "当前不在打卡时间", Toast.LENGTH_SHORT).show();
					}else{
						// Before 04:30 with a record from yesterday, the user is told to wait for
						// the window rather than being sent to the make-up share.
						if(isNewDayBeforTime && isClockedYestday){
							Toast.makeText(this, "当前不在打卡时间", Toast.LENGTH_SHORT).show();
						}else{
							//如果当前时间不在打卡范围 且没有打卡，跳转到分享补签
							sendShareHelpClockIn();
						}
					}
				}
				break;
			case R.id.ll_back:
				finish();
				break;
			case R.id.ll_clock_record:
				startActivity(new Intent(this, ColorfulActivity.class));
				break;
			default:
				break;
		}
	}

	private ArrayList<Fragment> mFragments;

	/**
	 * Sends the user id both as the request map and to the header builder. doOnNext acts only when
	 * requestMsg is "OK"; any other message leaves the views and flags as they are.
	 */
	private void initData() {
		LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
		stringObjectLinkedHashMap.put("userID", userID);
		NewBaseApiService.getInstance(this).getcheckInInfo(
			ApiUtils.getCallApiHeaders(this, stringObjectLinkedHashMap,"",userID),
			stringObjectLinkedHashMap
			)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<RespClockInInfo>(this) {
				@Override
				protected void doOnNext(RespClockInInfo respClockInInfo) {
					List<Datum> data = respClockInInfo.getData();
					String requestMsg = respClockInInfo.getRequestMsg();
					if (TextUtils.equals("OK", requestMsg)) {
						if (data != null && data.size() > 0) {
							Datum datum = data.get(0);
							Glide.with(ClockInActivity.this).load(datum.getAvatar()).into(ivHeadImage);
							tvUserName.setText(datum.getUserName());
							String createTime = datum.getCreateTime();
							// Splits a createTime of the form dateTtime into two parts. The date
							// part must match VeDate.getStringDateShort's text exactly to count as
							// today, and then the time part is shown. Without a "T" the flag and
							// time view keep their previous values.
							String[] times = createTime.split("T");
							if(times.length>1){
								//打卡时间格式为 日期T时间，按日期判断今日是否已打卡
								String nowTime = VeDate.getStringDateShort();
								if (TextUtils.equals(times[0],nowTime)){
									todayIsClockIn = true;
									tvTime.setText(times[1]);
								}else{
									todayIsClockIn = false;
									tvTime.setText("未打卡");
								}


							}
							// Outside the window and not clocked in today. Before 04:30 the label
							// depends on whether the record's date is yesterday, worked out with
							// VeDate.getNextDay and "-1": clocked yesterday gives the wait label,
							// otherwise the make-up share label. At 07:00 or later the label is
							// always the share one.
							if(!isRightTime){
								if(!todayIsClockIn){
									if(isNewDayBeforTime){
										String nowTime = VeDate.getStringDateShort();
										String yestDay = VeDate.getNextDay(nowTime,"-1");
										if (TextUtils.equals(times[0],yestDay)){
											isClockedYestday = true;
										}
										if(isClockedYestday){
											btClockIn.setText("未到打卡时间");
										}else{
											btClockIn.setText("前往分享补签");
										}

									}else{
										btClockIn.setText("前往分享补签");
									}
								}
							}
							// The clocked-in label overrides anything set above. Inside the window
							// without a clock-in, the button keeps its layout text.
							if(todayIsClockIn){
								btClockIn.setText("已打卡");
							}
							// Each count is joined to an empty string to turn the getter's value
							// into text.
							tvContinue.setText(""+datum.getContinuous());
							tvWeek.setText(""+datum.getWeekcon());
							tvMoon.setText(""+datum.getMonthcon());
							tvTotal.setText(""+datum.getTotalcon());
							rankNum = datum.getRownum();

						}else{
							todayIsClockIn = false;
							tvTime.setText("未打卡");
							if(!isRightTime){
								if(isNewDayBeforTime){
									btClockIn.setText("未到打卡时间");
								}else{
									btClockIn.setText("前往分享补签");
								}
							}
							tvContinue.setText("0");
							tvWeek.setText("0");
							tvMoon.setText("0");
							tvTotal.setText("0");
						}
					}
				}

				@Override
				public void onError(ExceptionHandle.ResponeThrowable e) {
					todayIsClockIn = false;
					tvTime.setText("未打卡");
					if(!isRightTime){
						if(isNewDayBeforTime){
							btClockIn.setText("未到打卡时间");
						}else{
							btClockIn.setText("前往分享补签");
						}
					}
					tvContinue.setText("0");
					tvWeek.setText("0");
					tvMoon.setText("0");
					tvTotal.setText("0");
				}
			});

	}

	/**
	 * Builds the make-up share link from userID with isvip fixed at 0; the first string is only
	 * logged. The dialog's mode string picks one of the four share targets, and unknown modes do
	 * nothing.
	 */
	private void sendShareHelpClockIn() {

		String s = "http://share.example/shareit.html?userID=" + userID;

		KLog.e(s);
		int isvip = 0;
		final String shareUrl = "http://share.example/shareit.html?userID=" + userID+"&isvip="+isvip;

		final ShareLessDialog shareLessDialog = new ShareLessDialog();
		shareLessDialog.setLisener(new ShareLessDialog.OnchoseLisener() {
			@Override
			public void choseMode(String mode) {

				switch (mode) {
					case "wxShare":
						shareToWx(shareUrl);
						break;
					case "circleShare":
						shareToWxCircle(shareUrl);
						break;
					case "qqShare":
						shareToQQ(shareUrl);
						break;
					case "qzoneShare":
						shareToQZone(shareUrl);
						break;
					default:
						break;
				}
			}
		});
		shareLessDialog.show(getSupportFragmentManager(), "lessShare");

	}

	/**
	 * Side in pixels of the square thumbnail for WeChat shares, so the icon is scaled to 150 by
	 * 150.
	 */
	private final static int THUMB_SIZE = 150;

	/**
	 * Needs the storage permission. If it is missing, the method only requests it with code 1000
	 * and returns, so the user must choose QZone again after granting. The image list is sent
	 * empty.
	 */
	private void shareToQZone(String sharUrl) {
		if(ContextCompat.checkSelfPermission(ClockInActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(ClockInActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
		}else{
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", "高考倒计时锁屏");
			params.putString("summary", "不负时光，不负己！");
			params.putString("targetUrl", sharUrl);
			ArrayList<String> imageUrls = new ArrayList<String>();
			params.putStringArrayList("imageUrl", imageUrls);
			mTencent.shareToQzone(this, params,new BaseUiListener());
		}
	}
	/**
	 * No permission check, unlike QZone. The thumbnail comes from a fixed remote image, and the
	 * result goes to BaseUiListener, which only logs it.
	 */
	private void shareToQQ(String shareUrl) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "高考倒计时锁屏");
		params.putString("summary", "不负时光，不负己！");
		params.putString("targetUrl", shareUrl);
		String imageUrl = "http://share.example/Image/round.png";
		params.putString("imageUrl", imageUrl);
		params.putString("appName","高考倒计时锁屏");
		params.putInt("cflag",0);
		mTencent.shareToQQ(this,params,new BaseUiListener());
	}
	/**
	 * Same as shareToWx except that the scene is the timeline rather than a chat. The launcher
	 * icon is decoded, scaled to THUMB_SIZE and the unscaled bitmap recycled before the bytes are
	 * taken.
	 */
	private void shareToWxCircle(String shareUrl) {
		WXWebpageObject wxWebpageObject = new WXWebpageObject();
		wxWebpageObject.webpageUrl = shareUrl;
		WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
		wxMediaMessage.title = "高考倒计时锁屏";
		wxMediaMessage.description = "";
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher_round);
		Bitmap bitmapCa = Bitmap.createScaledBitmap(bitmap,THUMB_SIZE,THUMB_SIZE,true);
		bitmap.recycle();
		wxMediaMessage.thumbData = Util.bmpToByteArray(bitmapCa,true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = wxMediaMessage;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		MyApplication.mWxApi.sendReq(req);

	}
	/**
	 * Appends the current milliseconds to the type, giving "webpage" followed by digits, so
	 * requests made in different milliseconds get distinct transaction ids.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
	}
	private void shareToWx(String shareUrl) {
		WXWebpageObject wxWebpageObject = new WXWebpageObject();
		wxWebpageObject.webpageUrl = shareUrl;
		WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
		wxMediaMessage.title = "高考倒计时锁屏";
		wxMediaMessage.description = "";
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher_round);
		Bitmap bitmapCa = Bitmap.createScaledBitmap(bitmap,THUMB_SIZE,THUMB_SIZE,true);
		bitmap.recycle();
		wxMediaMessage.thumbData = Util.bmpToByteArray(bitmapCa,true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = wxMediaMessage;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		MyApplication.mWxApi.sendReq(req);
	}

	/**
	 * Only code 1000, the QZone storage request, is handled. A denial shows a toast; a grant does
	 * nothing more, so sharing must be chosen again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 1000:
				if(grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
					Toast.makeText(this, "未设置相应权限", Toast.LENGTH_SHORT).show();
				}
		}
	}
	/**
	 * Forwarding to Tencent lets QQ and QZone share results reach the BaseUiListener passed with
	 * each share.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mTencent != null){
			mTencent.onActivityResult(requestCode,resultCode,data);
		}
	}
	//qq分享
	private class BaseUiListener implements IUiListener {
		/**
		 * Null and empty JSON responses are ignored. Anything else is cast to JSONObject, so a
		 * response of another type throws here.
		 */
		@Override
		public void onComplete(Object response) {
			if (null == response) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}
					doComplete((JSONObject)response);
		}

		protected void doComplete(JSONObject values) {
			Log.e("shareLog", "doComplete");
		}
		@Override
		public void onError(UiError e) {
			Log.e("shareLog", "onError");
		}
		@Override
		public void onCancel() {
			Log.e("shareLog", "onCancel");
		}
	}
	/**
	 * Posts the user id to record today's clock-in. On "OK" it shows success and opens the finish
	 * screen while this one stays below, so returning runs onResume and initData again. A non-OK
	 * message and a request error both show the failure toast, and the error path guards that
	 * toast with a catch that only logs.
	 */
	private void clockIn() {
		LinkedHashMap<String, Object> stringObjectLinkedHashMap = new LinkedHashMap<>();
		stringObjectLinkedHashMap.put("userID",userID);
		NewBaseApiService.getInstance(this)
			.postInsertcheckInInfo(ApiUtils.getCallApiHeaders(this,stringObjectLinkedHashMap,"",userID),stringObjectLinkedHashMap)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BaseObserver<RespCommonMessage>(this) {
				@Override
				protected void doOnNext(RespCommonMessage respCommonMessage) {
					String requestMsg = respCommonMessage.getRequestMsg();
					if(TextUtils.equals("OK",requestMsg)){
						Toast.makeText(ClockInActivity.this, "打卡成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ClockInActivity.this, ColockInFinishActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(ClockInActivity.this, "打卡失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(ExceptionHandle.ResponeThrowable e) {
					try{
						Toast.makeText(ClockInActivity.this, "打卡失败", Toast.LENGTH_SHORT).show();
					}catch (Exception ex){
						KLog.e(ex);
					}
				}
			});
	}

}
