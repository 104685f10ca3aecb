package com.syrorex.gaozhongapp.screenlocker.widget.datepick;

import java.util.Date;

/**
 * Called when the user confirms a {@link DatePickDialog}, with the picked date.
 */
public interface OnSureLisener {
    void onSure(Date date);
}
