/*
 * Linear layout manager whose smooth scroll moves at a fixed rate of about 70 ms per inch of
 * travel.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // densityDpi is pixels per inch, so this is 70 ms per inch. At 420 dpi each pixel
                // takes about 0.167 ms, and a 1000-pixel scroll takes roughly 167 ms.
                return 70f / displayMetrics.densityDpi;
            }
        };

        // The scroller is created anew on each call, with the target position, and handed to the
        // layout manager to run.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
