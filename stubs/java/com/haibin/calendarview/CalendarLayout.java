package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for haibin CalendarView's CalendarLayout: the vertical box holding the calendar and
 * the content below it. The calendar starts expanded (the whole month shown).
 */
public class CalendarLayout extends LinearLayout {

    private boolean expand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    /** Shows the whole month again. */
    public boolean expand() {
        expand = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
        return true;
    }
}
