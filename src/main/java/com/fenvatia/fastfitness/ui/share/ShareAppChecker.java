/*
 * Tells whether share target apps are installed by asking PackageManager for each candidate
 * package name; a platform counts as installed when any of its listed packages is found.
 */
package com.fenvatia.fastfitness.ui.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenvatia.library.util.StringUtil;

public class ShareAppChecker {

    /**
     * 检查QQ是否安装
     */
    public static boolean isQqInstalled(Context context) {
        // Lookups stop at the first package found.
        return isAppInstalled(context, "com.tencent.mobileqq")
                || isAppInstalled(context, "com.tencent.mobileqqi")
                || isAppInstalled(context, "com.tencent.minihd.qq")
                || isAppInstalled(context, "com.tencent.qqlite");
    }

    /**
     * 检查微博是否安装
     */
    public static boolean isWeiboInstalled(Context context) {
        return isAppInstalled(context, "com.sina.weibo")
                || isAppInstalled(context, "com.sina.weibog3")
                || isAppInstalled(context, "com.weico.international")
                || isAppInstalled(context, "com.sina.weibolite")
                || isAppInstalled(context, "com.sina.weibotab");
    }

    /**
     * 检查微信是否安装
     */
    public static boolean isWeixinInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 检查app是否安装
     */
    public static boolean isAppInstalled(Context context, String uri) {
        // An empty name gives false without a lookup.
        if (StringUtil.isEmpty(uri)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo packageInfo;
        try {
            // No flags: apps that were uninstalled with their data kept are not matched.
            packageInfo = pm.getApplicationInfo(uri,
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        // A missing package, reported through the caught exception, yields false.
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}
