package com.syrorex.gaozhongapp.screenlocker.widget.datepick.bean;

/**
 * The fields a {@link com.syrorex.gaozhongapp.screenlocker.widget.datepick.DatePickDialog} offers:
 * year, month and day.
 */
public enum DateType {
    TYPE_YMD
}
