/*
 * Adds a gap above each row that starts a group and draws the group's title in that gap. It asks
 * ArticleAdapter.getGroupTitle for each position, so the offsets and the drawing stay in
 * agreement.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.calender;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a group title above the first row of each group of an ArticleAdapter. Other adapters get
 * no offsets and nothing drawn.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels of the gap left above a group's first row; the title is drawn inside this
     * band.
     */
    private static final int TITLE_HEIGHT = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration() {
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(36);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        String title = titleOf(parent, parent.getChildAdapterPosition(view));
        // Group-starting rows get a top offset of TITLE_HEIGHT; rows that continue a group get
        // none. Because of this, each title's band exists only where onDraw paints it.
        outRect.set(0, title == null ? 0 : TITLE_HEIGHT, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleOf(parent, parent.getChildAdapterPosition(child));
            if (title != null) {
                // The text baseline sits 18 px above the row's top, and the text starts 24 px in.
                // With the 36 px text size, this fits inside the 60 px band.
                c.drawText(title, child.getLeft() + 24, child.getTop() - 18, paint);
            }
        }
    }

    private static String titleOf(RecyclerView parent, int position) {
        // Views that are being removed report NO_POSITION; they are treated like rows that
        // continue a group, so they get no gap and no title.
        if (!(parent.getAdapter() instanceof ArticleAdapter) || position == RecyclerView.NO_POSITION) {
            return null;
        }
        return ((ArticleAdapter) parent.getAdapter()).getGroupTitle(position);
    }
}
