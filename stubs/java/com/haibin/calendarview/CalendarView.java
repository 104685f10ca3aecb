package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for haibin CalendarView (not served here): a month calendar. It draws the shown
 * month as a week grid, marks the days of the scheme map with their colour and text, and
 * circles the selected day. A tap selects a day; a sideways swipe turns the month. The year
 * view shows the twelve months of a year: a swipe turns the year, a tap opens that month.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no date range; the library calls it for a tap
         * outside its configured range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int year;
    private int month;
    private Calendar selected;
    private boolean yearView;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;

    /**
     * attrs go only to View: none of the library's calendar attributes (colours, heights, week
     * start, year range) are read, so the colours in onDraw are fixed.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        selected = day(curYear, curMonth, curDay);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    turn(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Marks the days of the map (keyed by Calendar.toString) with their scheme. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        invalidate();
    }

    /** Redraws after the scheme map changed. */
    public void update() {
        invalidate();
    }

    /** Opens the year view on the given year. */
    public void showYearSelectLayout(int year) {
        this.year = year;
        yearView = true;
        invalidate();
    }

    /** Back to today's month, with today selected. */
    public void scrollToCurrent() {
        yearView = false;
        showMonth(curYear, curMonth);
        select(day(curYear, curMonth, curDay), false);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /**
     * Months and years turn without bound here; the library stops at the edges of its configured
     * year range.
     */
    private void turn(int step) {
        if (yearView) {
            year += step;
            invalidate();
            if (yearChangeListener != null) {
                yearChangeListener.onYearChange(year);
            }
        } else {
            int index = year * 12 + month - 1 + step;
            showMonth(index / 12, index % 12 + 1);
        }
    }

    private void tap(float x, float y) {
        if (yearView) {
            int column = (int) (x * 3 / getWidth());
            int row = (int) (y * 4 / getHeight());
            yearView = false;
            int tappedMonth = Math.min(11, row * 3 + column) + 1;
            month = 0; // the month opened from the year view always counts as a change
            showMonth(year, tappedMonth);
            select(day(year, tappedMonth, 1), true);
            return;
        }
        int column = (int) (x * 7 / getWidth());
        int row = (int) (y * 7 / getHeight()) - 1;
        int dayOfMonth = row * 7 + column - firstWeekday() + 1;
        if (row >= 0 && dayOfMonth >= 1 && dayOfMonth <= daysInMonth()) {
            select(day(year, month, dayOfMonth), true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        if (yearView) {
            float w = getWidth() / 3f;
            float h = getHeight() / 4f;
            paint.setTextSize(h / 3);
            for (int i = 0; i < 12; i++) {
                paint.setColor(year == curYear && i + 1 == curMonth ? 0xFF52DAB1 : Color.DKGRAY);
                canvas.drawText((i + 1) + "月", (i % 3 + 0.5f) * w, (i / 3 + 0.6f) * h, paint);
            }
            return;
        }
        float w = getWidth() / 7f;
        float h = getHeight() / 7f;
        paint.setTextSize(h / 3);
        for (int i = 0; i < 7; i++) {
            paint.setColor(Color.GRAY);
            canvas.drawText(WEEK[i], (i + 0.5f) * w, 0.6f * h, paint);
        }
        int offset = firstWeekday();
        // Only the shown month's days are drawn. By default the library also fills the leading and
        // trailing cells with the neighbouring months' days.
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = offset + d - 1;
            float cx = (cell % 7 + 0.5f) * w;
            float cy = (cell / 7 + 1.5f) * h;
            Calendar scheme = schemes == null ? null : schemes.get(day(year, month, d).toString());
            int textColor = Color.DKGRAY;
            if (scheme != null) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy, Math.min(w, h) * 0.42f, paint);
                textColor = Color.red(scheme.getSchemeColor()) + Color.green(scheme.getSchemeColor()) < 300 ? Color.WHITE : Color.DKGRAY;
            }
            if (selected != null && selected.getYear() == year && selected.getMonth() == month && selected.getDay() == d) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFF52DAB1);
                canvas.drawCircle(cx, cy, Math.min(w, h) * 0.46f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(year == curYear && month == curMonth && d == curDay ? 0xFFE84E40 : textColor);
            canvas.drawText(String.valueOf(d), cx, cy, paint);
            // Only scheme text goes under the day number; the library's default month view draws
            // the lunar day there.
            if (scheme != null && scheme.getScheme() != null) {
                paint.setTextSize(h / 5);
                canvas.drawText(scheme.getScheme(), cx, cy + h / 4, paint);
                paint.setTextSize(h / 3);
            }
        }
    }

    private int firstWeekday() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }
}
