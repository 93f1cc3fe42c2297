package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import com.fenvatia.fastfitness.common.Logger;

/**
 * Receives taps on the week chart's day columns (id 1..7, Monday first, from
 * AutoPositionAdjustmentView). Nothing acts on them yet, so they are only logged.
 */
public class RectTouchDispatcher {
    private static final String TAG = "RectTouchDispatcher";
    private static final RectTouchDispatcher INSTANCE = new RectTouchDispatcher();

    public static RectTouchDispatcher getInstance() {
        return INSTANCE;
    }

    public void onRectClick(int id) {
        Logger.logDebug(TAG, "click " + id);
    }

    public void onRectLongClick(int id) {
        Logger.logDebug(TAG, "long click " + id);
    }
}
