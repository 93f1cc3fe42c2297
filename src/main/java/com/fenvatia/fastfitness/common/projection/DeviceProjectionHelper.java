/*
 * Opens a device vendor's own screen-casting screen by building an explicit Intent to that
 * vendor's activity. The vendor is chosen by comparing Build.BRAND case-insensitively against five
 * brand names, two of which share one target. An unmatched brand throws, and openProjection
 * catches that or any launch failure and opens a help page in WebActivity instead.
 */
package com.fenvatia.fastfitness.common.projection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.ui.activity.WebActivity;

// 投屏Helper
public class DeviceProjectionHelper {

    // 打开投屏
    public static void openProjection(Context context) {
        // Both an unknown brand and an exception from startActivity, such as a component missing
        // on the device, end in the web fallback.
        try {
            openProjectionForBrand(context);
        } catch (Exception e) {
            e.printStackTrace();
            WebActivity.start(context, "https://www.fitapp.example/others/seven-help/");
        }
    }

    public static void openProjectionForBrand(Context context) throws Exception {
        String deviceBrand = getDeviceBrand();
        Logger.logDebug("ProjectionHelper", " deviceBrand  " + deviceBrand);
        if (deviceBrand.equalsIgnoreCase("HUAWEI")) {
            openHuaweiProjection(context);
        } else if (deviceBrand.equalsIgnoreCase("oppo")) {
            openOppoProjection(context);
        } else if (deviceBrand.equalsIgnoreCase("samsung")) {
            openSamsungProjection(context);
        } else if (deviceBrand.equalsIgnoreCase("vivo")) {
            openVivoProjection(context);
        } else if (deviceBrand.equalsIgnoreCase("HONOR")) {
            // This brand reuses the same explicit component as the first branch.
            openHuaweiProjection(context);
        } else {
            // The message is only printed through printStackTrace in openProjection, and callers
            // of that method see no error.
            throw new Exception("没有适配机型");
        }
    }


    /**
     * 说明：易投屏（华为无线投屏）——华为手机用户可使用
     */
    public static void openHuaweiProjection(Context context) {
        // Each opener sets an explicit ComponentName, so the launch works only if that package and
        // activity exist on the device. Otherwise startActivity throws.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.desktop.explorer",
                "com.huawei.filemanager.desktopinstruction.EasyProjection"));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.SubSettings"));
        intent.setAction(Intent.ACTION_MAIN);
        context.startActivity(intent);
    }

    /**
     * 说明：手机投屏——oppo手机用户可使用
     */
    public static void openOppoProjection(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.wirelesssettings",
                "com.coloros.wirelesssettings.OppoWirelessSettingsActivity"));
        // Unlike the other openers, this one pairs its component with a settings action string
        // instead of ACTION_VIEW.
        intent.setAction("android.settings.WIFI_DISPLAY_SETTINGS");
        context.startActivity(intent);
    }

    /**
     * 说明：服务中心—vivo手机用户可使用
     */
    public static void openVivoProjection(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.vivo.upnpserver",
                "com.vivo.upnpserver.activity.UpnpMainActivity"));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * 说明：智能镜像——三星（Samsung）手机用户可使用
     */
    public static void openSamsungProjection(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.samsung.android.smartmirroring",
                "com.samsung.android.smartmirroring.CastingDialog"));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * Returns the brand string the device reports, which openProjectionForBrand compares against
     * its list.
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }
}
