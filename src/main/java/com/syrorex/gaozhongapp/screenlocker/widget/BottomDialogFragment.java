/*
 * Builds a bottom sheet where the user edits a short target text, picks a target date and sets
 * five switches, and saves these when the sheet closes. onCreateDialog inflates the layout and
 * initView wires the views. initView loads the switch states from an RxCache entry keyed by
 * themeID, and the text and date from shared preferences. The date moves between two forms:
 * preferences hold "yyyy-MM-dd", while the label shows "yyyy年MM月dd" with or without a trailing 日.
 * onDismiss writes the text and date back and passes a ThemeConfig built from all inputs to the
 * listener. setThemeID must be called before the dialog is created, because initView reads
 * themeID.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.common.Constance;
import com.syrorex.gaozhongapp.screenlocker.common.busevent.ThemeConfig;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.DatePickDialog;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.OnSureLisener;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.bean.DateType;
import com.kyleduo.switchbutton.SwitchButton;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private ImageView mIvCloseIc;
    private EditText mEdTarget;
    private MyTextView mTvTargetNum;
    private RelativeLayout mRlSelDate;
    private ImageView mIvTargetIc;
    private SwitchButton mSwTarget;
    private ImageView mIvWordIc;
    private SwitchButton mSwWord;
    private ImageView mIvCheerIc;
    private SwitchButton mSwCheer;
    private ImageView mIvMesionIc;
    private SwitchButton mSwMesion;
    private ImageView mIvRandomIc;
    private SwitchButton mSwRandom;
    private MyTextView tvTargetDateS;
    private MyTextView tvTargetDateR;
    /**
     * Suffix of the cache key; if it is left null, string concatenation gives the key
     * "theme_confignull".
     */
    private String themeID;

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The dialog and its content are built here; initView runs before setContentView, so every
        // view field is set before the dialog can be shown or dismissed.
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
        initView(view);
        dialog.setContentView(view);
        // Back press and outside touches both close the sheet, and each way of closing ends in
        // onDismiss, which saves the inputs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        //设置内部视图内边距为0
        window.getDecorView().setPadding(0, 0, 0, 0);
        //把内容view放在最下方，左右全屏
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        //设置风格 主要用了windowanimation 这风格里面包括进入和出去的动画
        params.windowAnimations = R.style.BottomToTopAnim;

        window.setAttributes(params);
        //这个没设置的话布局的背景的白色的
        window.setBackgroundDrawable(new ColorDrawable());
        return dialog;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_ic:
                // Hides the keyboard opened for the target field before the sheet closes.
                InputMethodManager imm1 = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm1 != null) {
                    imm1.hideSoftInputFromWindow(mEdTarget.getWindowToken(), 0);
                }
                dismiss();
                break;
            case R.id.rl_sel_date:
                showDatePickDialog(DateType.TYPE_YMD, tvTargetDateS.getText().toString());
                break;
        }
    }

    /**
     * 显示时间滚轮
     *
     * @param type 显示风格（年月日 时分 年月日时分 月日时分）
     */
    private void showDatePickDialog(DateType type, String strTime) {
        DatePickDialog datePickDialog = new DatePickDialog(getActivity());
        datePickDialog.setTitle("选择时间");
        // nowDate is captured once and is both the picker's earliest date and the lower bound
        // checked in onSure.
        final Date nowDate = new Date();
        // The same pattern parses the incoming label and formats the picked date, so a label set
        // by a pick always ends in 日.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        // If the label cannot be parsed, the picker starts at the current time and the exception
        // is only printed.
        Date date = new Date();
        try {
            // Labels restored from preferences lack the trailing 日, e.g. "2020年06月07", so it is
            // appended to match the pattern.
            date = format.parse(strTime.endsWith("日") ? strTime : strTime + "日");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePickDialog.setStartDate(nowDate);
        datePickDialog.setType(type);
        datePickDialog.setMessageFormat("yyyy-MM-dd HH:mm");
        datePickDialog.setOnChangeLisener(null);
        datePickDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                KLog.i(format.format(date));
                // A pick earlier than the moment the picker opened is rejected with a toast, and
                // the label stays unchanged.
                if (date.getTime() < nowDate.getTime()) {
                    Toast.makeText(getActivity(), "无效的日期", Toast.LENGTH_SHORT).show();
                } else {
                    tvTargetDateS.setText(format.format(date));
                    // A label set here comes from format and ends with 日, so this hides
                    // tvTargetDateR.
                    if (!tvTargetDateS.getText().toString().contains("日")) {
                        tvTargetDateR.setVisibility(View.VISIBLE);
                    } else {
                        tvTargetDateR.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        //显示
        datePickDialog.show();
        //显示的时候再选择日期，就必须在 show 后面
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so June arrives as 5; it is passed on unchanged.
        mCalendar.setTime(date);
        datePickDialog.setSelectDay(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE));
    }

    public void initView(View view) {
        mIvCloseIc = (ImageView) view.findViewById(R.id.iv_close_ic);
        mIvCloseIc.setOnClickListener(this);
        mEdTarget = (EditText) view.findViewById(R.id.ed_target);
        mTvTargetNum = (MyTextView) view.findViewById(R.id.tv_target_num);
        mRlSelDate = (RelativeLayout) view.findViewById(R.id.rl_sel_date);
        mRlSelDate.setOnClickListener(this);
        mIvTargetIc = (ImageView) view.findViewById(R.id.iv_target_ic);
        mSwTarget = (SwitchButton) view.findViewById(R.id.sw_target);
        mIvWordIc = (ImageView) view.findViewById(R.id.iv_word_ic);
        mSwWord = (SwitchButton) view.findViewById(R.id.sw_word);
        mIvCheerIc = (ImageView) view.findViewById(R.id.iv_cheer_ic);
        mSwCheer = (SwitchButton) view.findViewById(R.id.sw_cheer);
        mIvMesionIc = (ImageView) view.findViewById(R.id.iv_mesion_ic);
        mSwMesion = (SwitchButton) view.findViewById(R.id.sw_mesion);
        mIvRandomIc = (ImageView) view.findViewById(R.id.iv_random_ic);
        mSwRandom = (SwitchButton) view.findViewById(R.id.sw_random);
        tvTargetDateS = (MyTextView) view.findViewById(R.id.tv_target_date_s);
        tvTargetDateR = (MyTextView) view.findViewById(R.id.tv_target_date_r);

        // The five switch listeners are empty; switch states are read only in onDismiss.
        mSwTarget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mSwWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mSwCheer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mSwMesion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mSwRandom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Drops an insertion only when it is exactly one space or one newline; null keeps the
        // input, so pasted text that contains spaces among other characters is accepted.
        InputFilter filter = new InputFilter() {

            @Override

            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {

                if (src.toString().equals(" ") || src.toString().contentEquals("\n")) {

                    return "";

                }

                return null;

            }

        };
        // The length filter caps the text at 10 characters, the limit shown by the counter.
        mEdTarget.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});

        mEdTarget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit and on the setText calls below; e.g. 6 characters show
                // "6/10".
                mTvTargetNum.setText(s.length() + "/10");
            }
        });

        mEdTarget.setText("2020年高考");
        // Restores the switches from the cached ThemeConfig for this theme; on error it only logs,
        // and the switches keep their layout state.
        RxCacheInstance.getInstance().getRxCache().load("theme_config" + themeID, ThemeConfig.class)
                .map(new CacheResult.MapFunc<ThemeConfig>())
                .subscribe(new Consumer<ThemeConfig>() {
                               @Override
                               public void accept(ThemeConfig config) throws Exception {
                                   mSwCheer.setChecked(config.getCheerUpW());
                                   mSwTarget.setChecked(config.getCountDownW());
                                   mSwWord.setChecked(config.getNewWordW());
                                   mSwMesion.setChecked(config.getMessionW());
                                   mSwRandom.setChecked(config.getRandomW());
                               }
                           },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.e(throwable);
                            }
                        });

        // The saved text and date override the values set above; an empty or missing value falls
        // back to a fixed default in the stored form.
        String tempPickString = RxSPTool.getString(getContext(), Constance.THEME_NEW_TARGET);
        String tempDateString = RxSPTool.getString(getContext(), Constance.THEME_NEW_DATE);
        if (TextUtils.isEmpty(tempDateString)) {
            tempDateString = "2020-06-07";
        }
        if (TextUtils.isEmpty(tempPickString)) {
            tempPickString = "2020高考";
        }

        mEdTarget.setText(tempPickString);
        // Turns "2020-06-07" into "2020年06月07": indexes 0-3 hold the year, 5-6 the month, and 8
        // onward the day, so a stored day such as "05日" keeps its 日. A string shorter than 8
        // characters throws here.
        tvTargetDateS.setText(tempDateString.substring(0, 4) + "年" + tempDateString.substring(5, 7) + "月" + tempDateString.substring(8));
        // tvTargetDateR is visible exactly when the label has no 日.
        if (!tvTargetDateS.getText().toString().contains("日")) {
            tvTargetDateR.setVisibility(View.VISIBLE);
        } else {
            tvTargetDateR.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Arguments come from mSwCheer, mSwTarget, mSwMesion, mSwWord and mSwRandom, then the date
        // label and the target text.
        ThemeConfig themeConfig = new ThemeConfig(mSwCheer.isChecked(), mSwTarget.isChecked(), mSwMesion.isChecked(), mSwWord.isChecked(), mSwRandom.isChecked(), tvTargetDateS.getText().toString(),mEdTarget.getText().toString());
        // An empty text is stored as empty, and the default replaces it on the next open.
        RxSPTool.putString(getContext(), Constance.THEME_NEW_TARGET, mEdTarget.getText().toString());
        String tempDate = tvTargetDateS.getText().toString();

        KLog.e("eeeeeeeeeeeeeeeeeeee1-----"+tempDate);
        // Reverses the label form: "2020年06月07" becomes "2020-06-07", while a picked "2021年03月05日"
        // becomes "2021-03-05日", which initView turns back into the same label.
        RxSPTool.putString(getContext(), Constance.THEME_NEW_DATE, tempDate.substring(0, 4) + "-" + tempDate.substring(5, 7) + "-" + tempDate.substring(8));

        // This method writes the switch states nowhere; other code gets them only through this
        // listener.
        if (listener != null) {
            listener.onDismiss(themeConfig);
        }
    }

    private MydialogDismissListener listener;

    public void setListener(MydialogDismissListener listener) {
        this.listener = listener;
    }


    /**
     * Called from onDismiss with the switch states, the date label and the target text.
     */
    public interface MydialogDismissListener {
        void onDismiss(ThemeConfig themeConfig);
    }
}
