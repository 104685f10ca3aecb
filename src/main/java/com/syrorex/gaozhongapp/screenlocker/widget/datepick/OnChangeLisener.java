package com.syrorex.gaozhongapp.screenlocker.widget.datepick;

import java.util.Date;

/**
 * Called each time a wheel of a {@link DatePickDialog} settles on a new value.
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
