/*
 * A TextView that draws its text rotated by mDegrees around its centre, in the application-wide
 * typeface. onMeasure makes it square, and onDraw rotates the canvas before the normal text
 * drawing runs.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.application.MyApplication;

public class RotateTextView extends AppCompatTextView {
    /** 默认旋转角度。 */
    private final static int DEFAULT_DEGREES = 0;

    /** 旋转角度（默认0）. */
    private int mDegrees;

    /**
     * This constructor only sets the typeface, so gravity keeps its default and the angle stays 0
     * until setDegrees is called.
     */
    public RotateTextView(Context context) {
        super(context, null);
        setTypeface(MyApplication.getInstace().getTypeface());
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        setTypeface(MyApplication.getInstace().getTypeface());
        setGravity(Gravity.CENTER);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        // 获取属性
        mDegrees = a.getDimensionPixelSize(0, DEFAULT_DEGREES);
        // 别忘了recycle
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 旋转后的长宽
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 首先保存画布的状态
        canvas.save();
        // 除去padding后的旋转中心横纵坐标
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

        canvas.rotate(mDegrees,getWidth()/2f,getHeight()/2f);

        super.onDraw(canvas);
        // 恢复画布
        canvas.restore();
    }

    /**
     * Only stores the angle; it takes effect on the next draw.
     */
    public void setDegrees(int degree) {
        this.mDegrees = degree;
    }

}
