package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's vertical text view (QMUI 1.x is not served by any registry here): a TextView
 * that writes its text top to bottom in columns running right to left, one square cell of the
 * line height per character; a column breaks when the height is full or at '\n'.
 */
public class QMUIVerticalTextView extends TextView {

    public QMUIVerticalTextView(Context context) {
        super(context);
    }

    public QMUIVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int cell() {
        return Math.max(1, getLineHeight());
    }

    private List<String> columns(int height) {
        int perColumn = Math.max(1, height / cell());
        List<String> columns = new ArrayList<>();
        StringBuilder column = new StringBuilder();
        int count = 0;
        CharSequence text = getText();
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            i += Character.charCount(cp);
            if (cp == '\n' || count == perColumn) {
                columns.add(column.toString());
                column.setLength(0);
                count = 0;
                if (cp == '\n') {
                    continue;
                }
            }
            column.appendCodePoint(cp);
            count++;
        }
        if (column.length() > 0) {
            columns.add(column.toString());
        }
        return columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int padV = getPaddingTop() + getPaddingBottom();
        List<String> columns = columns(mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : size - padV);
        int longest = 0;
        for (String column : columns) {
            longest = Math.max(longest, column.codePointCount(0, column.length()));
        }
        int height = resolveSize(longest * cell() + padV, heightMeasureSpec);
        int width = resolveSize(columns.size() * cell() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        int cell = cell();
        int x = getWidth() - getPaddingRight() - cell;
        for (String column : columns(getHeight() - getPaddingTop() - getPaddingBottom())) {
            float y = getPaddingTop() - fm.ascent;
            for (int i = 0; i < column.length(); ) {
                int n = Character.charCount(column.codePointAt(i));
                String ch = column.substring(i, i + n);
                canvas.drawText(ch, x + (cell - paint.measureText(ch)) / 2, y, paint);
                y += cell;
                i += n;
            }
            x -= cell;
        }
    }
}
