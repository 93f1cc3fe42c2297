/*
 * Applies a transparent or solid status bar color in a way that depends on the API level. The
 * public entry points funnel into setStatusBarColor. On M and later it uses
 * setWindowStatusBarColor, which also lays content out under the bar, and can add the
 * light-status-bar flag for dark icons. On earlier KitKat-or-later devices it falls back to
 * setTranslucentKitKat. Each method returns true only when it applied a change.
 */
package com.fenvatia.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏操作类，用于透明状态栏（分全透明状态栏/半透明状态栏）
 *
 *
 */
public class StatusBarUtil {


    /**
     * 全屏模式
     * 
     * @param decorView
     * @return true：支持全屏的真机    false：4.4以下机型不能进行全屏
     */
    public static boolean applyFullScreenFlags(View decorView) {
        if (isKitKatOrLater()) {
            // This first call replaces every system UI flag on the view with LAYOUT_STABLE, and
            // the next line then ORs in LAYOUT_FULLSCREEN, so flags set on this view earlier are
            // dropped.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return true;
        }
        return false;
    }

    /* 获取状态栏的高 */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name. An identifier of 0 means it was not found, and
        // the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean setStatusBarTransparent(Activity activity) {
        return StatusBarUtil.setStatusBarTransparentOption(activity, false);
    }

    public static boolean setStatusBarTransparentOption(Activity activity, boolean needDarkStatusBarIcon) {
        return StatusBarUtil.setStatusBarColor(activity, activity.getResources().getColor(android.R.color.transparent), needDarkStatusBarIcon);
    }

    public static boolean setStatusBarColor(Activity activity, @ColorInt int statusColor, boolean needDarkIcon) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        // Below M the statusColor and needDarkIcon arguments are not used. On Lollipop to M-1,
        // setTranslucentKitKat applies a transparent color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowStatusBarColor(window, statusColor);

            // This must run after setWindowStatusBarColor, because applyFullScreenFlags overwrites
            // the view's flags and would otherwise wipe the light-status-bar flag.
            if (needDarkIcon) {
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return setTranslucentKitKat(activity);
        }
        return false;
    }

    /* 设置沉浸式状态栏(4.4-5.0) */
    private static boolean setTranslucentKitKat(Activity activity) {
        // Only on KitKat does the window get the translucent-status flag, since setStatusBarColor
        // exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return setActivityStatusBarColor(activity, activity.getResources().getColor(android.R.color.transparent));
        }
        return false;
    }

    private static boolean setActivityStatusBarColor(Activity activity, @ColorInt int statusColor) {
        return setWindowStatusBarColor(activity.getWindow(), statusColor);
    }

    private static boolean setWindowStatusBarColor(Window window, @ColorInt int statusColor) {
        if (window == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyFullScreenFlags(window.getDecorView());
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Setting the status bar color has an effect only when
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is clear, which
            // is why both flag calls come before it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusColor);
            return true;
        }
        return false;
    }

    private static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
