/*
 * Draws a line chart of up to 13 integer values, with subject labels at the odd x positions. The
 * constructor reads sizes and colours from the LineChar styleable and fills the values with zeros.
 * onLayout derives the origin from the view height. setValue swaps in new data, recomputes the
 * y-axis maximum and requests a redraw. onDraw hands everything to drawX, which maps each value
 * through getYValue. getYValue depends on yori and MAX_Y_VALUE, so points only land in place after
 * a layout pass, and are only scaled after setValue.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class LineCharView extends View {
    private int MAX_Y_VALUE; //y轴刻度的最大值，为数据最大值加20
    /**
     * Thirteen labels, one per value index; drawX reads this array by value position, so a value
     * list longer than 13 throws ArrayIndexOutOfBoundsException.
     */
    private String[] weeksArray = new String[]{"", "物理", "", "化学", "", "生物", "", "政治", "", "历史", "", "地理", ""}; //x轴各刻度显示的文字
    private int xori; //原点x坐标
    private int yori; //原点y坐标
    private int xinit; //第一个刻度的x坐标
    /**
     * Set by drawX at index 0 and used there to close the shaded area back to the first point.
     */
    private int startX; //折线起始x坐标

    private int heigth; //画布的高度
    private int backgroundColor; //背景颜色
    private int linecolor; //折线折点颜色
    private int xytextcolor; //xy轴文字颜色
    private int interval; //x轴刻度间的间隔长度
    private int xylinewidth; //xy轴粗细
    private int xytextsize; //xy轴文字大小
    private float evertextwidth; //文字所占空间
    private List<Integer> x_coord_values; //x轴刻度对应的值
    private int backColor;

    public LineCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the LineChar styleable: 0 interval, 1 line colour, 2
        // axis line width, 3 axis text colour, 4 axis text size. getLayoutDimension returns the
        // given default when an attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChar);
        xylinewidth = a.getLayoutDimension(2, 5);
        xytextcolor = a.getColor(3, Color.BLACK);
        xytextsize = a.getLayoutDimension(4, 20);
        linecolor = a.getColor(1, getResources().getColor(R.color.actionsheet_blue));
        backColor = context.getResources().getColor(R.color.blue);
        interval = a.getLayoutDimension(0, 100);
        backgroundColor = context.getResources().getColor(R.color.white);
        a.recycle();
        x_coord_values = new ArrayList<>();
        // Thirteen zeros match weeksArray, so the view can draw before setValue is called; with
        // MAX_Y_VALUE still 0, getYValue puts every point on yori.
        for (int i = 0; i < 13; i++) {
            x_coord_values.add(0);
        }
    }

    public LineCharView(Context context) {
        super(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is recomputed only when size or position changed. yori leaves room for labels
        // drawn at yori + xytextsize + xylinewidth*2: with height 500, text size 20 and line width
        // 5, yori is 467 and labels sit on baseline 497.
        if (changed) {
            heigth = getHeight();
            Paint paint = new Paint();
            paint.setTextSize(xytextsize);
            evertextwidth = paint.measureText("A");
            xori = (int) (evertextwidth + 6 + xylinewidth * 2);
            yori = heigth - xytextsize - xylinewidth * 2 - 3;
            // Point i lands at i*interval + xinit, so with interval 100 the points sit at 50, 150,
            // 250 and so on.
            xinit = interval / 2;
            setBackgroundColor(backgroundColor);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint("ResourceAsColor")
    private void drawX(Canvas canvas) {


        String weekStr = "";  //每个刻度所显示的字
        int x_coord = 0; //图中每个刻度的x坐标

        Paint paint = new Paint();
        paint.setTextSize(xytextsize);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // line traces the outline of the shaded area under the whole series; path traces the thick
        // curve.
        Path line = new Path();
        Path path = new Path();

        for (int i = 0; i < x_coord_values.size(); i++) {
            x_coord = i * interval + xinit;



            // Index 0 starts the area outline on the baseline and rises to the first value. path
            // only moves at index 0, index 1 and the last index, so the thick curve runs only from
            // index 1 to size-2, while line joins every point.
            if (i == 0) {

                KLog.i("x" + x_coord + "----y" + getYValue(x_coord_values.get(i)));
                path.moveTo(x_coord, getYValue(x_coord_values.get(i)));
                line.moveTo(x_coord, yori);
                KLog.i("startX" + x_coord + "--startY" + yori);
                startX = x_coord;
                line.lineTo(x_coord, getYValue(x_coord_values.get(i)));

            } else if (i == 1) {

                line.lineTo(x_coord, getYValue(x_coord_values.get(i)));
                path.moveTo(x_coord, getYValue(x_coord_values.get(i)));

            } else if (i == x_coord_values.size() - 1) {
                line.lineTo(x_coord, getYValue(x_coord_values.get(i)));
                path.moveTo(x_coord, getYValue(x_coord_values.get(i)));
            } else {

                path.lineTo(x_coord, getYValue(x_coord_values.get(i)));
                line.lineTo(x_coord, getYValue(x_coord_values.get(i)));
            }
            // After the last point the outline drops to the baseline and runs back to startX,
            // closing the area shape.
            if (i == x_coord_values.size() - 1) {
                line.lineTo(x_coord, yori);
                line.lineTo(startX, yori);
            }
            paint.setColor(linecolor);

            // Only odd indices, the ones with non-empty labels, get a dot, a value label 20 px
            // above it, a dashed drop line and a baseline marker.
            if (i % 2 == 1) {
                //画折线各点
                canvas.drawCircle(x_coord, getYValue(x_coord_values.get(i)), xylinewidth * 2, paint);

                //画折点所对应的文字
                String oddText = "" + x_coord_values.get(i);
                canvas.drawText(oddText, x_coord - paint.measureText(oddText) / 2,
                        getYValue(x_coord_values.get(i)) + -20, paint);
            }

            // Every index draws its label centred on x_coord; even indices hold empty strings, so
            // nothing shows there.
            weekStr = weeksArray[i];
            paint.setColor(xytextcolor);
            canvas.drawText(weekStr, x_coord - paint.measureText(weekStr) / 2,
                    yori + xytextsize + xylinewidth * 2, paint);

            paint.setColor(getResources().getColor(R.color.bar_grey));
            paint.setStrokeWidth(xylinewidth / 2);
            if (i % 2 == 1) {
                //画虚线
                Paint paint1 = new Paint();
                paint1.setStyle(Paint.Style.STROKE);//描边
                paint1.setColor(linecolor);
                paint1.setStrokeWidth(xylinewidth / 2);
                Path path1 = new Path();
                path1.moveTo(x_coord, getYValue(x_coord_values.get(i)));
                path1.lineTo(x_coord, yori);
                // Dash pattern of 5 px on and 5 px off, starting 1 px into the pattern.
                PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                paint1.setPathEffect(effects);
                canvas.drawPath(path1, paint1);

                paint.setColor(linecolor);
                canvas.drawCircle(x_coord, yori, xylinewidth * 1, paint);
            }
        }


        // The outline is first stroked thin at full opacity, then extended back to the first point
        // and filled faintly to shade the area.
        paint.setStyle(Paint.Style.STROKE);//描边
        paint.setStrokeWidth(1);
        paint.setColor(linecolor);
        canvas.drawPath(line, paint);
        // setAlpha must come after setColor, because setColor replaces the alpha with the colour's
        // own.
        paint.setAlpha(20);
        paint.setStyle(Paint.Style.FILL);
        line.lineTo(x_coord, yori);
        line.lineTo(xinit, yori);
        line.lineTo(xinit, getYValue(x_coord_values.get(0)));
        canvas.drawPath(line, paint);

        // The thick curve is drawn last so it sits on top of the shaded area.
        paint.setStyle(Paint.Style.STROKE);//描边
        paint.setStrokeWidth(3);
        paint.setColor(linecolor);
        canvas.drawPath(path, paint);
    }

    /**
     * 获取最大的y轴数值
     * @param x_value Y轴的点
     * @return 数组最大值
     */
    private int getMaxYValue(List<Integer> x_value) {
        // Seeds with the first element, so an empty list throws rather than returning; an
        // all-negative list returns its largest negative.
        int value = x_value.get(0);
        for (int i = 0; i < x_value.size(); i++) {
            if (value < x_value.get(i)) {
                value = x_value.get(i);
            }
        }
        return value;
    }

    /**
     * 根据Y轴最大值，取出Y轴某点的位置
     * @param y Y轴数值
     * @return 该数值在坐标轴的位置
     */
    private float getYValue(int y) {
        //使每条折线都不与x轴重合，能看到每条折线的折点
        if (MAX_Y_VALUE == 0) {
            return yori;
        } else {
            // Linear scale from yori for value 0 up to interval/2 px from the top for MAX_Y_VALUE.
            // Example: yori 467, interval 100, data max 80 so MAX_Y_VALUE 100; value 80 maps to
            // 467 - 417/100*80 = 133.4.
            return (float) (yori - (float) (yori - interval / 2) / (float) MAX_Y_VALUE
                    * (float) y);
        }

    }




    @Override
    protected void onDraw(Canvas canvas) {
        drawX(canvas);

    }

    /**
     * y轴对应的值数组
     */
    public void setValue(List<Integer> x_value) {         //y轴对应的值,调用该方法传入x_value值
        // The list is kept by reference, so later edits by the caller appear on the next redraw
        // without MAX_Y_VALUE being recomputed; it must hold at most 13 values.
        this.x_coord_values = x_value;

        // The extra 20 keeps the highest point below the top of the scale: a data max of 80 gives
        // a scale max of 100.
        this.MAX_Y_VALUE = getMaxYValue(x_value) + 20;

        invalidate();
    }



}
