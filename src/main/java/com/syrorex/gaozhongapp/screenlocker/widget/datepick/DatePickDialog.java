package com.syrorex.gaozhongapp.screenlocker.widget.datepick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.widget.datepick.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog with year, month and day wheels. The years offered run from the start date's
 * year minus the year limit to that year plus the limit. The picked date keeps the start date's
 * time of day; the message line shows it in the message format, and "确定" hands it to the
 * {@link OnSureLisener}.
 */
public class DatePickDialog extends Dialog implements NumberPicker.OnValueChangeListener, View.OnClickListener {
    private final Calendar mCalendar = Calendar.getInstance();
    private int mYearLimit = 10;
    private CharSequence mTitle;
    private SimpleDateFormat mMessageFormat;
    private OnChangeLisener mOnChangeLisener;
    private OnSureLisener mOnSureLisener;
    private NumberPicker mYear, mMonth, mDay;
    private TextView mMessage;

    public DatePickDialog(Context context) {
        super(context, R.style.SharedWidgetsDialog);
    }

    public void setYearLimt(int yearLimit) {
        mYearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setStartDate(Date date) {
        mCalendar.setTime(date);
        showSelected();
    }

    /**
     * The wheels always show year, month and day; TYPE_YMD is the only type.
     */
    public void setType(DateType type) {
    }

    public void setMessageFormat(String format) {
        mMessageFormat = new SimpleDateFormat(format);
    }

    public void setOnChangeLisener(OnChangeLisener lisener) {
        mOnChangeLisener = lisener;
    }

    public void setOnSureLisener(OnSureLisener lisener) {
        mOnSureLisener = lisener;
    }

    /**
     * Selects a day; month is 0-based, as in {@link Calendar#MONTH}. Works before and after show().
     */
    public void setSelectDay(int year, int month, int day) {
        mCalendar.set(year, month, day);
        showSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_pick);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_date_pick_title)).setText(mTitle);
        findViewById(R.id.tv_date_pick_cancel).setOnClickListener(this);
        findViewById(R.id.tv_date_pick_sure).setOnClickListener(this);
        mMessage = (TextView) findViewById(R.id.tv_date_pick_message);
        int year = mCalendar.get(Calendar.YEAR);
        mYear = wheel(R.id.np_date_pick_year, year - mYearLimit, year + mYearLimit, "年");
        mMonth = wheel(R.id.np_date_pick_month, 1, 12, "月");
        mDay = wheel(R.id.np_date_pick_day, 1, 31, "日");
        showSelected();
    }

    private NumberPicker wheel(int id, int min, int max, String unit) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + unit;
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    private void showSelected() {
        if (mYear == null) {
            return;
        }
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mYear.setValue(mCalendar.get(Calendar.YEAR));
        mMonth.setValue(mCalendar.get(Calendar.MONTH) + 1);
        mDay.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDay.setValue(day);
        readWheels();
    }

    /**
     * Copies the wheels into the picked date, shortening the day wheel to the chosen month.
     */
    private void readWheels() {
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, mYear.getValue());
        mCalendar.set(Calendar.MONTH, mMonth.getValue() - 1);
        mDay.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, mDay.getValue());
        mMessage.setText(mMessageFormat == null ? "" : mMessageFormat.format(mCalendar.getTime()));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        readWheels();
        if (mOnChangeLisener != null) {
            mOnChangeLisener.onChanged(mCalendar.getTime());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date_pick_sure && mOnSureLisener != null) {
            readWheels();
            mOnSureLisener.onSure(mCalendar.getTime());
        }
        dismiss();
    }
}
