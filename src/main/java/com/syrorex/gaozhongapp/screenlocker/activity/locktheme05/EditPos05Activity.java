/*
 * Shows a lock-screen theme's widgets over a background image so the user can drag them into
 * place, then saves the new positions. onCreate calls initView, which builds a RemoteThemeConfig
 * from a fixed JSON string, applies cached widget visibility and saved positions, and starts the
 * target-date countdown in initTimes. Only after that does onCreate fetch an inspirational quote,
 * because initTimes may set stopCheer. Drag listeners set per-widget flags, and onClick reads
 * those flags to decide which positions to write to RxCache under keys ending in themeId, the same
 * keys initWidgetPos reads back. A broadcast receiver refreshes the clock each minute, and
 * onDestroy unregisters it and stops the countdown.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.locktheme05;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.PositionBean;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.RemoteThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.activity.common.posbean.ThemeWidgetConfig;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.cheerup.RespCheerUp;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.DateUtils;
import com.syrorex.gaozhongapp.screenlocker.util.DpToPx;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.syrorex.gaozhongapp.screenlocker.widget.MyTextView;
import com.syrorex.gaozhongapp.screenlocker.widget.RemoveableLinearLayout;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.CacheTarget;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * 编辑挂件位置模板
 */
public class EditPos05Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receiver for clock, power and screen broadcasts. It is null whenever it is not registered,
     * which is what registerLockerReceiver and unregisterLockerReceiver test to avoid registering
     * twice or unregistering a receiver that is absent.
     */
    protected UIChangingReceiver mUIChangingReceiver;

    private ImageView ivVipSymbol;
    /**
     * Full-screen background image. getThemeRemoteConfigIntent loads the "backUrls" extra into it
     * and initBackViewPager sets a bundled drawable, so it must be found before initThemeStyle
     * runs, as initView does.
     */
    private ImageView vvpBackground;
    /**
     * Background images behind each widget. setPos sizes them from their config entry and loads
     * their backUrl through Glide.
     */
    private ImageView ivClockBack;
    private ImageView ivTargetBack;
    private ImageView ivDayCountBack;
    private ImageView ivNewWordBack;
    private ImageView ivCheerBack;
    private ImageView ivDateBack;
    private ImageView ivDaysBack;
    private ImageView ivWeekBack;

    /**
     * Looked up in initThemeStyle together with the draggable containers.
     */
    private RelativeLayout rlNeedOffset;

    /**
     * Draggable containers, one per widget group; mableLayout holds the cheer-up quote block. Each
     * container's OnMovePosListener sets the matching moved flag, and initWidgetPos restores their
     * margins from the cache.
     */
    private RemoveableLinearLayout movableClock;
    private RemoveableLinearLayout movableDays;
    private RemoveableLinearLayout movableTarget;
    private RemoveableLinearLayout movableNewWord;
    private RemoveableLinearLayout mableLayout;
    private LinearLayout llEdit;
    private LinearLayout llBack;
    private MyTextView tvBackCancel;
    /**
     * Each flag is set true by its container's move listener once that container has been dragged.
     * onClick saves a position only when its flag is set, so untouched widgets keep whatever
     * position is already cached.
     */
    private boolean isMovableClockMove = false;
    private boolean isMovableDaysMove = false;
    private boolean isMovableTargetMove = false;
    private boolean isMovableNewWordMove = false;
    private boolean isMovableCheerMove = false;

    /**
     * Text views and inner layouts inside the containers. Their names match the widgetName strings
     * that setPos switches on.
     */
    private MyTextView tvTimeTitle;
    private MyTextView tvFormatDate;
    private RelativeLayout rlTimeDate;
    private MyTextView tvTitle;
    private RelativeLayout rlTarget;
    private MyTextView tvDays;
    private MyTextView tvDayText;
    private MyTextView tvTimes;
    private MyTextView tvFormatWeek;
    private RelativeLayout rlDayCount;
    private MyTextView tvNewWords;
    private RelativeLayout rlEnWord;
    private QMUIVerticalTextView tvContent;
    private RelativeLayout llCheerUp;

    private RelativeLayout rlTitle;

    private View viewCheerLine;

    /**
     * Prefixes put before the target name in tvTitle; daysOff is used when the target has passed.
     * Both start empty and are not reassigned in this class, so the title is just the target text.
     */
    String daysTo = "";
    String daysOff = "";
    /**
     * isArravl is true when the current time is past the target instant. isOff is true when the
     * day count from VeDate.getDaysABS is negative.
     */
    private boolean isArravl = false;
    private boolean isOff = false;
    /**
     * Widget layout parsed in initThemeStyle. initView reads its can-move flags right afterwards,
     * so it must be assigned before those setMovable calls.
     */
    private RemoteThemeConfig config;
    /**
     * Current theme id, read from shared preferences in onCreate. It is appended to every cache
     * key, so each theme keeps its own saved positions and settings.
     */
    private String themeId;
    /**
     * Set by initTimes when a fixed message replaces the quote. onCreate checks it after initView,
     * so the network quote is then not requested and cannot overwrite that message.
     */
    private boolean stopCheer = false;
    /**
     * Chooses how onTick turns the remaining milliseconds into text. initTimes always sets it to
     * "future", which shows the time left.
     */
    private String countTimeType;
    /**
     * The running countdown. onDestroy clears this field before stopping the timer, so any later
     * onFinish sees null and does not restart it.
     */
    private CountDownTimerSupport mCountDownTimer;

    /**
     * initView finds every view and, through initThemeConfig, runs initTimes, which may set
     * stopCheer. The check after it therefore skips the quote request whenever a fixed message is
     * already shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit_pos05);
        // Must be read before initView, because initThemeConfig and initWidgetPos build their
        // cache keys from it.
        themeId = RxSPTool.getString(this, "currentTheme");
        initView();
        registerLockerReceiver();
        if (!stopCheer) {
            initCheerUp();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterLockerReceiver();
        CountDownTimerSupport timer = mCountDownTimer;
        mCountDownTimer = null;
        if (timer != null) {
            timer.stop();
        }
        super.onDestroy();
    }

    /**
     * Finds the views, then styles and loads the widgets. initThemeStyle must run before
     * initThemeConfig and the setMovable calls, because it assigns config and the containers those
     * steps use.
     */
    private void initView() {
        vvpBackground = findViewById(R.id.vvp_background);
        tvBackCancel = findViewById(R.id.tv_back_cancel);
        // Both ll_back and ll_edit are routed to onClick; only ll_edit saves positions before
        // closing.
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);

        ivVipSymbol = findViewById(R.id.iv_vip_symbol);

        llEdit = findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(this);

        rlTitle = findViewById(R.id.rl_title);

        initThemeStyle();
        initBackViewPager();
        initThemeConfig();

        // Each container accepts drags only if its flag in config is true. The matching can-move
        // flags in the fixed JSON are all true.
        movableClock.setMovable(config.isTimeDateCanMove());
        movableTarget.setMovable(config.isTargetTitleCanMove());
        movableDays.setMovable(config.isTargetDateCanMove());
        movableNewWord.setMovable(config.isWordCanmove());
        mableLayout.setMovable(config.isCheerUpCanMove());
    }

    private void initThemeStyle() {
        // Parses the theme layout, finds the widget views, attaches the drag listeners, fills a
        // default quote and sets the clock font. The default quote stays on screen if the cheer-up
        // request is skipped or fails.
        config = getThemeRemoteConfigIntent();
        KLog.i(new Gson().toJson(config));

        rlNeedOffset = findViewById(R.id.rl_need_offset);
        movableClock = findViewById(R.id.movable_clock);
        movableDays = findViewById(R.id.movable_days);
        movableTarget = findViewById(R.id.movable_target);
        movableNewWord = findViewById(R.id.movable_new_word);
        mableLayout = findViewById(R.id.mable_layout);

        // Any reported move marks the clock container as dragged. The coordinates are not used
        // here, because onClick reads the final position from getPos when saving.
        movableClock.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableClockMove = true;
            }
        });

        movableDays.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableDaysMove = true;
            }
        });
        movableTarget.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableTargetMove = true;
            }
        });
        movableNewWord.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableNewWordMove = true;
            }
        });
        mableLayout.setOnMovePosListener(new RemoveableLinearLayout.OnMovePosListener() {
            @Override
            public void onMove(int l, int t, int oldl, int oldt) {
                isMovableCheerMove = true;
            }
        });


        tvTimeTitle = findViewById(R.id.tv_time_title);

        tvFormatDate = findViewById(R.id.tv_format_date);

        rlTimeDate = findViewById(R.id.rl_time_date);

        tvTitle = findViewById(R.id.tv_title);

        rlTarget = findViewById(R.id.rl_target);

        tvDays = findViewById(R.id.tv_days);

        tvDayText = findViewById(R.id.tv_day_text);

        tvTimes = findViewById(R.id.tv_times);

        rlDayCount = findViewById(R.id.rl_day_count);

        tvNewWords = findViewById(R.id.tv_new_words);

        rlEnWord = findViewById(R.id.rl_en_word);

        tvContent = findViewById(R.id.tv_content);
        // Default quote shown until initCheerUp or initTimes replaces it.
        String content = "愿我们今后所有的担惊受怕，都只是虚惊一场。所遇的天灾人祸，都能劫后余生";
        // String.format ignores surplus arguments, and the text has no format specifiers, so vec
        // is the same text as content.
        String vec = (String.format(content, QMUIVerticalTextView.class.getSimpleName()));
        tvContent.setText(vec);

        llCheerUp = findViewById(R.id.ll_cheer_up);

        ivClockBack = findViewById(R.id.iv_clock_back);
        ivTargetBack = findViewById(R.id.iv_target_back);
        ivDayCountBack = findViewById(R.id.iv_day_count_back);
        ivNewWordBack = findViewById(R.id.iv_new_word_back);
        viewCheerLine = findViewById(R.id.view_cheer_line);
        ivCheerBack = findViewById(R.id.iv_cheer_back);

        ivDateBack = findViewById(R.id.iv_date_back);
        ivDaysBack = findViewById(R.id.iv_days_back);
        tvFormatWeek = findViewById(R.id.tv_format_week);
        ivWeekBack = findViewById(R.id.iv_week_back);

        // Typeface.createFromAsset throws a RuntimeException if the font asset is missing. setPos
        // would replace this font only if it were applied to tvTimeTitle.
        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "txtd.ttf");
        tvTimeTitle.setTypeface(mtypeface);

    }


    /**
     * 设置位置
     *
     * @param widgetConfigs
     */
    private void setPos(ArrayList<ThemeWidgetConfig> widgetConfigs, boolean timeDateState, boolean titleState, boolean dateStringState, boolean wordState, boolean cheerUpState) {
        // Applies each ThemeWidgetConfig to the view named by its widgetName. Containers and inner
        // layouts get size, dp margins and rotation; text views also get font, size and colour;
        // background images also get their backUrl. Names without a case, such as the "llMession"
        // and "tvMession" entries in the JSON, are skipped, and "viewCheerLine" is matched but
        // does nothing. The five state flags are passed on to visibility parameters that the
        // setters do not read.
        for (int i = 0; i < widgetConfigs.size(); i++) {
            ThemeWidgetConfig configs = widgetConfigs.get(i);
            int width = configs.getWidth();
            int high = configs.getHigh();
            int leftMargin = configs.getLeftMargin();
            int topMargin = configs.getTopMargin();
            String fonts = configs.getFonts();
            String textcolor = configs.getTextColor();
            // Color.parseColor accepts "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException otherwise. Every entry therefore needs a valid textColor,
            // even image entries that never use it; for example "#FF20B2AA" parses with alpha FF.
            int parseColor = Color.parseColor(textcolor);
            int textSize = configs.getTextSize();
            String backUrl = configs.getBackUrl();
            String widgetName = configs.getWidgetName();
            int rotationCor = configs.getRotationCor();
            boolean setWh = configs.isSetWh();
            // A switch on a String throws NullPointerException when widgetName is null, so every
            // entry must name a widget.
            switch (widgetName) {
                case "movableClock":
                    setReViewConfig(movableClock, width, high, leftMargin, topMargin, true, timeDateState, true, rotationCor);
                    break;
                case "movableDays":
                    setReViewConfig(movableDays, width, high, leftMargin, topMargin, true, dateStringState, true, rotationCor);
                    break;
                case "movableTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    // The target container is forced to wrap_content (isSetWh false), so its width
                    // and high values are ignored and only its margins and rotation apply.
                    setReViewConfig(movableTarget, width, high, leftMargin, topMargin, true, titleState, false, rotationCor);
                    break;
                case "movableNewWord":
                    setReViewConfig(movableNewWord, width, high, leftMargin, topMargin, true, wordState, true, rotationCor);
                    break;
                case "movableCheer":
                    setReViewConfig(mableLayout, width, high, leftMargin, topMargin, true, cheerUpState, true, rotationCor);
                    break;
                case "tvTimeTitle":
                    setRlTextStyle(tvTimeTitle, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvFormatDate":
                    setRlTextStyle(tvFormatDate, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTimeDate":
                    setLinerViewConfig(rlTimeDate, width, high, leftMargin, topMargin, true, timeDateState, true, rotationCor);
                    break;

                case "tvTitle":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setRlTextStyle(tvTitle, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlTarget":
                    KLog.i(width + "---" + high + "---" + leftMargin + "---" + topMargin + "---");
                    setLinerViewConfig(rlTarget, width, high, leftMargin, topMargin, true, timeDateState, false, rotationCor);
                    break;
                case "tvDays":
                    // tvDays always wraps its text and ignores the entry's setWh value.
                    setRlTextStyle(tvDays, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, false, rotationCor);
                    break;
                case "tvDayText":
                    setRlTextStyle(tvDayText, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "tvTimes":
                    setRlTextStyle(tvTimes, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlDayCount":
                    setLinerViewConfig(rlDayCount, width, high, leftMargin, topMargin, true, dateStringState, false, rotationCor);
                    break;
                case "tvNewWords":
                    setRlTextStyle(tvNewWords, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "rlEnWord":
                    setLinerViewConfig(rlEnWord, width, high, leftMargin, topMargin, true, wordState, true, rotationCor);
                    break;
                case "tvContent":
                    setRlTextStyle(tvContent, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;
                case "llCheerUp":
                    setLinerViewConfig(llCheerUp, width, high, leftMargin, topMargin, true, cheerUpState, true, rotationCor);
                    break;

                case "ivClockBack":
                    setRlImageViewConfig(ivClockBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivTargetBack":
                    setRlImageViewConfig(ivTargetBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDayCountBack":
                    setRlImageViewConfig(ivDayCountBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivNewWordBack":
                    setRlImageViewConfig(ivNewWordBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivCheerBack":
                    setRlImageViewConfig(ivCheerBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDateBack":
                    setRlImageViewConfig(ivDateBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivDaysBack":
                    setRlImageViewConfig(ivDaysBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;
                case "ivWeekBack":
                    setRlImageViewConfig(ivWeekBack, width, high, leftMargin, topMargin, true, backUrl, rotationCor);
                    break;

                case "tvFormatWeek":
                    setRlTextStyle(tvFormatWeek, fonts, textSize, parseColor, width, high, leftMargin, topMargin, true, setWh, rotationCor);
                    break;


                case "viewCheerLine":
                    break;

            }
        }
    }

    /**
     * 设置RelativeLayout TextView样式
     *
     * @param tv
     * @param fonts      字体
     * @param textSize   字体大小
     * @param textColor  字体颜色
     * @param W          宽度
     * @param H          高度
     * @param left       左边间距
     * @param top        顶部间距
     * @param isMargin   true,表示有间距，false,反之
     * @param isSetWh    false 表示不使用配置的宽高，设置为wrap_content,随文字的宽高而改变
     * @param rotatecore 旋转角度
     */
    private void setRlTextStyle(TextView tv, String fonts, int textSize, int textColor, int W, int H, int left, int top, boolean isMargin, boolean isSetWh, int rotatecore) {
        // The text view's parent must be a RelativeLayout, or the cast throws ClassCastException.
        // Sizes and margins are in dp and are converted by DpToPx.dip2px; -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT. For example, tvFormatDate's leftMargin 15 and
        // topMargin 76 become the pixel sizes of 15dp and 76dp. When isMargin is false, the
        // existing margins are kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(W);
            layoutParams.height = (int) DpToPx.dip2px(H);
        } else {
            layoutParams.width = -2;
            layoutParams.height = -2;
        }
        if (isMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(left);
            layoutParams.topMargin = (int) DpToPx.dip2px(top);
        }
        tv.setLayoutParams(layoutParams);
        // The font is loaded from assets again on every call, and a missing file throws at this
        // point.
        Typeface type = Typeface.createFromAsset(getAssets(), fonts);
        tv.setTypeface(type);
        // TextView.setTextSize(float) reads the value as sp, so a textSize of 60 for tvTimeTitle
        // means 60sp.
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        tv.setRotation(rotatecore);

    }

    /**
     * 设置LinearLayout的TextView样式
     *
     * @param tv
     * @param fonts      字体
     * @param textSize   字体大小
     * @param textColor  字体颜色
     * @param W          宽度
     * @param H          高度
     * @param left       左边间距
     * @param top        顶部间距
     * @param isMargin   true,表示有间距，false,反之
     * @param isSetWh    false 表示不使用配置的宽高，设置为wrap_content,随文字的宽高而改变
     * @param rotatecore 旋转角度
     */
    private void setLlTextStyle(TextView tv, String fonts, int textSize, int textColor, int W, int H, int left, int top, boolean isMargin, boolean isSetWh, int rotatecore) {
        // Same steps as setRlTextStyle, but for text views whose parent is a LinearLayout; the
        // cast throws ClassCastException for any other parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(W);
            layoutParams.height = (int) DpToPx.dip2px(H);
        } else {
            layoutParams.width = -2;
            layoutParams.height = -2;
        }
        if (isMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(left);
            layoutParams.topMargin = (int) DpToPx.dip2px(top);
        }
        tv.setLayoutParams(layoutParams);
        Typeface type = Typeface.createFromAsset(getAssets(), fonts);
        tv.setTypeface(type);
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        tv.setRotation(rotatecore);

    }

    /**
     * 设置移动View样式
     *
     * @param view       View
     * @param W          宽度
     * @param H          高度
     * @param left       左边间距
     * @param top        顶部间距
     * @param isMargin   true,表示有间距，false,反之
     * @param visibility 未使用
     * @param isSetWh    false 表示不使用配置的宽高，设置为wrap_content
     */
    private void setReViewConfig(View view, int W, int H, int left, int top, boolean isMargin, boolean visibility, boolean isSetWh, int rotatecore) {
        // Used for the draggable containers, which sit in a RelativeLayout. Unlike the text
        // setters, isMargin false also resets the size to wrap_content and overrides isSetWh.
        // Every call in setPos passes true, so the configured dp margins always apply. The
        // visibility parameter is not read.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(W);
            layoutParams.height = (int) DpToPx.dip2px(H);
        } else {
            layoutParams.width = -2;
            layoutParams.height = -2;
        }
        if (isMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(left);
            layoutParams.topMargin = (int) DpToPx.dip2px(top);
        } else {
            layoutParams.width = -2;
            layoutParams.height = -2;
        }
        view.setLayoutParams(layoutParams);
        view.setRotation(rotatecore);
    }

    /**
     * 设置LinearLayout样式
     *
     * @param view       View
     * @param W          宽度
     * @param H          高度
     * @param left       左边间距
     * @param top        顶部间距
     * @param isMargin   true,表示有间距，false,反之
     * @param visibility 未使用
     * @param isSetWh    false 表示不使用配置的宽高，设置为wrap_content
     */
    private void setLinerViewConfig(View view, int W, int H, int left, int top, boolean isMargin, boolean visibility, boolean isSetWh, int rotatecore) {
        // Used for the inner layouts, whose parent must be a LinearLayout. Margins here offset the
        // view inside its container, while the screen position comes from the container's own
        // RelativeLayout margins; the JSON gives these inner entries 0 margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (isSetWh) {
            layoutParams.width = (int) DpToPx.dip2px(W);
            layoutParams.height = (int) DpToPx.dip2px(H);
        } else {
            layoutParams.width = -2;
            layoutParams.height = -2;
        }
        if (isMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(left);
            layoutParams.topMargin = (int) DpToPx.dip2px(top);
        }
        view.setLayoutParams(layoutParams);
        view.setRotation(rotatecore);
    }


    /**
     * 设置RelativeLayout ImageView样式
     *
     * @param view
     * @param W
     * @param H
     * @param left
     * @param top
     * @param isMargin
     * @param imgUrl
     */
    private void setRlImageViewConfig(ImageView view, int W, int H, int left, int top, boolean isMargin, String imgUrl, int rotatecore) {
        // Always applies the configured width and height and has no wrap_content option. An entry
        // with width or high 0, such as ivClockBack in the JSON, therefore gets a zero-size image.
        // Glide loads backUrl into the view asynchronously, after this method returns.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2px(W);
        layoutParams.height = (int) DpToPx.dip2px(H);
        if (isMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(left);
            layoutParams.topMargin = (int) DpToPx.dip2px(top);
        }
        view.setLayoutParams(layoutParams);
        Glide.with(this).load(imgUrl).into(view);
        view.setRotation(rotatecore);
    }

    /**
     * 设置LinearLayout ImageView样式
     *
     * @param view
     * @param W
     * @param H
     * @param left
     * @param top
     * @param isMargin
     * @param imgUrl
     */
    private void setLlImageViewConfig(ImageView view, int W, int H, int left, int top, boolean isMargin, String imgUrl, int rotatecore) {
        // LinearLayout variant of setRlImageViewConfig. It has the same fixed dp sizing, and the
        // cast fails for any other parent type.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) DpToPx.dip2px(W);
        layoutParams.height = (int) DpToPx.dip2px(H);
        if (isMargin) {
            layoutParams.leftMargin = (int) DpToPx.dip2px(left);
            layoutParams.topMargin = (int) DpToPx.dip2px(top);
        }
        view.setLayoutParams(layoutParams);
        Glide.with(this).load(imgUrl).into(view);
        view.setRotation(rotatecore);
    }


    /**
     * 获取模板配置
     *
     * @return
     */
    private RemoteThemeConfig getThemeRemoteConfigIntent() {
        // Loads the "backUrls" intent extra as the background, then parses a fixed JSON layout
        // with Gson. vvpBackground must already be found, which initView does before it calls
        // initThemeStyle.
        String backUrls = getIntent().getStringExtra("backUrls");
        Glide.with(EditPos05Activity.this).load(backUrls).into(vvpBackground);
        Gson gson = new Gson();
        // Gson fills fields whose names match these keys in RemoteThemeConfig and
        // ThemeWidgetConfig and ignores unknown keys. Each widgetConfigs entry gives sizes and
        // margins in dp, textSize in sp, a font asset name, a text colour, an optional background
        // URL and a rotation in degrees. Containers carry the screen offset, for example
        // movableNewWord at left 118 and top 317, while their inner layouts use 0.
        String s = "{\n" +
                "\t\"cheerUpCanMove\": true,\n" +
                "\t\"hasCheerup\": true,\n" +
                "\t\"hasMession\": true,\n" +
                "\t\"hasNewWord\": true,\n" +
                "\t\"hasTargetDayTime\": true,\n" +
                "\t\"hasTargetTitle\": true,\n" +
                "\t\"hasTimeDate\": true,\n" +
                "\t\"targetDateCanMove\": true,\n" +
                "\t\"targetTitleCanMove\": true,\n" +
                "\t\"themeId\": \"1\",\n" +
                "\t\"themeSpy\": \"0\",\n" +
                "\t\"timeDateCanMove\": true,\n" +
                "\t\"widgetConfigs\": [{\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 95,\n" +
                "\t\t\"leftMargin\": 45,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 30,\n" +
                "\t\t\"widgetName\": \"movableClock\",\n" +
                "\t\t\"width\": 165\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 95,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTimeDate\",\n" +
                "\t\t\"width\": 165\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivClockBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 80,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 60,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimeTitle\",\n" +
                "\t\t\"width\": 165\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivDateBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 18,\n" +
                "\t\t\"leftMargin\": 15,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 76,\n" +
                "\t\t\"widgetName\": \"tvFormatDate\",\n" +
                "\t\t\"width\": 130\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 213,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 53,\n" +
                "\t\t\"widgetName\": \"movableDays\",\n" +
                "\t\t\"width\": 138\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlDayCount\",\n" +
                "\t\t\"width\": 138\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://theme-host.example/Image/theme/config/themeId1/target_date_back.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivDayCountBack\",\n" +
                "\t\t\"width\": 138\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 50,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 30,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvDays\",\n" +
                "\t\t\"width\": 45\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivDaysBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 45,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 18,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvDayText\",\n" +
                "\t\t\"width\": 40\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 18,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTimes\",\n" +
                "\t\t\"width\": 103\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 72,\n" +
                "\t\t\"leftMargin\": 118,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 317,\n" +
                "\t\t\"widgetName\": \"movableNewWord\",\n" +
                "\t\t\"width\": 136\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 72,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlEnWord\",\n" +
                "\t\t\"width\": 136\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#1C3C00\",\n" +
                "\t\t\"textSize\": 24,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvNewWords\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivNewWordBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 68,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 530,\n" +
                "\t\t\"widgetName\": \"movableCheer\",\n" +
                "\t\t\"width\": 230\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 60,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvContent\",\n" +
                "\t\t\"width\": 192\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 65,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"llCheerUp\",\n" +
                "\t\t\"width\": 207\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"viewCheerLine\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivCheerBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 35,\n" +
                "\t\t\"leftMargin\": 222,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 40,\n" +
                "\t\t\"widgetName\": \"movableTarget\",\n" +
                "\t\t\"width\": 195\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 30,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"rlTarget\",\n" +
                "\t\t\"width\": 190\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivTargetBack\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 29,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvTitle\",\n" +
                "\t\t\"width\": 185\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 40,\n" +
                "\t\t\"leftMargin\": 142,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 12,\n" +
                "\t\t\"topMargin\": 351,\n" +
                "\t\t\"widgetName\": \"llMession\",\n" +
                "\t\t\"width\": 90\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 0,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": false,\n" +
                "\t\t\"textColor\": \"#1C3C00\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvMession\",\n" +
                "\t\t\"width\": 0\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 20,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 14,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"tvMessionNum\",\n" +
                "\t\t\"width\": 20\n" +
                "\t}, {\n" +
                "\t\t\"backUrl\": \"http://theme-host.example/Image/theme/config/themeId1/mession_back.png\",\n" +
                "\t\t\"fonts\": \"DriodSansFallback.ttf\",\n" +
                "\t\t\"high\": 40,\n" +
                "\t\t\"leftMargin\": 0,\n" +
                "\t\t\"rotationCor\": 0,\n" +
                "\t\t\"setWh\": true,\n" +
                "\t\t\"textColor\": \"#FFFFFF\",\n" +
                "\t\t\"textSize\": 0,\n" +
                "\t\t\"topMargin\": 0,\n" +
                "\t\t\"widgetName\": \"ivMessionBack\",\n" +
                "\t\t\"width\": 90\n" +
                "\t}],\n" +
                "\t\"wordCanmove\": true\n" +
                "}";
        // Gson.fromJson throws JsonSyntaxException if the text is malformed, so any edit to the
        // string must keep it valid JSON.
        return gson.fromJson(s, RemoteThemeConfig.class);
    }

    /**
     * Builds a comparable layout in code instead of from JSON, with its own positions (for example
     * movableClock at left 16, top 69) and empty background URLs. What each boolean and empty
     * string passed to RemoteThemeConfig means depends on that constructor's parameter order.
     */
    private RemoteThemeConfig getThemeRemoteConfig() {
        ArrayList<ThemeWidgetConfig> configs = new ArrayList<>();
        String fonts = "DriodSansFallback.ttf";
        // Argument order: name, font, colour, text size in sp, background URL, width, high, left
        // and top margins in dp, setWh, rotation in degrees.
        addWidgetConfig(configs, "movableClock", fonts, "#FFFFFF", 12, "", 165, 95, 16, 69, true, 0);
        addWidgetConfig(configs, "rlTimeDate", fonts, "#FFFFFF", 12, "", 165, 95, 0, 0, true, 0);
        addWidgetConfig(configs, "ivClockBack", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvTimeTitle", fonts, "#FFFFFF", 60, "", 165, 80, 0, 0, true, 0);
        addWidgetConfig(configs, "ivDateBack", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvFormatDate", fonts, "#FFFFFF", 12, "", 130, 18, 15, 76, true, 0);
        addWidgetConfig(configs, "movableDays", fonts, "#FFFFFF", 12, "", 108, 65, 13, 216, true, 0);

        addWidgetConfig(configs, "rlDayCount", fonts, "#FFFFFF", 12, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(configs, "ivDayCountBack", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvDays", fonts, "#FFFFFF", 32, "", 45, 50, 0, 0, true, 0);
        addWidgetConfig(configs, "ivDaysBack", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvDayText", fonts, "#FFFFFF", 32, "", 40, 45, 0, 0, true, 0);
        addWidgetConfig(configs, "tvTimes", fonts, "#FFFFFF", 12, "", 103, 18, 0, 0, true, 0);

        addWidgetConfig(configs, "movableNewWord", fonts, "#FFFFFF", 12, "", 136, 72, 0, 300, true, 0);
        addWidgetConfig(configs, "rlEnWord", fonts, "#FFFFFF", 12, "", 136, 72, 0, 0, true, 0);
        addWidgetConfig(configs, "tvNewWords", fonts, "#FF20B2AA", 24, "", 0, 0, 0, 0, false, 0);
        addWidgetConfig(configs, "ivNewWordBack", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(configs, "movableCheer", fonts, "#FFFFFF", 12, "", 207, 65, 11, 471, true, 0);
        addWidgetConfig(configs, "tvContent", fonts, "#FFFFFF", 14, "", 192, 60, 0, 0, true, 0);
        addWidgetConfig(configs, "llCheerUp", fonts, "#FFFFFF", 12, "", 207, 65, 0, 0, true, 0);
        addWidgetConfig(configs, "viewCheerLine", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "ivCheerBack", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);

        addWidgetConfig(configs, "movableTarget", fonts, "#FFFFFF", 12, "", 195, 35, 16, 184, true, 0);
        addWidgetConfig(configs, "rlTarget", fonts, "#FFFFFF", 12, "", 190, 30, 0, 0, true, 0);
        addWidgetConfig(configs, "ivTargetBack", fonts, "#FFFFFF", 12, "", 0, 0, 0, 0, true, 0);
        addWidgetConfig(configs, "tvTitle", fonts, "#FFFFFF", 18, "", 185, 29, 0, 0, false, 0);


        RemoteThemeConfig config = new RemoteThemeConfig(true, true, true, true, true, true, "", "", configs, false, true, true, true, true);

        return config;
    }

    /**
     * The parameter order here differs from the ThemeWidgetConfig constructor. setWh moves from
     * near the end to second place, right after widgetName, when it is forwarded.
     */
    private void addWidgetConfig(ArrayList<ThemeWidgetConfig> configs, String widgetName, String fonts, String textColor, int textSize, String backUrl, int width, int high, int leftMargin, int topMargin, boolean setWh, int rotationCor) {
        ThemeWidgetConfig config = new ThemeWidgetConfig(widgetName, setWh, fonts, textColor, textSize, backUrl, width, high, leftMargin, topMargin, rotationCor);
        configs.add(config);
    }

    @Override
    public void onClick(View view) {
        // ll_edit saves the getPos() result of each container whose moved flag is set, to RxCache
        // memory and disk under a "theme_..._pos" key plus themeId, then finishes. The saves run
        // on the io scheduler and are not awaited, so finish() happens at once. ll_back finishes
        // without saving anything.
        switch (view.getId()) {
            case R.id.ll_edit:
                if (isMovableClockMove) {
                    // This key must stay identical to the one initWidgetPos loads, or the saved
                    // clock position would not be read back.
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_clock_pos" + themeId, movableClock.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableTargetMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_target_pos" + themeId, movableTarget.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableDaysMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_days_pos" + themeId, movableDays.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableNewWordMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_new_word_pos" + themeId, movableNewWord.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                if (isMovableCheerMove) {
                    RxCacheInstance.getInstance().getRxCache()
                            .save("theme_cheer_pos" + themeId, mableLayout.getPos(), CacheTarget.MemoryAndDisk)
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                // Runs whether or not any container moved; with no flags set, nothing is written.
                finish();
                break;

            case R.id.ll_back:
                finish();
                break;

        }
    }


    private void initCheerUp() {
        // Requests quotes keyed by today's date as a four-digit month and day; for example, 7 June
        // gives "0607". The result is handled on the main thread because it updates tvContent.
        ArrayMap<String, Object> map = new ArrayMap<>();
        // SimpleDateFormat without an explicit zone uses the device's default time zone, so the
        // key follows the local date.
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        String insType = sdf.format(new Date());
        map.put("insType", insType);
        NewBaseApiService.getInstance(this).getCheerUpList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCheerUp>(this) {
                    @Override
                    protected void doOnNext(final RespCheerUp respCheerUp) {
                        KLog.i(respCheerUp);
                        // The response counts only when requestMsg is exactly "OK" and data has at
                        // least one item; only the first item's inspirational text is shown.
                        if (TextUtils.equals("OK", respCheerUp.getRequestMsg())) {
                            if (respCheerUp.getData() != null && respCheerUp.getData().size() > 0) {
                                String content = respCheerUp.getData().get(0).getInspirational();
                                tvContent.setText(content);
                            }
                        }

                    }

                    // On failure nothing changes, so the default quote set in initThemeStyle
                    // remains.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // 请求失败时保留默认文案
                    }
                });
    }


    /**
     * Shows or hides containers from the ThemeConfig cached for this theme, then restores saved
     * positions and starts the countdown from the target stored in shared preferences. INVISIBLE
     * keeps each hidden container's layout space, so the others do not shift.
     */
    private void initThemeConfig() {

        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeId, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                    @Override
                    public void accept(ThemeConfig themeConfig) throws Exception {
                        KLog.i(themeConfig);
                        // The countdown flag controls both the target title and the day count
                        // together.
                        if (themeConfig.getCountDownW()) {
                            movableTarget.setVisibility(View.VISIBLE);
                            movableDays.setVisibility(View.VISIBLE);
                        } else {
                            movableTarget.setVisibility(View.INVISIBLE);
                            movableDays.setVisibility(View.INVISIBLE);
                        }
                        if (themeConfig.getNewWordW()) {
                            movableNewWord.setVisibility(View.VISIBLE);
                        } else {
                            movableNewWord.setVisibility(View.INVISIBLE);
                        }

                        if (themeConfig.getCheerUpW()) {
                            mableLayout.setVisibility(View.VISIBLE);
                        } else {
                            mableLayout.setVisibility(View.INVISIBLE);
                        }

                        KLog.i(themeConfig.getTargetDate() + "-------" + themeConfig.getTargetString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failed load the error is only logged, and the containers keep their
                        // visibility from the layout.
                        KLog.e(throwable);
                    }
                });

        initWidgetPos();
        // Any exception from parsing the stored date, or thrown inside initTimes, is caught and
        // logged here. That leaves the countdown not started and tvDays and tvTitle unset.
        try {
            String themeNewTarget = RxSPTool.getString(this, Constance.THEME_NEW_TARGET);
            String themeNewDate = RxSPTool.getString(this, Constance.THEME_NEW_DATE);
            // With no stored date, the target "2020-06-07" and "2020高考" are used. The date is
            // reformatted to "yyyy-MM-dd HH:mm:ss", so "2020-06-07" becomes "2020-06-07 00:00:00",
            // the form initTimes slices by character position.
            if (TextUtils.isEmpty(themeNewDate)) {
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sdfDate.parse("2020-06-07")), "2020高考");
            } else {
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                initTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sdfDate.parse(themeNewDate)), themeNewTarget);
            }
        } catch (Exception e) {
            KLog.e(e);
        }

    }

    /**
     * Loads each container's saved PositionBean and posts it to a MyHandler with a code: 1001
     * clock, 1002 target, 1003 days, 1004 new word, 1005 cheer. MyHandler then calls the matching
     * setter, which applies the margins. When an entry fails to load, the error is logged and the
     * container keeps its layout position.
     */
    private void initWidgetPos() {

        RxCacheInstance.getInstance().getRxCache().load("theme_clock_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        // A Handler created without a Looper binds to the current thread's looper,
                        // so the update runs later as a queued message rather than inside the
                        // cache callback.
                        MyHandler myHandler = new MyHandler(EditPos05Activity.this);
                        Message message = new Message();
                        message.what = 1001;
                        message.obj = positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_target_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos05Activity.this);
                        Message message = new Message();
                        message.what = 1002;
                        message.obj = positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_days_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos05Activity.this);
                        Message message = new Message();
                        message.what = 1003;
                        message.obj = positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_new_word_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos05Activity.this);
                        Message message = new Message();
                        message.what = 1004;
                        message.obj = positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
        RxCacheInstance.getInstance().getRxCache().load("theme_cheer_pos" + themeId, PositionBean.class)
                .map(new CacheResult.MapFunc<PositionBean>())
                .subscribe(new Consumer<PositionBean>() {
                    @Override
                    public void accept(PositionBean positionBean) throws Exception {
                        MyHandler myHandler = new MyHandler(EditPos05Activity.this);
                        Message message = new Message();
                        message.what = 1005;
                        message.obj = positionBean;
                        myHandler.sendMessage(message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * These five setters each apply one saved left and top pair to one container. MyHandler picks
     * the setter by message code.
     */
    private void setCheerPos(PositionBean positionBean) {
        setMovaPosition(mableLayout, positionBean.getLeft(), positionBean.getTop());
    }

    private void setNewWordPos(PositionBean positionBean) {
        setMovaPosition(movableNewWord, positionBean.getLeft(), positionBean.getTop());
    }

    private void setDaysPos(PositionBean positionBean) {
        setMovaPosition(movableDays, positionBean.getLeft(), positionBean.getTop());
    }

    private void setTargetPos(PositionBean positionBean) {
        setMovaPosition(movableTarget, positionBean.getLeft(), positionBean.getTop());
    }

    private void setClockPos(PositionBean positionBean) {
        setMovaPosition(movableClock, positionBean.getLeft(), positionBean.getTop());
    }

    /**
     * Writes left and top straight into the RelativeLayout margins, which are in pixels, with no
     * dp conversion. Saved values must therefore already be pixel margins. The container's parent
     * must be a RelativeLayout.
     */
    private void setMovaPosition(View view, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }


    /**
     * Fills the day count and title for the target, then counts down to the next local midnight in
     * tvTimes, restarting at each midnight while the target is still ahead. targetDate must be in
     * "yyyy-MM-dd HH:mm:ss" form, because later steps slice it by position. A target name
     * containing "高考" on 06-07 also triggers a fixed message from 06-07 to 06-09.
     */
    private void initTimes(String targetDate, String targetString) {
        countTimeType = "future";
        // A one-element array lets the anonymous listener change the duration. The value starts at
        // two hours (7,200,000 ms) and is kept only if getHourMinute throws.
        final int[] EXECUTION_TIME = {2 * 3600000};
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat mDateFormatZW = new SimpleDateFormat("HH小时mm分ss秒");
        // Formatting in GMT+0 makes a duration read as a clock time; for example, 3,723,000 ms
        // becomes "01小时02分03秒". In the local zone the zone offset would be added.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        mDateFormatZW.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            // The cast fits in an int, because getHourMinute returns at most one day, 86,400,000
            // ms.
            EXECUTION_TIME[0] = (int) getHourMinute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A negative count means the target has passed; for example, -3 shows "3" and sets isOff.
        final int endDays = (int) VeDate.getDaysABS(targetDate, VeDate.getStringDate());
        String dayStr;
        if (endDays < 0) {
            dayStr = Math.abs(endDays) + "";
            isOff = true;
        } else {
            isOff = false;
            dayStr = endDays + "";
        }
        tvDays.setText(dayStr);
        String targetTitle = (isOff ? daysOff : daysTo) + targetString;
        tvTitle.setText(targetTitle);
        // Ticks every 1000 ms for EXECUTION_TIME[0] milliseconds. The field is assigned before any
        // start so that onFinish's null check sees the live timer.
        CountDownTimerSupport mTimer = new CountDownTimerSupport(EXECUTION_TIME[0], 1000);
        mCountDownTimer = mTimer;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long time;
                // Any other countTimeType would show the time elapsed in a 24-hour span, that is
                // 24 hours minus the remaining time. Since initTimes sets "future", the time left
                // until midnight is shown.
                if (TextUtils.equals(countTimeType, "future")) {
                    time = millisUntilFinished;
                } else {
                    time = 24 * 60 * 60 * 1000 - millisUntilFinished;
                }
                tvTimes.setText(mDateFormatZW.format(time));
            }

            @Override
            public void onFinish() {
                KLog.i("time-stop");
                // Restarts with a fresh time to midnight only while the target is still ahead and
                // onDestroy has not cleared the timer. If endDays is 0 or negative, "00小时00分00秒"
                // stays on screen.
                if (endDays > 0 && mCountDownTimer != null) {
                    try {
                        EXECUTION_TIME[0] = (int) getHourMinute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTimer.setMillisInFuture(EXECUTION_TIME[0]);
                    mTimer.reset();
                    mTimer.start();
                } else {
                    tvTimes.setText(mDateFormatZW.format(0));
                }
            }
        });
        Date date = new Date(System.currentTimeMillis());
        Date date1 = VeDate.strToDate(targetDate);

        // True once now is strictly after the target instant; for example, 2020-06-07 00:00:01
        // against 2020-06-07 00:00:00.
        if (date.getTime() - date1.getTime() > 0) {
            isArravl = true;
        } else {
            isArravl = false;
        }
        if (isArravl) {
            // During the first 24 hours after the target, the countdown is hidden and stopCheer
            // keeps the server quote from replacing this message. After that, the target is moved
            // forward by whole years until it is no longer past.
            if (date.getTime() - date1.getTime() < 24 * 60 * 60 * 1000) {

                // The quote is replaced here, and stopCheer below stops onCreate from requesting a
                // network quote that would overwrite it.
                tvContent.setText("约定时间到了，去做吧");

                movableTarget.setVisibility(View.INVISIBLE);
                movableDays.setVisibility(View.INVISIBLE);
                stopCheer = true;
            } else {
                // 目标日期已过一天以上，顺延到下一年
                int year = Integer.parseInt(targetDate.substring(0, 4)) + 1;
                while (VeDate.strToDate(year + targetDate.substring(4)).getTime() <= date.getTime()) {
                    year++;
                }
                // targetDate here is in "yyyy-MM-dd HH:mm:ss" form, so the first four characters
                // are the year and the rest is kept as is. For example, "2020-06-07 00:00:00" is
                // stored as "2021-06-07 00:00:00", or a later year while that is still past. The
                // saved value keeps its time part, and initThemeConfig reads it back with
                // "yyyy-MM-dd"; SimpleDateFormat.parse(String) ignores the trailing text. Only the
                // stored value moves forward. The day count and timer on this screen still use
                // the old date.
                String substring1 = targetDate.substring(4);
                String nextTime = year + substring1;
                RxSPTool.putString(this, Constance.THEME_NEW_DATE, nextTime);
            }
            // Both branches start the timer in the same way.
            if (TextUtils.equals(countTimeType, "future")) {
                mTimer.start();
            } else {
                mTimer.start();
            }

        } else {
            mTimer.start();
        }
        KLog.e(stopCheer + "----111111111-----------------");
        // substring(5, 10) takes the month and day, so "2020-06-07 00:00:00" yields "06-07". When
        // it matches and today is 06-07, 06-08 or 06-09, the countdown widgets are hidden and a
        // fixed message is shown, with stopCheer set as in the reached-target case.
        if (targetString.contains("高考")) {
            KLog.e(222);
            String substring = targetDate.substring(5, 10);
            KLog.e(substring);
            if (TextUtils.equals("06-07", targetDate.substring(5, 10))) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
                String data = sdf1.format(new Date());
                if (TextUtils.equals("06-07", data) || TextUtils.equals("06-08", data) || TextUtils.equals("06-09", data)) {
                    movableTarget.setVisibility(View.INVISIBLE);
                    movableDays.setVisibility(View.INVISIBLE);
                    tvContent.setText("高考来了，你可以的！");
                    stopCheer = true;
                } else {
                    KLog.e(3332);
                }
            } else {
                KLog.e(44442);
            }

        }
        // Fills in the clock, date and weekday at once instead of waiting up to a minute for the
        // first TIME_TICK.
        updateTimeUI();
    }


    private void initBackViewPager() {
        // Puts the bundled drawable in the background view; this runs after the Glide request for
        // the "backUrls" extra has been started.
        vvpBackground.setImageResource(R.drawable.sj_lp_1);
    }


    /**
     * 距下一个零点的毫秒数
     */
    private long getHourMinute() throws ParseException {
        // Finds today's local midnight by formatting now as "yyyy-MM-dd", appending " 00:00:00"
        // and parsing it back, then returns that midnight plus 24 hours minus now. For example, at
        // 23:00:00 the result is 3,600,000 ms, and at exactly 00:00:00.000 it returns 0.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(currentTimeMillis);
        Log.i("time", sdf.format(date));
        String time = sdf1.format(date) + " 00:00:00";
        KLog.i(time);
        Date parse = sdf.parse(time);
        KLog.i(sdf.format(parse));
        long time2 = parse.getTime();
        if (currentTimeMillis < time2) {
            return time2 - currentTimeMillis;
        }
        if (currentTimeMillis > time2) {
            return time2 + 24 * 60 * 60 * 1000 - currentTimeMillis;
        }
        return 0;
    }

    /**
     * Returns early if already registered. Only ACTION_TIME_TICK changes the UI, and it is
     * delivered once a minute and only to receivers registered in code, as this one is.
     * ACTION_BATTERY_CHANGED is sticky, so registering also delivers its last value at once, which
     * onActionReceived ignores.
     */
    public void registerLockerReceiver() {
        if (mUIChangingReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        mUIChangingReceiver = new UIChangingReceiver();
        registerReceiver(mUIChangingReceiver, intentFilter);
    }

    /**
     * Does nothing when no receiver is registered. Clearing the field afterwards lets
     * registerLockerReceiver register a new receiver later.
     */
    public void unregisterLockerReceiver() {
        if (mUIChangingReceiver == null) {
            return;
        }
        unregisterReceiver(mUIChangingReceiver);
        mUIChangingReceiver = null;
    }

    /**
     * A non-static inner class, so it can call the activity's onActionReceived; it forwards each
     * broadcast whose action string is non-empty.
     */
    private class UIChangingReceiver extends BroadcastReceiver {

        public UIChangingReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                onActionReceived(action);
            }
        }
    }

    /**
     * Refreshes the hour text, the date as "yyyy年MM月dd日" (for example "2020年06月07日") and the
     * weekday, which VeDate.getWeekStr derives from the "yyyy-MM-dd" form of the same date.
     */
    private void updateTimeUI() {
        tvTimeTitle.setText(DateUtils.getHourString(this, System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String time = sdf.format(date);
        tvFormatDate.setText(time);
        tvFormatWeek.setText(VeDate.getWeekStr(sdf2.format(date)));
        tvFormatWeek.invalidate();
    }

    /**
     * Only TIME_TICK refreshes the screen. The power and screen-off cases are matched but do
     * nothing, and the other registered actions match no case.
     */
    protected void onActionReceived(String action) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    updateTimeUI();
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
            }
        }
    }


    /**
     * A static nested class that reaches the activity only through a WeakReference, so queued
     * messages do not hold a strong reference to it. msg.obj must be a PositionBean or the cast
     * throws, and codes other than 1001 to 1005 are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<EditPos05Activity> mActivity;

        MyHandler(EditPos05Activity activity) {
            mActivity = new WeakReference<EditPos05Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPos05Activity activity = mActivity.get();
            PositionBean positionBean = (PositionBean) msg.obj;
            switch (msg.what) {
                case 1001:
                    activity.setClockPos(positionBean);
                    break;
                case 1002:
                    activity.setTargetPos(positionBean);
                    break;
                case 1003:
                    activity.setDaysPos(positionBean);
                    break;
                case 1004:
                    activity.setNewWordPos(positionBean);
                    break;
                case 1005:
                    activity.setCheerPos(positionBean);
                    break;
            }
        }
    }
}
