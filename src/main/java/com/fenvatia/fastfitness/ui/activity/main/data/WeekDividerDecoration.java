/*
 * Draws thin divider lines between the rows of a RecyclerView, inset by the list's left and right
 * padding.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WeekDividerDecoration extends RecyclerView.ItemDecoration {
    // Draws a 1px divider line above every child except the first item
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        c.drawColor(Color.TRANSPARENT);
        int count = parent.getChildCount();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The colour string has eight hex digits, so it includes an alpha byte.
        paint.setColor(Color.parseColor("#80CBD0DC"));
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            // Only attached children are walked, so the adapter position is checked rather than
            // the child index. Once item 0 scrolls off, the top visible row gets a line too.
            int position = parent.getChildAdapterPosition(child);
            if (position == 0) {
                continue;
            }

            int left = parent.getPaddingLeft();
            // The line covers the single pixel row from top - 1 to top, just above the child.
            int top = child.getTop() - 1;
            int right = parent.getWidth() - parent.getPaddingRight();
            int bottom = child.getTop();
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
