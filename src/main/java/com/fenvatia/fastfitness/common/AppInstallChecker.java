package com.fenvatia.fastfitness.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenvatia.library.util.StringUtil;

/**
 * 检查APP是否安装
 */
public class AppInstallChecker {


    /**
     * 检查QQ相关APP是否安装
     *
     * @param context
     * @return
     */
    public static boolean isQqInstalled(Context context) {

        // True if any listed variant is installed. The checks stop at the first hit.
        return isAppInstalled(context, "com.tencent.mobileqq") || // QQ普通版
                isAppInstalled(context, "com.tencent.mobileqqi") || // QQi版
                isAppInstalled(context, "com.tencent.minihd.qq") || // QQ HD 版
                isAppInstalled(context, "com.tencent.qqlite"); // qq极速版
    }

    /**
     * 检查微博相关APP是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeiboInstalled(Context context) {

        // Same rule as above: any one of these package names counts.
        return isAppInstalled(context, "com.sina.weibo") || // 新浪微博
                isAppInstalled(context, "com.sina.weibog3") || // 新浪微博 3G
                isAppInstalled(context, "com.weico.international") ||
                isAppInstalled(context, "com.sina.weibolite") || // 新浪微博极速版
                isAppInstalled(context, "com.sina.weibotab"); // 新浪微博HD版
    }

    /**
     * 检查微信相关APP是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm"); // 微信
    }

    /**
     * 检查包名对应的APP是否安装
     *
     * @param context
     * @return
     */
    public static boolean isAppInstalled(Context context, String packagename) {

        // Null or empty names skip the lookup entirely.
        if (StringUtil.isEmpty(packagename)) {
            return false;
        }

        PackageManager manager = context.getPackageManager();

        try {
            // No flags: packages removed with their data kept are not matched.
            // NameNotFoundException is the only "not installed" signal.
            manager.getApplicationInfo(
                    packagename,
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
}
