/*
 * Static resource lookups that all go through MainApplication.appContext, so that field must be
 * set before any call; strings go through StringUtil and the rest through the context's Resources.
 */
package com.fenvatia.fastfitness.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.library.util.StringUtil;

public class ResourceUtils {
    private static final String TAG = "t";
    public static String getString(@StringRes int id) {
        return StringUtil.getStringRes(id, MainApplication.appContext);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return StringUtil.getStringFormat(id, MainApplication.appContext, formatArgs);
    }



    /**
     * Returns a packed ARGB int, read without a theme.
     */
    public static int getColor(@ColorRes int id) {
        return MainApplication.appContext.getResources().getColor(id);
    }

    public static int getInteger(@IntegerRes int id) {
        return MainApplication.appContext.getResources().getInteger(id);
    }

    /**
     * Returns the dimension in pixels, scaled for the current display density, e.g. 16dp at
     * density 2.0 gives 32.0.
     */
    public static float getDimension(@DimenRes int id) {
        return MainApplication.appContext.getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id, @Nullable Resources.Theme theme) {
        // From Lollipop the theme is passed on so themed attributes resolve; on older releases the
        // theme argument is ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return MainApplication.appContext.getResources().getDrawable(id, theme);
        } else {
            return MainApplication.appContext.getResources().getDrawable(id);
        }
    }

}
