/*
 * A TextView that applies the typeface from MyApplication in each of its three constructors and
 * treats every size passed to setTextSize(int, float) as dip, whatever unit was requested.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;

public class MyTextView extends AppCompatTextView {


    public MyTextView(Context context) {
        super(context);
        setTypeface(MyApplication.getInstace().getTypeface());
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyApplication.getInstace().getTypeface());
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(MyApplication.getInstace().getTypeface());
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The one-argument setTextSize passes sp to this overload, so those sizes also stop
        // following the system font scale.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
