/*
 * Lets the user edit a countdown's title, its kind and its target date, starting from the values
 * in the launching intent, and returns the edited values as activity result 900. onCreate wires
 * the views, then the listeners, then loads the intent data, and that order matters: because data
 * loads after the listeners exist, a preselected radio button fires its listener and sets
 * countDownType. The three radio buttons keep each other exclusive through their own listeners,
 * which also decide which date-edit icon is visible. The date picker writes the chosen day into
 * the shared dates field, which the confirm button returns.
 */
package com.syrorex.gaozhongapp.screenlocker.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.util.StatusBarTextUtil;
import com.syrorex.gaozhongapp.screenlocker.util.VeDate;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Route(path = "/activity/edit/con")
public class EditConActivity extends AppCompatActivity {
    private LinearLayout llBack;
    private TextView tvActive,tvRestNum,tvDateTime,tvNowDate;
    private RadioButton ivCheck1,ivCheck2,ivCheck3;
    private EditText etTitle;
    private RelativeLayout rlCheck1,rlCheck2,rlCheck3;
    private ImageView ivClear,ivEditDate1,ivEditDate2;
    /**
     * Target date parsed from the incoming date string. showDateDialog opens on it when the first
     * choice's icon is tapped, and the picker never writes back to this field.
     */
    private Date date;
    /**
     * dates holds the target date as a string and is the value returned. countDownType is returned
     * with it as future, before or now, and stays null until a radio listener or the confirm
     * button sets it.
     */
    private String title,type,dates,countDownType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_con);
        StatusBarTextUtil.setStatusBar(this, false, false);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard attached to the title field whenever the screen leaves the
        // foreground.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initData() {
        Intent intent = getIntent();
        // The title extra is expected to be non-null, because its length is read for the cursor
        // position below.
        dates = intent.getStringExtra("countDownDate");
        title = intent.getStringExtra("countTitle");
        type = intent.getStringExtra("countDownType");
        KLog.i(type);
        // An unknown or missing type leaves the default first choice checked. The listeners are
        // already attached, so checking the second or third button here runs its listener, which
        // unchecks the others and sets countDownType. Checking the first button changes nothing,
        // so its listener stays silent and countDownType remains null.
        if(type != null){
            switch (type){
                case "future":
                    ivCheck1.setChecked(true);
                    break;
                case "before":
                    ivCheck2.setChecked(true);
                    break;
                case "now":
                    ivCheck3.setChecked(true);
                    break;
            }
        }
        etTitle.setText(title);
        etTitle.setSelection(title.length());//从后面开始
        date = VeDate.strToDate(dates);
        tvDateTime.setText(VeDate.dateToStrZH(date));
        // This label always shows today, whatever date is being edited.
        tvNowDate.setText(VeDate.dateToStrZH(new Date()));
    }


    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvActive = (TextView) findViewById(R.id.tv_active);
        etTitle = (EditText) findViewById(R.id.et_title);
        tvRestNum = (TextView) findViewById(R.id.tv_rest_num);
        ivCheck1 = (RadioButton) findViewById(R.id.iv_check_1);
        ivEditDate1 = (ImageView) findViewById(R.id.iv_edit_date_1);
        ivCheck2 = (RadioButton) findViewById(R.id.iv_check_2);
        ivEditDate2 = (ImageView) findViewById(R.id.iv_edit_date_2);
        ivCheck3 = (RadioButton) findViewById(R.id.iv_check_3);
        rlCheck1 = (RelativeLayout) findViewById(R.id.rl_check1);
        rlCheck2 = (RelativeLayout) findViewById(R.id.rl_check2);
        rlCheck3 = (RelativeLayout) findViewById(R.id.rl_check3);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvDateTime = (TextView) findViewById(R.id.tv_date_time);
        tvNowDate = (TextView) findViewById(R.id.tv_now_date);

        //限制空格和回车输入
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space or one newline is dropped. A pasted
                // string with spaces among other characters passes unchanged, and returning null
                // keeps the source as typed.
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };

        //输入文字限制
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(10); //最长字符数为10个
        // The filters run in array order: the space filter first, then the cap of 10 characters.
        etTitle.setFilters(new InputFilter[]{spaceFilter, filter});

    }

    private void initListener() {
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTitle.setText("");
            }
        });
        // Tapping anywhere on a row checks that row's button, which hands off to the button's
        // change listener.
        rlCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCheck1.setChecked(true);
            }
        });
        rlCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCheck2.setChecked(true);
            }
        });
        rlCheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCheck3.setChecked(true);
            }
        });
        // This button is checked before its listener is attached, so the initial state does not
        // set countDownType. The confirm handler covers that case.
        ivCheck1.setChecked(true);
        // No RadioGroup links the buttons, so each listener unchecks the other two itself. Those
        // unchecks call the other listeners with isChecked false, which they ignore, so the calls
        // do not loop.
        ivCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ivEditDate1.setVisibility(View.VISIBLE);
                    ivEditDate2.setVisibility(View.INVISIBLE);
                    ivCheck2.setChecked(false);
                    ivCheck3.setChecked(false);
                    countDownType = "future";
                }
            }
        });

        ivCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ivEditDate2.setVisibility(View.VISIBLE);
                    ivEditDate1.setVisibility(View.INVISIBLE);

                    ivCheck1.setChecked(false);
                    ivCheck3.setChecked(false);
                    countDownType = "before";
                }
            }
        });

        ivCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ivEditDate2.setVisibility(View.INVISIBLE);
                    ivEditDate1.setVisibility(View.INVISIBLE);

                    ivCheck2.setChecked(false);
                    ivCheck1.setChecked(false);
                    countDownType = "now";

                    // Choosing now hides both date icons and replaces dates with the current
                    // moment, discarding any date picked earlier. The date label on screen is not
                    // refreshed.
                    dates = VeDate.dateToStrLong(new Date());
                }
            }
        });

        ivEditDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(0);
                KLog.i("show___date1");
            }
        });
        ivEditDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("show___date2");
                showDateDialog(1);
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters are entered, from 0 up to the cap of 10, not how many
                // are left.
                tvRestNum.setText(s.length() + "");
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title only shows a toast and keeps the screen open.
                if (etTitle.getText().toString().length() > 0) {
                    Intent intent = new Intent();
                    // Covers the case where the first button was checked without its listener
                    // running, which would otherwise leave countDownType null.
                    if(ivCheck1.isChecked()){
                        countDownType = "future";
                    }
                    intent.putExtra("countTitle", etTitle.getText().toString());
                    intent.putExtra("countDownDate", dates);
                    intent.putExtra("countDownType",countDownType);
                    // The caller reads result code 900 along with the title, the date string and
                    // the type.
                    setResult(900,intent);
                    finish();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date start = new Date(System.currentTimeMillis());
                    long b = VeDate.getDays("2019-03-20 15:26:24", sdf.format(start));
                    long c = VeDate.getDays(sdf.format(start), "2019-03-20 15:26:24");
                    KLog.i(b);
                    KLog.i(c);

                } else {
                    Toast.makeText(EditConActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * pos 0 comes from the first choice's edit icon and pos 1 from the second's.
     */
    private void showDateDialog(int pos) {

        final Calendar calendar = Calendar.getInstance();
        // Only pos 0 starts the picker on the stored target date. For pos 1 the calendar keeps the
        // current time, so the picker opens on today.
        switch (pos){
            case 0:
                calendar.setTime(date);
                break;
        }

        //初始的年月日
        final int[] mYear = {calendar.get(Calendar.YEAR)};
        final int[] mMonth = {calendar.get(Calendar.MONTH)};
        final int[] mDay = {calendar.get(Calendar.DAY_OF_MONTH)};

        // Single-element arrays let the anonymous listener overwrite these values, because a local
        // captured by an inner class must be effectively final.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mYear[0] = year;
                mMonth[0] = month;
                mDay[0] = dayOfMonth;
                KLog.i(mYear[0] + "-" + (mMonth[0] + 1) + "-" + mDay[0]);
                // The picker's month is zero-based, so it is incremented before the year-month-day
                // string is built; month index 2 with day 5 gives a string ending in -3-5. The
                // string is parsed and reformatted by VeDate.dateToStrLong into dates. This local
                // date shadows the field, so the field keeps its original value.
                Date date = VeDate.strToDate(mYear[0] + "-" + (mMonth[0] + 1) + "-" + mDay[0]);
                dates = VeDate.dateToStrLong(date);
                // Only the first choice refreshes the visible date label. For pos 1, only dates
                // changes.
                switch (pos){
                    case 0:
                        Date date1 = VeDate.strToDate(dates);
                        tvDateTime.setText(VeDate.dateToStrZH(date1));
                        break;
                }


            }
        }, mYear[0], mMonth[0], mDay[0]);
        datePickerDialog.show();
    }
}
