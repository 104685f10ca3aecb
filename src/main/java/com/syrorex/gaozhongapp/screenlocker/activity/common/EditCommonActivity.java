/*
 * Reads the theme's extras, styles the widget views from the server's JSON layout, builds the
 * background pager, then loads the saved switches, the target and today's cheer-up line; onResume
 * then reapplies saved drag positions over the configured margins. Two fields carry state between
 * steps: nowPos follows the pager and selects the background that is saved, and themeSaveConfig
 * holds the switches that saveConfig writes. Opening the position editor and activating the theme
 * both call saveConfig first, so the cached "theme_config" + themeID entry holds the current
 * choices. Activation goes on only when auto-start is granted or the settings guide has been
 * shown; otherwise the guide opens instead.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.socks.library.KLog;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.SettingGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.RemoteThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.ThemeWidgetConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.mine.VipGuideActivity;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;
import com.syrorex.gaozhongapp.screenlocker.base.view.VerticalViewPager;
import com.syrorex.gaozhongapp.screenlocker.base.view.adapter.VViewPagerAdapter;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.AutoStartUtil;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.SharedPreferencesUtils;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.BottomDialogFragment;
import com.syrorex.gaozhongapp.screenlocker.widget.RemoveableLinearLayout;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Editor of the catalogue's "normal" themes, whose layout comes from the server as a
 * RemoteThemeConfig JSON (extra "themeConfig"), with the extras targetName, targetTime
 * (yyyy-MM-dd), themeVip, BackUrls (comma list) and themeID. The preview shows the backgrounds to
 * swipe through, with the widgets laid out by the config. The settings sheet changes the target,
 * its date and which widgets show; "move widgets" (VIP) opens CommonEditPosActivity; applying
 * stores the theme where CommonLockerActivity reads it and starts that lock screen. The editor of
 * themes 18 and 19 is the model, with the layout taken from the extra instead of built in.
 */
public class EditCommonActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Vertical pager of the theme's backgrounds, one page for each URL in backUrls.
     */
    private VerticalViewPager vvpBackground;
    private TextView tvBackNum;
    /**
     * The containers whose margins place each widget on the preview; drag positions are applied to
     * these.
     */
    private RemoveableLinearLayout movableClock, movableTarget, movableDays, movableNewWord, movableCheer;
    private TextView tvTimeTitle, tvFormatDate, tvFormatWeek, tvTitle, tvDays, tvContent;
    /**
     * Raw intent extras: backUrls is a comma-separated list, and intentVip is compared as text.
     */
    private String themeID, intentTargetName, intentTargetTime, intentVip, themeConfigJson, backUrls;
    /**
     * Index of the shown background within BackUrls.
     */
    private int nowPos = 0;
    /**
     * The sheet's choices, else the saved switches of this theme; the saves take the switches from it.
     */
    private ThemeConfig themeSaveConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_common);
        Intent intent = getIntent();
        themeID = intent.getStringExtra("themeID");
        intentTargetName = intent.getStringExtra("targetName");
        intentTargetTime = intent.getStringExtra("targetTime");
        intentVip = intent.getStringExtra("themeVip");
        themeConfigJson = intent.getStringExtra("themeConfig");
        backUrls = intent.getStringExtra("BackUrls");
        // initView needs the extras above already read, since it parses themeConfigJson and splits
        // backUrls.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positions saved by the position editor show on return.
        initWidgetPos();
    }

    private void initView() {
        vvpBackground = findViewById(R.id.vvp_background);
        tvBackNum = findViewById(R.id.tv_back_num);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_edit).setOnClickListener(this);
        findViewById(R.id.tv_edit_theme).setOnClickListener(this);
        findViewById(R.id.tv_active).setOnClickListener(this);
        movableClock = findViewById(R.id.movable_clock);
        movableTarget = findViewById(R.id.movable_target);
        movableDays = findViewById(R.id.movable_days);
        movableNewWord = findViewById(R.id.movable_new_word);
        movableCheer = findViewById(R.id.movable_cheer);
        tvTimeTitle = findViewById(R.id.tv_time_title);
        tvFormatDate = findViewById(R.id.tv_format_date);
        tvFormatWeek = findViewById(R.id.tv_format_week);
        tvTitle = findViewById(R.id.tv_title);
        tvDays = findViewById(R.id.tv_days);
        tvContent = findViewById(R.id.tv_content);
        // The preview is fixed; widgets are moved in CommonEditPosActivity.
        movableClock.setMovable(false);
        movableTarget.setMovable(false);
        movableDays.setMovable(false);
        movableNewWord.setMovable(false);
        movableCheer.setMovable(false);
        // Styling runs in onCreate, before onResume's initWidgetPos, so saved drag positions
        // replace the margins taken from the config.
        initThemeStyle(new Gson().fromJson(themeConfigJson, RemoteThemeConfig.class));
        initBackViewPager();
        initThemeConfig();
        initCheerUp();
    }

    /**
     * Sizes, places and styles each widget the config names, as CommonLockerActivity does.
     */
    private void initThemeStyle(RemoteThemeConfig config) {
        ArrayList<ThemeWidgetConfig> widgetConfigs = config.getWidgetConfigs();
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig widget = widgetConfigs.get(i);
            // Each config entry names one view; names not listed fall to default and are ignored.
            // The movable containers take the config's width and height, except movableTarget,
            // which wraps its content.
            switch (widget.getWidgetName()) {
                case "movableClock":
                    setViewConfig(movableClock, widget, true);
                    break;
                case "movableTarget":
                    setViewConfig(movableTarget, widget, false);
                    break;
                case "movableDays":
                    setViewConfig(movableDays, widget, true);
                    break;
                case "movableNewWord":
                    setViewConfig(movableNewWord, widget, true);
                    break;
                case "movableCheer":
                    setViewConfig(movableCheer, widget, true);
                    break;
                case "rlTimeDate":
                case "rlEnWord":
                case "llCheerUp":
                    // Names without a field here are turned into a view id at run time through
                    // viewId.
                    setViewConfig(findViewById(viewId(widget.getWidgetName())), widget, true);
                    break;
                case "rlTarget":
                case "rlDayCount":
                    setViewConfig(findViewById(viewId(widget.getWidgetName())), widget, false);
                    break;
                case "tvTimeTitle":
                case "tvFormatDate":
                case "tvFormatWeek":
                case "tvTitle":
                case "tvDayText":
                case "tvTimes":
                case "tvNewWords":
                case "tvContent":
                    // These text views take the config's width and height only when the entry's
                    // isSetWh flag is set; otherwise they wrap their text.
                    setTextStyle((TextView) findViewById(viewId(widget.getWidgetName())), widget, widget.isSetWh());
                    break;
                case "tvDays":
                    // The day count always wraps its text, whatever the config says about size.
                    setTextStyle(tvDays, widget, false);
                    break;
                case "ivClockBack":
                case "ivDateBack":
                case "ivWeekBack":
                case "ivTargetBack":
                case "ivDayCountBack":
                case "ivDaysBack":
                case "ivNewWordBack":
                case "ivCheerBack":
                    setImageConfig((ImageView) findViewById(viewId(widget.getWidgetName())), widget);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The view id of a config widget name: "tvTimeTitle" is R.id.tv_time_title.
     */
    private int viewId(String widgetName) {
        // The regex puts an underscore before every capital letter, and then everything is
        // lower-cased: "tvTimeTitle" becomes "tv_Time_Title" and then "tv_time_title".
        // getIdentifier returns 0 when no id of that name exists.
        String name = widgetName.replaceAll("([A-Z])", "_$1").toLowerCase();
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private void setViewConfig(View view, ThemeWidgetConfig widget, boolean setWh) {
        // The cast requires the view's parent to give it margin layout parameters, since the
        // config places widgets by left and top margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Width and left margin use the W conversion, height and top margin the H one. Without
        // setWh, both sizes become WRAP_CONTENT and only the margins come from the config.
        params.width = setWh ? (int) DpToPx.dip2pxW(widget.getWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = setWh ? (int) DpToPx.dip2pxH(widget.getHigh()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = (int) DpToPx.dip2pxW(widget.getLeftMargin());
        params.topMargin = (int) DpToPx.dip2pxH(widget.getTopMargin());
        view.setLayoutParams(params);
        // The config's rotation is applied in degrees about the view's centre.
        view.setRotation(widget.getRotationCor());
    }

    private void setTextStyle(TextView view, ThemeWidgetConfig widget, boolean setWh) {
        setViewConfig(view, widget, setWh);
        // getFonts is a path inside the app's assets, loaded again for each styled view.
        view.setTypeface(Typeface.createFromAsset(getAssets(), widget.getFonts()));
        // The one-argument setTextSize reads the value as sp.
        view.setTextSize(widget.getTextSize());
        // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" or a colour name; any other
        // text throws.
        view.setTextColor(Color.parseColor(widget.getTextColor()));
    }

    private void setImageConfig(ImageView view, ThemeWidgetConfig widget) {
        setViewConfig(view, widget, true);
        // The config's image URL is loaded into the sized view.
        Glide.with(this).load(widget.getBackUrl()).into(view);
    }

    /**
     * The backgrounds of BackUrls, one page each; the label shows "n/size".
     */
    private void initBackViewPager() {
        final ArrayList<ImageView> imageList = new ArrayList<>();
        // Every comma-separated URL becomes one full-bleed page, loaded with the application
        // context.
        for (String url : backUrls.split(",")) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MyApplication.getApplication()).load(url).into(imageView);
            imageList.add(imageView);
        }
        vvpBackground.setScale(1.8d);
        vvpBackground.setAdapter(new VViewPagerAdapter(imageList, vvpBackground));
        vvpBackground.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The modulo maps the pager's index onto the list: with 3 backgrounds, index 7
                // gives nowPos 1 and the label "2/3".
                nowPos = i % imageList.size();
                tvBackNum.setText((nowPos + 1) + "/" + imageList.size());
            }
        });
        // The label starts at the first background, before any page is selected.
        tvBackNum.setText("1/" + imageList.size());
    }

    /**
     * Shows the saved switches of this theme, then the clock, the date and the target: the one the
     * sheet stored, else the catalogue's.
     */
    private void initThemeConfig() {
        // The cached switches of this theme, if any, are read under "theme_config" + themeID.
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) {
                        // Only the first load fills themeSaveConfig, so choices already made in
                        // the settings sheet are not replaced by the cached copy.
                        if (themeSaveConfig == null) {
                            themeSaveConfig = themeConfig;
                        }
                        showSwitches(themeConfig);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
        String target = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
        String targetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
        // The sheet's stored target wins whenever its date is non-empty; otherwise the catalogue's
        // name and time from the intent are shown.
        if (TextUtils.isEmpty(targetDate)) {
            showTarget(intentTargetName, intentTargetTime);
        } else {
            showTarget(target, targetDate);
        }
    }

    private void showSwitches(ThemeConfig themeConfig) {
        // One countdown switch shows or hides both the target and the day-count widgets. INVISIBLE
        // keeps their space, so the other widgets do not shift.
        int target = themeConfig.getCountDownW() ? View.VISIBLE : View.INVISIBLE;
        movableTarget.setVisibility(target);
        movableDays.setVisibility(target);
        movableNewWord.setVisibility(themeConfig.getNewWordW() ? View.VISIBLE : View.INVISIBLE);
        movableCheer.setVisibility(themeConfig.getCheerUpW() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * date is read as yyyy-MM-dd (any text after it is ignored).
     */
    private void showTarget(String title, String date) {
        Date now = new Date();
        tvTimeTitle.setText(DateUtils.getHourString(this, now.getTime()));
        // The current time and date, with the weekday worked out from today's yyyy-MM-dd string.
        tvFormatDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(now));
        tvFormatWeek.setText(VeDate.getWeekStr(new SimpleDateFormat("yyyy-MM-dd").format(now)));
        tvTitle.setText(title);
        try {
            // The date is parsed at day precision and reformatted with a 00:00:00 time, the form
            // VeDate.getDaysABS is given here together with VeDate.getStringDate.
            String target = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            // abs makes targets in the past and in the future both show a positive day count.
            tvDays.setText(Math.abs(VeDate.getDaysABS(target, VeDate.getStringDate())) + "");
        } catch (Exception e) {
            // If the date cannot be parsed, the error is logged and the day count keeps its
            // previous text.
            KLog.e(e);
        }
    }

    private void initCheerUp() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The cheer-up list is keyed by today's month and day as four digits, month first.
        map.put("insType", new SimpleDateFormat("MMdd").format(new Date()));
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(RespCheerUp respCheerUp) {
                        // The first entry is shown only when the reply is "OK" and holds at least
                        // one entry.
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg()) && respCheerUp.getData() != null
                                && respCheerUp.getData().size() > 0) {
                            tvContent.setText(respCheerUp.getData().get(0).getInspirational());
                        }
                    }

                    // On failure the layout's default cheer-up text stays.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }
                });
    }

    /**
     * Saved drag positions are raw px margins, as the lock screen applies them.
     */
    private void initWidgetPos() {
        // Each widget has its own key, suffixed with themeID, so positions are kept per theme.
        loadPos("theme_clock_pos", movableClock);
        loadPos("theme_target_pos", movableTarget);
        loadPos("theme_days_pos", movableDays);
        loadPos("theme_new_word_pos", movableNewWord);
        loadPos("theme_cheer_pos", movableCheer);
    }

    private void loadPos(String key, final View view) {
        // Results are observed on the main thread because they change layout parameters.
        RxCacheInstance.getInstance().getRxCache().load(key + themeID, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        params.leftMargin = positionBean.getLeft();
                        params.topMargin = positionBean.getTop();
                        view.setLayoutParams(params);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // Moving widgets needs the "IsVipSy" flag; without it only the VIP prompt appears.
                if (RxSPTool.getBoolean(this, "IsVipSy")) {
                    RxSPTool.putString(this, "currentTheme", themeID);
                    // The theme id and current switches are stored before the position editor
                    // starts, so they are in the cache when it opens.
                    saveConfig();
                    Intent intent = new Intent(this, CommonEditPosActivity.class);
                    intent.putExtra("themeConfig", themeConfigJson);
                    // Only the background shown now is passed, picked by nowPos from the comma
                    // list.
                    intent.putExtra("backUrls", backUrls.split(",")[nowPos]);
                    startActivity(intent);
                } else {
                    showVipPopup();
                }
                break;
            case R.id.tv_active:
                boolean isGrant = AutoStartUtil.isIng(this);
                // "finishSetting" is written by SettingGuideActivity when it is shown, so having
                // seen the guide once is enough to allow activation.
                boolean isSet = (boolean) SharedPreferencesUtils.getParam(this, "finishSetting", false);
                if (isGrant || isSet) {
                    // only the exact "true" marks a VIP theme
                    if (TextUtils.equals("true", intentVip) && !RxSPTool.getBoolean(this, "IsVipSy")) {
                        showVipPopup();
                    } else {
                        saveTheme();
                    }
                } else {
                    // Neither auto-start nor the guide: the guide is opened in mode 0, with the
                    // time of the click.
                    Intent intent = new Intent(this, SettingGuideActivity.class);
                    intent.putExtra("param_mode", 0);
                    intent.putExtra("clickTime", System.currentTimeMillis());
                    startActivity(intent);
                }
                break;
            case R.id.tv_edit_theme:
                BottomDialogFragment dialog = new BottomDialogFragment();
                dialog.setThemeID(themeID);
                dialog.setListener(new BottomDialogFragment.MydialogDismissListener() {
                    @Override
                    public void onDismiss(ThemeConfig configTheme) {
                        // The sheet's result becomes the switches to save, and the preview is
                        // refreshed with the target and date read back from preferences.
                        themeSaveConfig = configTheme;
                        showSwitches(configTheme);
                        showTarget(RxSPTool.getString(EditCommonActivity.this, Constance.THEME_NEW_TARGET),
                                RxSPTool.getString(EditCommonActivity.this, Constance.THEME_NEW_DATE));
                    }
                });
                dialog.show(getSupportFragmentManager(), "theme");
                break;
            default:
                break;
        }
    }

    private void showVipPopup() {
        // Confirming opens the VIP guide; the cancel listener is null, so cancelling only closes
        // the popup.
        new XPopup.Builder(this)
                .asConfirm("", "此功能需要VIP权限,是否开通VIP.", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(new Intent(EditCommonActivity.this, VipGuideActivity.class));
                            }
                        }, null, false)
                .show();
    }

    /**
     * Stores the switches, the shown target, the chosen background and all backgrounds under
     * "theme_config" + id.
     */
    private void saveConfig() {
        String target = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
        String targetDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
        // The target follows the same rule as initThemeConfig: the sheet's stored pair when its
        // date is non-empty, otherwise the intent's.
        if (TextUtils.isEmpty(targetDate)) {
            target = intentTargetName;
            targetDate = intentTargetTime;
        }
        if (themeSaveConfig == null) {
            // With nothing loaded or chosen, the defaults turn on cheer-up, countdown, mession and
            // new word, and turn off random.
            themeSaveConfig = new ThemeConfig(true, true, true, true, false, targetDate, target);
        } else {
            // Rebuilt rather than edited, so the switches carry over while the target and date are
            // always the current ones.
            themeSaveConfig = new ThemeConfig(themeSaveConfig.getCheerUpW(), themeSaveConfig.getCountDownW(), themeSaveConfig.getMessionW(),
                    themeSaveConfig.getNewWordW(), themeSaveConfig.getRandomW(), targetDate, target);
        }
        themeSaveConfig.setBackUrl(backUrls.split(",")[nowPos]);
        themeSaveConfig.setUrls(backUrls);
        // The save runs only when subscribed; it writes to memory and disk.
        RxCacheInstance.getInstance().getRxCache().save("theme_config" + themeID, themeSaveConfig, CacheTarget.MemoryAndDisk)
                .subscribe();
    }

    /**
     * Makes this theme the lock screen: its layout, switches and target where
     * CommonLockerActivity reads them, then starts it.
     */
    private void saveTheme() {
        // saveConfig runs first so that themeSaveConfig is non-null and holds the current target
        // for the lines below.
        saveConfig();
        // The layout JSON is cached for this theme, next to its switches.
        RxCacheInstance.getInstance().getRxCache().save("theme_config_json" + themeID, themeConfigJson, CacheTarget.MemoryAndDisk)
                .subscribe();
        RxSPTool.putString(this, "currentTheme", themeID);
        RxSPTool.putString(this, "activeTheme", "normal");
        String date = themeSaveConfig.getTargetDate();
        RxSPTool.putString(this, Constance.THEME_NEW_TARGET, themeSaveConfig.getTargetString());
        // Characters 0–3, 5–6 and 8–9 are rejoined with dashes, cutting a "yyyy-MM-dd HH:mm:ss"
        // value to "yyyy-MM-dd". The date must have at least 10 characters in that layout.
        RxSPTool.putString(this, Constance.THEME_NEW_DATE, date.substring(0, 4) + "-" + date.substring(5, 7) + "-" + date.substring(8, 10));
        CommonLockerActivity.startActivity(this);
    }
}
