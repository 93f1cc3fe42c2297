package com.fenvatia.fastfitness.common;

import android.content.Context;

import com.fenvatia.library.util.DensityUtil;
import com.fenvatia.library.util.StatusBarUtil;

/**
 * Screen size and status bar height in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenSize(context).y;
    }

    /**
     * 0 when the system has no status bar height resource.
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
